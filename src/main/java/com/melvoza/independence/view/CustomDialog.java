/*
 * Confirmation dialog with a title, a confirm view and a cancel view, built from
 * R.layout.dialog_custom. The constructors store the listener and the optional title and drop the
 * window title bar. onCreate inflates the layout, wires both buttons to one shared listener and
 * puts in the title when one was given. Confirm calls the IDeleteDialogListener's delete and then
 * dismisses; cancel only dismisses.
 */
package com.melvoza.independence.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvoza.independence.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CustomDialog extends Dialog {
    private Context context;
    private TextView txt_cancel;
    private TextView txt_confirm;
    private TextView txt_dialog_title;
    DisplayMetrics dm = new DisplayMetrics();
    private IDeleteDialogListener iDeleteDialogListener;
    /**
     * Null with the two-argument constructor, which leaves the layout's own title text in place.
     */
    String title;


    public CustomDialog(Context context, IDeleteDialogListener iDeleteDialogListener) {
        super(context);
        this.context = context;
        this.iDeleteDialogListener = iDeleteDialogListener;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题切记一定要在setcontentview之前
    }

    public CustomDialog(Context context, IDeleteDialogListener iDeleteDialogListener, String title) {
        super(context);
        this.context = context;
        this.iDeleteDialogListener = iDeleteDialogListener;
        this.title = title;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题切记一定要在setcontentview之前
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_custom);
        txt_cancel = (TextView) findViewById(R.id.txt_cancel);
        txt_confirm = (TextView) findViewById(R.id.txt_confirm);
        txt_dialog_title = (TextView)findViewById(R.id.txt_dialog_title);
        txt_confirm.setOnClickListener(clickListener);
        txt_cancel.setOnClickListener(clickListener);
        if (title != null) {
            txt_dialog_title.setText(title);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // One listener serves both buttons and tells them apart by view id; clicks from any
            // other id do nothing.
            if (v.getId() == R.id.txt_cancel) {
                dismiss();
            } else if (v.getId() == R.id.txt_confirm) {
                // delete is called with no null check, so the listener passed to the constructor
                // must not be null when confirm is tapped; the dialog is dismissed only after
                // delete returns.
                iDeleteDialogListener.delete();
                dismiss();
            }

        }
    };



    /**
     * Reads the window's layout attributes, sets the width from dm.widthPixels times 0.7 with the
     * cast dropping the fraction (1080 gives 756), centres the window, and writes the attributes
     * back with setAttributes so the change takes effect.
     */
    private void initConfig() {
        //获取对话框所在的窗体
        Window dialogWindow = this.getWindow();
        //获取窗体的宽高参数
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        //宽度为屏幕宽度的70%
        layoutParams.width = (int) (dm.widthPixels * 0.7);
        //设置窗体位置为居中
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(layoutParams);
    }


    /**
     * Called when the confirm view is tapped.
     */
    public interface IDeleteDialogListener {
        void delete();
    }
}
