/*
 * Screen for resetting a forgotten password with a phone number, an SMS code and a new password.
 * Edits in the phone, code or password fields recompute the submit button through
 * QuickLogin.setRButton. The code view's getcode callback requests an SMS through QuickLogin, and
 * its success callback shows the message and starts the countdown. Tapping the button checks all
 * three inputs, posts the reset request and finishes the screen on success.
 */
package com.melvoza.independence.module.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldezo.common.http.HttpBaseListener;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.authcode.MyCode;
import com.melvoza.independence.R;
import com.melvoza.independence.interfaces.StateInterfaces;
import com.melvoza.independence.module.login.http.LoginApi;
import com.melvoza.independence.module.login.http.ResetPasswordRequest;
import com.melvoza.independence.util.ToastUtil;
import com.melvoza.independence.view.login.MyCodeEdit;
import com.melvoza.independence.view.login.MyPassWordEdit;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ResetPasswordActivity extends LoginBaseActivity implements MyCode, StateInterfaces, MyLogin, View.OnClickListener {

    private EditText edPhone;
    private TextView btnLogin;
    private MyCodeEdit mCodeEdit;
    private MyPassWordEdit mPassWordEdit;
    /**
     * Created with this activity as both context and listener.
     */
    private QuickLogin quickLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        init();
    }

    private void init() {

        getSupportActionBar().hide();
        setBack();
        setTitle("忘记密码");

        edPhone = (EditText) findViewById(R.id.ed_phone);
        mCodeEdit = (MyCodeEdit) findViewById(R.id.myphonetext);
        mCodeEdit.setMycode(this);//点击获取验证码的监听
        mPassWordEdit = (MyPassWordEdit) findViewById(R.id.mypassWordEdit);
        // Both edit views report changes through editCode, which recomputes the button.
        mPassWordEdit.setMyCode(this);
        mPassWordEdit.setHintText("请输入新密码");

        btnLogin = (TextView) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);

        quickLogin = new QuickLogin(this, this);

        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A phone change recomputes the button with the current code and password.
                quickLogin.setRButton(btnLogin, s.toString(), mCodeEdit.getTextCode(), mPassWordEdit.getTextCode());
            }
        });
    }

    @Override
    public void getcode(String s) {

        // Reads the phone field rather than the argument passed in.
        String phoneText1 = edPhone.getText().toString();
        if (quickLogin.isPhone(phoneText1)) {
            quickLogin.getVerificationCode(phoneText1);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_login:
                resetPassword();
                break;
        }
    }

    private void resetPassword() {
        String phone = edPhone.getText().toString();
        String pass = mPassWordEdit.getTextCode();
        String code = mCodeEdit.getTextCode();
        // The checks stop at the first failure, so only one toast appears; for example, a blank
        // phone never reaches the code check.
        if (quickLogin.isPhone(phone) && quickLogin.isCode(code) && quickLogin.isPassWord(pass)) {
            LoginApi api = new LoginApi(this);
            ResetPasswordRequest request = new ResetPasswordRequest(phone,pass,code);
            api.postResetPassword(request).execute(new HttpBaseListener<String>() {
                @Override
                public void onNext(HttpResult<String> result) {
                    if (result.getStatus() == HttpResult.Status.SUCCESS) {
                        // The screen finishes only on success, and in both cases the server's
                        // message is toasted.
                        ResetPasswordActivity.this.finish();
                    }
                    ToastUtil.show(ResetPasswordActivity.this, result.getMessage());
                }
            });
        }
    }

    @Override
    public void editCode(int i) {
        quickLogin.setRButton(btnLogin, edPhone.getText().toString(), mCodeEdit.getTextCode(), mPassWordEdit.getTextCode());
    }

    @Override
    public void success(String msg) {
        // Shows the message, which getVerificationCode has also toasted, then starts the resend
        // countdown.
        Showmsg(msg);
        mCodeEdit.startTime();
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void close(int keyi) {
        // Sets result code 200 for the starting activity before finishing.
        setResult(200);
        finish();
    }

}
