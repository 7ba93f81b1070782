/*
 * Password login page. The phone field is prefilled from LoginUtils.getPhone, and any edit to
 * either field sends both values to QuickLogin.setPButton to update the login button. A tap on
 * login first needs the host LoginActivity's selectFlag, then QuickLogin's phone and password
 * checks, and only then posts a LoginRequest. On success it stores the login flag, token and user
 * info and calls quickLogin.getResume with myLogin and 0 or -1. On failure it shows the server's
 * message.
 */
package com.melvoza.independence.module.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.utils.ToastUtils;
import com.teldezo.common.http.HttpBaseListener;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.authcode.MyCode;
import com.melvoza.independence.ApplicationI;
import com.melvoza.independence.R;
import com.melvoza.independence.base.BaseFragment;
import com.melvoza.independence.module.login.http.LoginApi;
import com.melvoza.independence.module.login.http.LoginModel;
import com.melvoza.independence.module.login.http.LoginRequest;
import com.melvoza.independence.util.LoginUtils;
import com.melvoza.independence.util.PreferencesUtils;
import com.melvoza.independence.view.login.MyPassWordEdit;
import com.melvoza.independence.view.toast.CustomToast;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 密码登陆的 fragment
 */
public class PassLoginFragment extends BaseFragment implements MyCode {

    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.mypassWordEdit)
    MyPassWordEdit myPassWordEdit;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Created in init, before the text listeners that use it are registered.
     */
    private QuickLogin quickLogin;

    /**
     * Stays null until setmyLogin is called. The forgot-password tap and a successful login both
     * pass it on, so the host must set it first.
     */
    private MyLogin myLogin;
    private Unbinder unbinder;

    public PassLoginFragment() {
    }

    public void setmyLogin(MyLogin myLogin) {
        this.myLogin = myLogin;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topasslogin, null);
        // Kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        quickLogin = new QuickLogin(getActivity());
        // Registers this page as the password field's callback, so password edits arrive in
        // editCode.
        myPassWordEdit.setMyCode(this);
        myPassWordEdit.setHintText("请输入密码");

        String phone = LoginUtils.getPhone();
        edPhone.setText(phone);
        // Places the cursor after the prefilled number. getPhone must not return null here,
        // because its length is read.
        edPhone.setSelection(phone.length());

        //监听手机的输入
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the phone text comes from the event; the password is read again from its
                // field, so the button always reflects both values.
                quickLogin.setPButton(tvLogin, s.toString(), myPassWordEdit.getTextCode());
            }
        });
    }

    /**
     * 密码登陆
     */
    @OnClick(R.id.tv_login)
    public void onClick1() {
        // Same terms gate as the quick-login page.
        if (!((LoginActivity) getActivity()).selectFlag) {//没勾选服务条款时：
            ToastUtils.showLongToast(getContext(), "因互联网安全条例要求，请您确认并同意《独立日服务条款》");
            return;
        }
        // The phone number is trimmed before it is checked and sent, but the password is used
        // exactly as typed.
        String phone = edPhone.getText().toString().trim();
        String pass = myPassWordEdit.getTextCode();
        // If either check fails, no request is sent from this method.
        if (quickLogin.isPhone(phone) && quickLogin.isPassWord(pass)) {
            //用手机号和密码登录
            LoginApi api = new LoginApi(getActivity());
            LoginRequest request = new LoginRequest(phone, pass);

            api.postLogin(request).execute(new HttpBaseListener<LoginModel>() {
                @Override
                public void onNext(HttpResult<LoginModel> result) {
                    if (result.getStatus() == HttpResult.Status.SUCCESS) {
                        LoginModel loginModel = result.getModel().getValue();
                        // The login flag, token and user info are stored before getResume runs, so
                        // they are already in place when it does.
                        PreferencesUtils.putBoolean("loginValid", true);
                        PreferencesUtils.putString("token", loginModel.token);
                        LoginUtils.saveUserInfo(loginModel);
                        // An account without a password of its own goes on to set one (-1).
                        quickLogin.getResume(myLogin, loginModel.isHavePassword ? 0 : -1);
                    } else {
                        // Uses the application context rather than the fragment's, because the
                        // answer may arrive after the fragment has been detached.
                        Toast toast = CustomToast.makeText(ApplicationI.getInstance(), result.getMessage(), Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }
            });
        }
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.tv_forget)
    public void onForget() {
        // -2 is the MyLogin code for opening the forgotten-password screen.
        myLogin.close(-2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and their click listeners; after this the fields are null until
        // the view is created again.
        unbinder.unbind();
    }

    /**
     * Left empty: this page never asks for a check code.
     */
    @Override
    public void getcode(String phoneText) {

    }

    //点亮按钮
    @Override
    public void editCode(int i) {
        // Receives password edits from MyPassWordEdit and recomputes the button. The phone is
        // passed untrimmed here, although onClick1 trims it.
        quickLogin.setPButton(tvLogin, edPhone.getText().toString(), myPassWordEdit.getTextCode());
    }
}
