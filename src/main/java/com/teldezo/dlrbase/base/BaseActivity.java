package com.teldezo.dlrbase.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.Toast;

import com.teldezo.dlrbase.ApplicationBase;
import com.teldezo.dlrbase.tools.SelectpictureUtil;

import java.util.ArrayList;

/**
 * 基础Activity: keeps itself in the application's activity list while alive, offers a progress
 * dialog (mProgressDialog) to subclasses, routes Back through onBackPressedSupport, and hands
 * pictures picked with SelectpictureUtil to the registered PictureCallBack.
 */
public class BaseActivity extends CommonBaseActivity {

    protected ProgressDialog mProgressDialog;

    private PictureCallBack pictureCallBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("加载中...");
        mProgressDialog.setCanceledOnTouchOutside(false);
        if (ApplicationBase.getBaseApplication() != null) {
            ApplicationBase.getBaseApplication().addActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (ApplicationBase.getBaseApplication() != null) {
            ApplicationBase.getBaseApplication().removeActivity(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Back was pressed; subclasses override this (and call super to go back).
     */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    /**
     * Pictures picked with SelectpictureUtil.selectClick(this, …) arrive in the callback.
     */
    public void setPictureCallBack(PictureCallBack pictureCallBack) {
        this.pictureCallBack = pictureCallBack;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SelectpictureUtil.REQUEST_CODE && resultCode == RESULT_OK && data != null
                && pictureCallBack != null) {
            pictureCallBack.callBack(SelectpictureUtil.getfilepath(data));
        }
    }

    /**
     * Puts the cursor after the last character when there is text.
     */
    public void setSelection(EditText editText) {
        if (editText.getText() != null && editText.getText().length() > 0) {
            editText.setSelection(editText.getText().length());
        }
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * dp to px at the display's density, truncated.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }

    public int dpToPx(int dp) {
        return dp2px(this, dp);
    }

    /**
     * Receives the paths of the pictures the user picked.
     */
    public interface PictureCallBack {
        void callBack(ArrayList<String> paths);
    }
}
