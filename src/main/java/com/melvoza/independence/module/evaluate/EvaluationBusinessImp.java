/*
 * Validates a business evaluation and sends it to the server as a new entry or as an update.
 * IsEmpty checks the four ratings in a fixed order and toasts the first one below 1. commit and
 * updateEvaluate double each rating before sending and show the caller's progress dialog. On
 * either result they dismiss the dialog and report through StateInterfaces with an empty message;
 * on error the server's message is also toasted.
 */
package com.melvoza.independence.module.evaluate;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.interfaces.StateInterfaces;
import com.melvoza.independence.mode.request.evaluation.InsertBean;
import com.melvoza.independence.mode.request.evaluation.UpdateEvaluateRequest;
import com.melvoza.independence.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class EvaluationBusinessImp {
    private Context context;
    public Http2request http2request;
    private StateInterfaces stateInterfaces;

    public EvaluationBusinessImp(Context context, StateInterfaces stateInterfaces) {
        this.context = context;
        this.stateInterfaces = stateInterfaces;
        http2request = new Http2request(context);
    }

    /**
     * 空判断
     */
    public boolean IsEmpty(int star, int env, int desp, int eff) {
        // Despite the name, true means every value passed. Each must be 1 or more, checked in the
        // order star, env, desp, eff, and only the first failure is toasted.
        if (star < 1) {
            ToastUtil.show(context, context.getResources().getString(R.string.evaluate_rate_star));
            return false;
        }
        if (env < 1) {
            ToastUtil.show(context, context.getResources().getString(R.string.evaluate_rate_describe));
            return false;
        }
        if (desp < 1) {
            ToastUtil.show(context, context.getResources().getString(R.string.evaluate_rate_timely));
            return false;
        }
        if (eff < 1) {
            ToastUtil.show(context, context.getResources().getString(R.string.evaluate_rate_match));
            return false;
        }
        return true;
    }

    /**
     * Ratings are sent doubled, so 4 stars becomes 8; hidden and content pass through unchanged,
     * and content may be null.
     */
    public void commit(int sign_up_id, int star, int env, int desp, int eff, int hidden, String content, final ProgressDialog myProgressDialog) {
        InsertBean bean = new InsertBean();
        bean.sign_up_id = sign_up_id;
        bean.star = star * 2;
        bean.env = env * 2;
        bean.desp = desp * 2;
        bean.eff = eff * 2;
        bean.hidden = hidden;
        bean.content = content;

        // The dialog is shown before the request starts and dismissed in both callbacks, so the
        // caller must pass a non-null ProgressDialog.
        myProgressDialog.setMessage("正在玩命提交中...");
        myProgressDialog.show();
        VdsAgent.showDialog((Dialog) myProgressDialog);

        http2request.commitevaluate(bean, new Http2Interface() {
            @Override
            public void ok(String body) {
                myProgressDialog.dismiss();
                // Success and failure both report an empty string, so listeners learn only the
                // outcome.
                stateInterfaces.success("");
            }

            @Override
            public void error(Context mContext, int stateCode, String error_message) {
                myProgressDialog.dismiss();
                stateInterfaces.error("");
                ToastUtil.show(mContext, error_message);
            }
        });
    }


    /**
     * Same doubling and dialog handling as commit; only the request type and the id field,
     * evaluate_id, differ.
     */
    public void updateEvaluate(int evaluate_id, int star, int env, int desp, int eff, int hidden, String content, final ProgressDialog myProgressDialog) {
        UpdateEvaluateRequest updateEvaluate = new UpdateEvaluateRequest();
        updateEvaluate.evaluate_id = evaluate_id;
        updateEvaluate.star = star * 2;
        updateEvaluate.env = env * 2;
        updateEvaluate.desp = desp * 2;
        updateEvaluate.eff = eff * 2;
        updateEvaluate.hidden = hidden;
        updateEvaluate.content = content;

        myProgressDialog.setMessage("正在玩命提交中...");
        myProgressDialog.show();
        VdsAgent.showDialog((Dialog) myProgressDialog);

        http2request.updateEvaluate(updateEvaluate, new Http2Interface() {
            @Override
            public void ok(String body) {
                myProgressDialog.dismiss();
                stateInterfaces.success("");
            }

            @Override
            public void error(Context mContext, int stateCode, String error_message) {
                myProgressDialog.dismiss();
                stateInterfaces.error("");
                ToastUtil.show(mContext, error_message);
            }
        });
    }
}
