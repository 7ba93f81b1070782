package com.teldezo.dlrbase.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.teldezo.dlrbase.ApplicationBase;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.tools.SelectpictureUtil;

import java.util.ArrayList;
import java.util.List;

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
     * The name of the meta entry with this id, or "" when none has it.
     */
    public String idByMetaString(int id, List<IdNameBean> list) {
        if (list != null) {
            for (IdNameBean bean : list) {
                if (bean != null && bean.getId() != null && bean.getId() == id) {
                    return bean.getName();
                }
            }
        }
        return "";
    }

    /**
     * Hides the soft keyboard that the view's window shows.
     */
    public void disskey(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sets the view's height in dp.
     */
    public void setHeight(View view, int dp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = dpToPx(dp);
            view.setLayoutParams(params);
        }
    }

    /**
     * Shows the pop-up below the anchor. From Android 7 a full-height pop-up would cover the
     * anchor, so its height is cut to the space left below it.
     */
    public void showAsDropDown(PopupWindow popupWindow, View view) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            popupWindow.setHeight(view.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        popupWindow.showAsDropDown(view);
    }

    /**
     * Receives the paths of the pictures the user picked.
     */
    public interface PictureCallBack {
        void callBack(ArrayList<String> paths);
    }
}
