/*
 * Screen for setting a wallet password. The user enters a phone number, taps yzm to request a code
 * through Http2request.getCode, then submits the code and the password twice through setWalletPwd.
 * request2 is created in init, which onCreate calls after binding views, so both click handlers
 * depend on onCreate having run. On success the screen returns result code PWDOK and closes; on
 * failure it stays open and shows the server message or a fallback text.
 */
package com.melvoza.independence.module.wallet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldezo.dlrbase.tools.TimeCount;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.mode.request.sign.Phone;
import com.melvoza.independence.mode.request.sign.SignUp;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class WalletSetPwdActivity extends TitleBackActivity {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.yzm_et)
    EditText yzm_et;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.pwd1)
    EditText pwd1;
    @BindView(R.id.yzm)
    TextView yzm;
    private TimeCount timeCount;
    private Http2request request2;

    /**
     * Result code returned on success; WithdrawActivity.onActivityResult compares resultCode
     * against it to switch its label to reset.
     */
    public static final int PWDOK = 99889;// 设置密码成功

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which searches the window's views for
        // the @BindView ids.
        setContentView(R.layout.activity_wallet_set_pwd);
        ButterKnife.bind(this);
        init();
    }

    @OnClick(R.id.yzm)
    void code() {
        // Only an empty phone number is rejected here; any non-empty text is sent as is.
        if (phone.getText().toString()==null||phone.getText().toString().equals("")) {
            Toast toast=Toast.makeText(WalletSetPwdActivity.this,"请输入手机号码",Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }

        // Each tap builds a new TimeCount over yzm that replaces the earlier one, but it is
        // started only inside ok, so the countdown begins once the request reports success.
        timeCount = new TimeCount(60000, 1000, yzm);
        Phone Phone=new Phone();
        Phone.phone=phone.getText().toString();
        request2.getCode(Phone, new Http2Interface() {
            @Override
            public void ok(String s) {
                timeCount.start();
            }
        });
    }

    @OnClick(R.id.commit)
    void commit() {

        String verificationCode = yzm_et.getText().toString();
        String a = pwd.getText().toString();
        String b = pwd1.getText().toString();
        // Mismatched passwords are checked before the empty code, so with pwd "a1", pwd1 "a2" and
        // no code the user sees only the mismatch prompt.
        if (!a.equals(b)) {
            Toast toast=Toast.makeText(WalletSetPwdActivity.this,"两次输入的密码不一致",Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        } else if (yzm_et.getText().toString().equals("")){
            Toast toast = Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        String passwd = pwd.getText().toString();

        mProgressDialog.show();
        VdsAgent.showDialog((Dialog) mProgressDialog);
        SignUp signUp = new SignUp();
        signUp.setPhone(phone.getText().toString());
        signUp.setPasswd(passwd);
        signUp.setVerification_code(verificationCode);
        // The progress dialog shown above is dismissed in both ok and error.
        request2.setWalletPwd(signUp, new Http2Interface() {
            @Override
            public void ok(String s) {
                mProgressDialog.dismiss();
                Toast toast=Toast.makeText(WalletSetPwdActivity.this,"设置成功",Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                // Setting the result before finish delivers PWDOK to the activity that started
                // this one for a result.
                WalletSetPwdActivity.this.setResult(PWDOK);
                WalletSetPwdActivity.this.finish();
            }

            @Override
            public void error(Context mContext, int code, String msg) {

                mProgressDialog.dismiss();
                // A null msg falls back to the generic failure toast.
                if (msg != null) {
                    Toast toast=Toast.makeText(WalletSetPwdActivity.this,msg,Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    Toast toast=Toast.makeText(WalletSetPwdActivity.this,"操作失败",Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        });
    }

    void init() {
        request2 = new Http2request(this);
        // The title comes from the caller's "title" extra, such as "设置密码" or "忘记密码" from
        // WithdrawActivity.
        setTitle(getIntent().getStringExtra("title"));
        setBack();

    }

}
