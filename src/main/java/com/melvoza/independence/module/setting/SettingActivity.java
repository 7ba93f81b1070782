/*
 * The settings screen. Its account rows, which are set password, change password and log out, are
 * recomputed in onResume from LoginUtils and from the token stored under "token". A tap on "change
 * password" toggles an inline panel whose commit posts the old and new password through LoginApi
 * and stores the token the server returns. Logging out calls the server and then clears the local
 * login whatever the server answered. The tap times on the version row are kept in `versionTaps`
 * to detect a fast series of five taps.
 */
package com.melvoza.independence.module.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.teldezo.common.http.HttpBaseListener;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.authcode.MyCode;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.module.config.ConfigActivity;
import com.melvoza.independence.module.login.QuickLogin;
import com.melvoza.independence.module.login.SetPasswordActivity;
import com.melvoza.independence.module.login.http.LoginApi;
import com.melvoza.independence.module.login.http.LoginModel;
import com.melvoza.independence.module.login.http.TeldezoToken;
import com.melvoza.independence.module.login.http.UpdatePasswordRequest;
import com.melvoza.independence.util.LoginUtils;
import com.melvoza.independence.util.PreferencesUtils;
import com.melvoza.independence.util.ToastUtil;
import com.melvoza.independence.view.login.MyPassWordEdit;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Settings, opened from the gear of the "me" tab: set or change the password and log out (both
 * only while logged in), and the app version. Tapping the version five times within two seconds
 * opens the server switch (ConfigActivity).
 */
public class SettingActivity extends TitleBackActivity implements View.OnClickListener, MyCode {

    /**
     * How many taps inside the two-second window open the server switch; it also sets the size of
     * versionTaps.
     */
    private static final int VERSION_TAPS = 5;

    private TextView tvSetPassword;
    private TextView tvChangePassword;
    private View llChangePassword;
    private MyPassWordEdit etOldPassword;
    private MyPassWordEdit etNewPassword;
    private TextView tvVersion;
    private TextView btnLogout;
    private QuickLogin quickLogin;

    /**
     * The uptime of the last VERSION_TAPS taps, oldest first; a slot holds 0 until that many taps
     * have been recorded.
     */
    private long[] versionTaps = new long[VERSION_TAPS];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
    }

    private void init() {
        setTitle("设置");
        setBack();
        // Used to check the new password before it is sent.
        quickLogin = new QuickLogin(this);

        tvSetPassword = (TextView) findViewById(R.id.tv_set_password);
        tvSetPassword.setOnClickListener(this);
        tvChangePassword = (TextView) findViewById(R.id.tv_change_password);
        tvChangePassword.setOnClickListener(this);
        llChangePassword = findViewById(R.id.ll_change_password);
        etOldPassword = (MyPassWordEdit) findViewById(R.id.et_old_password);
        // Both password boxes report to this activity through MyCode, whose two callbacks here do
        // nothing.
        etOldPassword.setMyCode(this);
        etOldPassword.setHintText("请输入原密码");
        etNewPassword = (MyPassWordEdit) findViewById(R.id.et_new_password);
        etNewPassword.setMyCode(this);
        etNewPassword.setHintText("请输入新密码");
        findViewById(R.id.btn_commit).setOnClickListener(this);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvVersion.setText("当前版本 " + versionName());
        tvVersion.setOnClickListener(this);
        btnLogout = (TextView) findViewById(R.id.btn_logout);
        btnLogout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so coming back from SetPasswordActivity or from a
        // log-in updates which rows show.
        showAccount();
    }

    /**
     * The account rows show only while logged in; an account that logged in without a password
     * is offered "设置密码" instead of "修改密码" until setting one stores a new token.
     */
    private void showAccount() {
        boolean login = LoginUtils.isLogin();
        LoginModel user = LoginUtils.getUserInfo();
        // For example, a user with isHavePassword false whose token "a" is also the stored token
        // gets false and sees "设置密码". Once the stored token differs from the user's token, the
        // value is true. A null user also counts as having a password.
        boolean havePassword = user == null || user.isHavePassword || !PreferencesUtils.getString("token", "").equals(user.token);
        tvSetPassword.setVisibility(login && !havePassword ? View.VISIBLE : View.GONE);
        tvChangePassword.setVisibility(login && havePassword ? View.VISIBLE : View.GONE);
        // Closes the change panel whenever the "修改密码" row is hidden, so it cannot stay open under
        // a missing row.
        if (!login || !havePassword) {
            llChangePassword.setVisibility(View.GONE);
        }
        btnLogout.setVisibility(login ? View.VISIBLE : View.GONE);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_set_password:
                startActivity(new Intent(this, SetPasswordActivity.class));
                break;
            case R.id.tv_change_password:
                // Each tap on the row opens or closes the old/new password panel.
                llChangePassword.setVisibility(llChangePassword.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_commit:
                updatePassword();
                break;
            case R.id.tv_version:
                // Keeps the times of the last taps; the fifth within 2 s opens the server switch.
                System.arraycopy(versionTaps, 1, versionTaps, 0, versionTaps.length - 1);
                versionTaps[versionTaps.length - 1] = SystemClock.uptimeMillis();
                // A 0 in the first slot means fewer than five taps have been recorded so far, so
                // the window is not checked yet.
                if (versionTaps[0] != 0 && versionTaps[versionTaps.length - 1] - versionTaps[0] <= 2000) {
                    // Clearing the times makes a sixth quick tap start a new series rather than
                    // opening the switch again.
                    versionTaps = new long[VERSION_TAPS];
                    startActivity(new Intent(this, ConfigActivity.class));
                }
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    //修改密码
    private void updatePassword() {
        String oldPass = etOldPassword.getTextCode();
        String newPass = etNewPassword.getTextCode();
        // An old password made only of spaces counts as empty.
        if (oldPass.replace(" ", "").equals("")) {
            ToastUtil.show(this, "请输入原密码");
            return;
        }
        if (!quickLogin.isPassWord(newPass)) {
            return;
        }
        LoginApi api = new LoginApi(this);
        api.postUpdatePassword(new UpdatePasswordRequest(oldPass, newPass)).execute(new HttpBaseListener<TeldezoToken>() {
            @Override
            public void onNext(HttpResult<TeldezoToken> result) {
                if (result.getStatus() == HttpResult.Status.SUCCESS) {
                    // The server ends the old sessions and hands back a new token.
                    TeldezoToken token = result.getModel().getValue();
                    // A success without a token keeps the old stored token but still closes the
                    // panel and reports success.
                    if (token != null && token.token != null) {
                        PreferencesUtils.putString("token", token.token);
                    }
                    llChangePassword.setVisibility(View.GONE);
                    ToastUtil.show(SettingActivity.this, "密码修改成功");
                } else {
                    // On failure the server's message is shown, and the panel stays open for
                    // another try.
                    ToastUtil.show(SettingActivity.this, result.getMessage());
                }
            }
        });
    }

    //退出登录
    private void logout() {
        LoginApi api = new LoginApi(this);
        api.getLogout().execute(new HttpBaseListener<String>() {
            @Override
            public void onNext(HttpResult<String> result) {
                // The local login is dropped whatever the server answers.
                LoginUtils.logout();
                ToastUtil.show(SettingActivity.this, "已退出登录");
                // The screen closes only once the logout call has answered.
                finish();
            }
        });
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void getcode(String s) {

    }

    @Override
    public void editCode(int i) {

    }
}
