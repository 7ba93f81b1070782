/*
 * Screen for setting a password, with a skip action in the title bar. Password edits recolor and
 * enable the commit button through QuickLogin.setPassButton. Committing checks the 6 to 16
 * character rule and posts the password; on success QuickLogin stores the new token and calls
 * success(), which toasts and finishes. Tapping skip opens a dialog whose confirm button closes
 * the screen without setting a password.
 */
package com.melvoza.independence.module.login;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.teldezo.dlrbase.authcode.MyCode;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.interfaces.StateInterfaces;
import com.melvoza.independence.interfaces.WindowButton;
import com.melvoza.independence.util.DialgTools;
import com.melvoza.independence.view.login.MyPassWordEdit;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SetPasswordActivity extends TitleBackActivity implements MyCode, StateInterfaces,
        View.OnClickListener, TitleBackActivity.TopViewCallBack {

    private MyPassWordEdit etPassword;
    private TextView btnCommit;
    private QuickLogin quickLogin;
    /**
     * Used only by onEdit for the skip dialog.
     */
    private DialgTools dialgTools = new DialgTools();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        init();
    }

    private void init() {
        setTitle("设置密码");
        setTopCallBack(this);
        setBack(true);
        // Labels the title-bar action in grey; with setTopCallBack(this) its taps arrive in
        // onEdit.
        setEditTitle("跳过", Color.parseColor("#9b9b9b"));
        etPassword = (MyPassWordEdit) findViewById(R.id.et_password);
        etPassword.setMyCode(this);
        etPassword.setHintText("请设置新密码");

        btnCommit = (TextView) findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
        quickLogin = new QuickLogin(this, this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_commit:
                // isPassWord shows its own toast on failure, so nothing else is shown here.
                if (quickLogin.isPassWord(etPassword.getTextCode())) {
                    String pass = etPassword.getTextCode();
                    quickLogin.postSetPassword(this, pass);
                }

                break;

        }
    }


    @Override
    public void getcode(String s) {

    }


    @Override
    public void editCode(int i) {
        // Recomputes both color and clickability of the commit button on each password change.
        quickLogin.setPassButton(btnCommit, etPassword.getTextCode());
    }

    @Override
    public void success(String msg) {
        // Reached only after postSetPassword succeeds, since this screen sends no code requests.
        toast(msg);
        finish();
    }

    @Override
    public void error(String msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEdit() {
        // Confirm closes the screen without saving a password; cancel leaves the user on this
        // screen.
        dialgTools.showWindowButton(this, "您还没有设置密码哦，登录后可以去个人中心设置密码", "我知道了", "取消", new WindowButton() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onBack() {

    }
}
