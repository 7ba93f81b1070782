/*
 * Builds and shows the app's modal dialogs and hands each user choice back through a
 * caller-supplied callback interface. Each dialog method follows one of two patterns. In the
 * first, an AlertDialog.Builder supplies a standard message and buttons. In the second, an empty
 * AlertDialog is shown first, its window content is then replaced by a layout resource, and that
 * layout's views get click listeners. Listeners report the click to VdsAgent, then call the
 * callback, dismiss the dialog, or both, in an order that differs between methods. The static
 * isName check is what shuruDialog uses to validate typed input, and the class keeps no state
 * between calls.
 */
package com.melvoza.independence.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.ScreenUtils;
import com.melvoza.independence.R;
import com.melvoza.independence.interfaces.Citypersenter;
import com.melvoza.independence.interfaces.DialogClick;
import com.melvoza.independence.interfaces.SetStringPresenter;
import com.melvoza.independence.interfaces.WindowButton;
import com.melvoza.independence.interfaces.dialog.ReturnStrInterface;
import com.melvoza.independence.interfaces.resume.Resume;
import com.melvoza.independence.mvp.interfaces.sign.SignMvpPersenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DialgTools {
    /**
     * Accepts a name of 2 to 5 UTF-16 chars made up only of CJK Unified Ideographs (U+4E00–U+9FA5)
     * or CJK Compatibility Ideographs (U+F900–U+FA2D). For example, a 3-ideograph string passes,
     * while one with a Latin letter, a space or a sixth ideograph fails. Every allowed char is in
     * the BMP, so the char count equals the ideograph count. A null name throws at length() before
     * any matching.
     */
    public static boolean isName(String name) {
        if (name.length() < 2 || name.length() > 5) {
            return false;
        } else {
            String regex = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D]+$";
            boolean flag = false;
            try {
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(name);
                // matches() requires the whole string to fit the character class, so one stray
                // char rejects the name.
                flag = m.matches();
            } catch (Exception e) {
                flag = false;
            }
            return flag;
        }
    }



    /**
     * Shows t2 as a single tappable line. Tapping it reports index through dialogClike.returnIndex
     * and then closes the dialog. Closing the dialog any other way fires no callback, since no
     * cancel listener is set.
     */
    public void deletDialog(final DialogClick dialogClike, final int index, Context context,  String t2){

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() must come before setContentView: AlertDialog installs its own layout when first
        // shown, which would otherwise replace the custom one.
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.deletlayout);
        TextView name = (TextView) window.findViewById(R.id.name);
        ViewGroup.LayoutParams layoutParams=name.getLayoutParams();
        // The tap target is the text view itself, so widening it to the screen width in pixels
        // widens the clickable area.
        layoutParams.width= ScreenUtils.getScreenWidth(context);
        name.setLayoutParams(layoutParams);
        name.setText(t2);
        name.setOnClickListener(new View.OnClickListener() {


            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                dialogClike.returnIndex(index);
                dialog.dismiss();

            }
        });



    }













    /**
     * Both the positive and the negative button report to okListener. The listener tells them
     * apart by its which argument (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE).
     */
    public void baseOkNoDialog(Context context, String title, String msg, String oktext, String notext, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(oktext, okListener);
        builder.setNegativeButton(notext, okListener);
        AlertDialog dialog = builder.create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * 同意协议对话框     */
    public void agreementDialog(Context context, String title, String message, Spanned agreement, final String confirmText, String cancelText, final View.OnClickListener listener) {
        // One listener serves the agreement text and both buttons. It receives the tapped view, so
        // callers branch on its id (tv_agreement, btn_negative, btn_positive).
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(title);
        TextView messageView = (TextView) view.findViewById(R.id.tv_message);
        messageView.setText(message);
        TextView agreementView = (TextView) view.findViewById(R.id.tv_agreement);
        agreementView.setText(agreement);
        final Button btnCancel = (Button) view.findViewById(R.id.btn_negative);
        btnCancel.setText(cancelText);
        final Button btnConfirm = (Button) view.findViewById(R.id.btn_positive);
        btnConfirm.setText(confirmText);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        // Outside taps no longer close the dialog; the back key is not blocked here.
        alertDialog.setCanceledOnTouchOutside(false);
        // Tapping the agreement text leaves the dialog open, unlike the two buttons, which dismiss
        // after the listener returns.
        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                listener.onClick(view);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                listener.onClick(view);
                alertDialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                listener.onClick(view);
                alertDialog.dismiss();
            }
        });
        // The layout was attached through setView before show(), so unlike the window-content
        // dialogs, no post-show replacement is needed.
        alertDialog.show();
        VdsAgent.showDialog((Dialog) alertDialog);
    }

    /**
     * The perfect view calls resume.next() and the cancel view calls resume.exit(); each then
     * dismisses.
     */
    public void showResume(Context context, final Resume resume, String resumename ) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.resume_commit);
        TextView cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView perfect = (TextView) window.findViewById(R.id.tv_perfect);
        TextView msg= (TextView) window.findViewById(R.id.tv_msg);
        // String concatenation turns a null resumename into the text null.
        msg.setText(resumename+",请去完善!");
        perfect.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                resume.next();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                resume.exit();
                dialog.dismiss();
            }
        });
    }

    /**
     * Only displays the mvp_mian_shi layout with no listeners attached, so it closes only through
     * the dialog's default cancel handling.
     */
    public void mvpMianshi(Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.mvp_mian_shi);
    }

    public void showLogin(Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.showlogin);
        // The delete icon is the only control wired here; it just dismisses and reports nothing to
        // the caller.
        ImageView iv_delete = (ImageView) window.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });


    }


    public  void showInsurance(Context context, final SetStringPresenter setStringPresenter){
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.show_insurance);
        final TextView btn_call= (TextView) window.findViewById(R.id.tv4);


        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                // The string handed to setUrl is whatever text tv4 holds at click time, which
                // comes from the layout.
                setStringPresenter.setUrl(btn_call.getText().toString());
                dialog.dismiss();

            }
        });

    }


    /**
     * Here dismiss() runs before the WindowButton callback, the reverse of renzheng and
     * showWindowButton. tv3 maps to confirm and tv4 to cancel.
     */
    public void  showsignSuccess(Context context, final WindowButton windowButton){
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.showsignsuccess);
        TextView tv3=(TextView)window.findViewById(R.id.tv3);
        TextView tv4=(TextView)window.findViewById(R.id.tv4);

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                    dialog.dismiss();
                    windowButton.confirm();
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                dialog.dismiss();
                windowButton.cancel();
            }
        });
    }

    /**
     * Each of the two views dismisses first and then calls towork or offwork on signMvpPersenter.
     */
    public void showSignWindow(Context context, final SignMvpPersenter signMvpPersenter){
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.showsignwindow);
        TextView towork=(TextView)window.findViewById(R.id.btn_towrok);
        TextView offwork=(TextView)window.findViewById(R.id.btn_offwrok);
        towork.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                dialog.dismiss();
                //上班签到
                signMvpPersenter.towork();
            }
        });
        offwork.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                dialog.dismiss();
                //下班签到
                signMvpPersenter.offwork();
            }
        });
    }


    /**
     * The city is embedded in the message and handed back unchanged: ok(city) when the user
     * switches, error(city) when not.
     */
    public void showCity(Context context,  final String city, final Citypersenter citypersenter){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("您当前所在城市是" + city + "是否切换?");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("切换", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);

                    citypersenter.ok(city);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("不切换", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                citypersenter.error(city);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * Reuses Citypersenter with no city involved, so both outcomes pass an empty string.
     */
    public void showaddress(Context context,  final Citypersenter citypersenter){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("您确定要更换工作地址?");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);

                citypersenter.ok("");
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                citypersenter.error("");
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }


    /**
     * Scales the view uniformly by size/100 × count about its pivot. For example, size 80 and
     * count 0.5 give 0.4, and size 100 with count 1 gives full size. Each call sets one scale
     * value; nothing is animated over time here.
     */
    public void openAnimation(View view,float size,float count){
        float si =size/100.0f*count;
        view.setScaleX(si);
        view.setScaleY(si);
    }


    /**
     * Shows a confirm/cancel dialog with a fixed title. moss is the body, while confirm and cancel
     * are the button labels, mapped to windowButton.confirm() and cancel().
     */
    public void showWindowButton(Context context, String moss,String confirm, String cancel, final WindowButton windowButton){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(moss);
        builder.setTitle("温馨提示");
        builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                windowButton.confirm();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                windowButton.cancel();
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }


    /**
     * Single-button dialog: btn calls windowButton.confirm() and then dismisses, and cancel() is
     * not called from here.
     */
    public void renzheng(Context context, final WindowButton windowButton){
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.renzheng_dialog);
        TextView btn=(TextView) window.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                windowButton.confirm();
                dialog.dismiss();
            }
        });
    }

    /**
     * Accepts the typed name only when isName passes. An invalid entry shows a toast and keeps the
     * dialog open for another try. A valid one dismisses and passes the text to sint.ok, while the
     * no view dismisses and calls sint.cancel without validation.
     */
    public void shuruDialog(final Context mContext, final ReturnStrInterface sint) {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        Window window = dialog.getWindow();
        // AlertDialog can mark its window as not needing the keyboard when its own content has no
        // text field. Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the
        // EditText added below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(5);
        window.setContentView(R.layout.shuru_dialog);
        TextView ok = (TextView) window.findViewById(R.id.ok);
        TextView no = (TextView) window.findViewById(R.id.no);
        final EditText name = (EditText) window.findViewById(R.id.name);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (!isName(name.getText().toString())) {
                    Toast toast = Toast.makeText(mContext, "请输入本人的真实姓名", 0);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                dialog.dismiss();
                // The text is read again after dismiss(); the EditText still holds it.
                sint.ok(name.getText().toString());
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                dialog.dismiss();
                sint.cancel();
            }
        });
    }
}
