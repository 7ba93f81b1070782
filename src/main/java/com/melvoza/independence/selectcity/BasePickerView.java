/*
 * Builds a dialog anchored to the bottom of the screen around the pickerview_options layout and
 * wires its cancel and submit buttons. Subclasses look up their wheels in rootView after super()
 * returns and implement onSubmit to read them. Submit calls onSubmit before dismiss, so the wheel
 * values are read while the dialog is still open. Every way the dialog closes goes through the
 * Dialog's dismiss listener, which passes this picker to the optional OnDismissListener.
 */
package com.melvoza.independence.selectcity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvoza.independence.R;
import com.melvoza.independence.selectcity.listener.OnDismissListener;

/**
 * 底部弹出的选择器: the wheels sit in a panel at the bottom of the screen under a bar with
 * 取消, the title and 确定. Subclasses fill the wheel area and act on 确定 in onSubmit.
 */
public abstract class BasePickerView {
    protected final Context context;
    protected final Dialog dialog;
    protected final View rootView;
    private final TextView tvTitle;
    private OnDismissListener onDismissListener;

    public BasePickerView(Context context) {
        this.context = context;
        // Inflated without a parent, so the root's own layout width and height are not applied;
        // the window size set below decides the panel's size.
        rootView = LayoutInflater.from(context).inflate(R.layout.pickerview_options, null);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        rootView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
                dismiss();
            }
        });
        dialog = new Dialog(context);
        // Dialog requires the no-title feature to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Full width, wrapped height and no vertical offset keep the panel flush with the
            // bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.y = 0;
            window.setAttributes(lp);
        }
        // Runs for cancel, submit, an outside touch and back alike, so the listener cannot tell
        // which one closed the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(BasePickerView.this);
                }
            }
        });
    }

    /**
     * 确定 was pressed: hand the picked values to the listener.
     */
    protected abstract void onSubmit();

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCancelable(boolean cancelable) {
        // Covers both outside touches and the back key; the constructor had turned outside touches
        // on.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show() {
        // These isShowing checks make a repeated show or dismiss do nothing.
        if (!isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
