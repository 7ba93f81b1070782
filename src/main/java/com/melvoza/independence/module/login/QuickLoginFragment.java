/*
 * Fragment for logging in with a phone number and an SMS code. It prefills the phone from
 * LoginUtils, and each phone or code edit recomputes the login button's look through QuickLogin.
 * The isLogin flag tells the shared success() callback whether it follows a code request, and only
 * then does the countdown start. A login click checks the terms flag on the host LoginActivity,
 * validates input, posts the fast-login request and stores the token and user info. It then hands
 * off to QuickLogin.getResume, which closes through myLogin with type 0.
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
import com.melvoza.independence.interfaces.StateInterfaces;
import com.melvoza.independence.module.login.http.FastLoginRequest;
import com.melvoza.independence.module.login.http.LoginApi;
import com.melvoza.independence.module.login.http.LoginModel;
import com.melvoza.independence.util.LoginUtils;
import com.melvoza.independence.util.PreferencesUtils;
import com.melvoza.independence.view.login.MyCodeEdit;
import com.melvoza.independence.view.toast.CustomToast;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 快速登陆的 fragment
 */
public class QuickLoginFragment extends BaseFragment implements MyCode, StateInterfaces {

    /**
     * getcode clears it and a login click sets it again; success() starts the countdown only while
     * it is false.
     */
    private boolean isLogin = true;

    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.myphonetext)
    MyCodeEdit myCodeEdit;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Created in init with this fragment as its StateInterfaces listener.
     */
    private QuickLogin quickLogin;
    private Unbinder unbinder;

    public QuickLoginFragment() {
    }

    public static QuickLoginFragment newInstance(Bundle bundle) {
        QuickLoginFragment quickLoginFragment = new QuickLoginFragment();
        quickLoginFragment.setArguments(bundle);
        return quickLoginFragment;
    }

    /**
     * Must be set through setmyLogin before a login succeeds, because getResume calls close on it.
     */
    private MyLogin myLogin;

    public void setmyLogin(MyLogin myLogin) {
        this.myLogin = myLogin;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_toquicklogin, null);
        // Binds the @BindView fields; the unbinder is released in onDestroyView, after which those
        // fields are null.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        quickLogin = new QuickLogin(getActivity(), this);
        myCodeEdit.setMycode(this);

        String phone = LoginUtils.getPhone();
        edPhone.setText(phone);
        // Puts the cursor after the prefilled number; LoginUtils.getPhone must not return null
        // here, since length() is called on it.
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

                // Recomputes the button from the new phone text and the current code.
                quickLogin.setCodeButton(tvLogin, s.toString(), myCodeEdit.getTextCode());

            }
        });
    }

    /**
     * 快速登陆
     */
    @OnClick(R.id.tv_login)
    public void onClick1() {
        // Casts the host to LoginActivity, so this fragment works only inside that activity.
        if (!((LoginActivity) getActivity()).selectFlag) {//没勾选服务条款时：
            ToastUtils.showLongToast(getContext(), "因互联网安全条例要求，请您确认并同意《独立日服务条款》");
            return;
        }
        isLogin = true;
        // The phone is trimmed here, while getcode sends the field text untrimmed.
        String phone = edPhone.getText().toString().trim();
        String myCode = myCodeEdit.getTextCode();
        if (quickLogin.isPhone(phone) && quickLogin.isCode(myCode)) {
            //用手机号和验证码登录
            LoginApi api = new LoginApi(getActivity());
            FastLoginRequest request = new FastLoginRequest(phone, myCode);

            api.postFastLogin(request).execute(new HttpBaseListener<LoginModel>() {
                @Override
                public void onNext(HttpResult<LoginModel> result) {
                    if (result.getStatus() == HttpResult.Status.SUCCESS) {
                        // On success the login flag, token and user info are stored before the
                        // resume fetch, which then closes with login type 0.
                        PreferencesUtils.putBoolean("loginValid", true);
                        PreferencesUtils.putString("token", result.getModel().getValue().token);
                        LoginUtils.saveUserInfo(result.getModel().getValue());
                        quickLogin.getResume(myLogin, 0);
                    } else {
                        // On failure the server's message is shown in a long custom toast built on
                        // the application instance.
                        Toast toast = CustomToast.makeText(ApplicationI.getInstance(), result.getMessage(), Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }

                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    //得到验证码
    @Override
    public void getcode(String phoneText) {
        // Marks the next success() as the result of a code request; the phoneText argument is
        // ignored in favour of the field's current text.
        isLogin = false;
        String phoneText1 = edPhone.getText().toString();
        if (quickLogin.isPhone(phoneText1)) {
            quickLogin.getVerificationCode(phoneText1);
        }
    }
    //点亮按钮

    @Override
    public void editCode(int i) {
        // Called as the code view changes; recomputes the button from both fields.
        quickLogin.setCodeButton(tvLogin, edPhone.getText().toString(), myCodeEdit.getTextCode());
    }


    //验证码获取结果的回调
    @Override
    public void success(String msg) {
        // myCodeEdit is null once onDestroyView has unbound the views.
        if (!isLogin && myCodeEdit != null) {
            // Starts the resend countdown only after a code request.
            myCodeEdit.startTime();
        }
    }

    @Override
    public void error(String msg) {

    }



}
