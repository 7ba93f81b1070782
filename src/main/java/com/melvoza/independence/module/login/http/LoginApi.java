/*
 * Builds login-related requests on top of ReqBaseApi. Each request method asks getService() for an
 * Observable, stores it in the inherited targetObervable field and returns this, so a call can
 * chain straight into whatever the base class does with getObservable. Only the most recently
 * built request is kept, so one instance holds one pending request at a time.
 */
package com.melvoza.independence.module.login.http;

import android.app.Activity;

import com.melvoza.independence.base.http.ReqBaseApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class LoginApi extends ReqBaseApi {


    public LoginApi(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected void configParams() {
        // Called first so that the two settings below take precedence over any defaults the base
        // configuration sets.
        super.configParams();
        setShowProgress(true);
        setCache(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The retrofit argument is ignored; the Observable returned is the one stored by whichever
        // request method ran last.
        return targetObervable;
    }

    //　登录
    public LoginApi postLogin(LoginRequest request) {
        targetObervable = getService().postLogin(request);
        return this;
    }

    //　快速登陆
    public LoginApi postFastLogin(FastLoginRequest Request) {
        targetObervable = getService().postFastLogin(Request);
        return this;
    }

    //获取验证码
    public LoginApi postVerificationCode(String phoneNumber) {
        // A raw map sent as the body, with a single "phoneNumber" entry; a null number is stored
        // as a null value.
        Map map = new HashMap();
        map.put("phoneNumber", phoneNumber);
        targetObervable = getService().postVerificationCode(map);
        return this;
    }

    //设置密码
    public LoginApi postSetPassword(String password) {
        // Same single-entry map shape as the verification-code request, keyed "password".
        Map map = new HashMap();
        map.put("password", password);
        targetObervable = getService().postSetPassword(map);
        return this;
    }

    //重设密码
    public LoginApi postResetPassword(ResetPasswordRequest request) {
        targetObervable = getService().postResetPassword(request);
        return this;
    }

    //修改密码
    public LoginApi postUpdatePassword(UpdatePasswordRequest request) {
        targetObervable = getService().postUpdatePassword(request);
        return this;
    }

    //　登出
    public LoginApi getLogout() {
        targetObervable = getService().getLogout();
        return this;
    }
}
