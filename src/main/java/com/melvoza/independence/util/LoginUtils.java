/*
 * Keeps login state in PreferencesUtils. The boolean under "loginValid" is the login flag and the
 * LoginModel is stored as JSON under "userInfo". logout removes these and related keys, caches and
 * cookies. The Context overload of isLogin also opens LoginActivity when the flag is false.
 */
package com.melvoza.independence.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.melvoza.independence.R;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.login.http.LoginModel;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.mvp.mode.information.InformationBean;
import com.melvoza.independence.yunba.YunBaSugarTool;
import com.lzy.okgo.OkGo;

public class LoginUtils {
    public static Boolean isLogin() {
        return PreferencesUtils.getBoolean("loginValid", false);
    }

    /**
     * act must be an Activity, since it is cast both to start LoginActivity for result with
     * request code 101 and to set the opening animation.
     */
    public static Boolean isLogin(Context act) {
        boolean loginSucess = PreferencesUtils.getBoolean("loginValid", false);
        if (!loginSucess) {
            String term_service_url = MetaDataManager.getInstance(act).getTerm_of_service_url();
            Intent in = new Intent(act, LoginActivity.class);
            in.putExtra("term_service_url", term_service_url);
            ((Activity) act).startActivityForResult(in, 101);
            ((Activity) act).overridePendingTransition(R.anim.activity_open, 0);

        }
        return loginSucess;

    }

    public static boolean saveUserInfo(LoginModel loginModel) {
        try {
            // remove clears the key in every store, while putString writes only the primary one,
            // so no older copy is left behind.
            PreferencesUtils.remove("userInfo");
            PreferencesUtils.putString("userInfo", JSON.toJSONString(loginModel));
            return true;
        } catch (Exception ex) {

            // Any failure, for example during JSON serialization, is reported as false rather than
            // thrown.
            return false;
        }
    }

    public static LoginModel getUserInfo() {
        LoginModel loginModel = JSON.parseObject(PreferencesUtils.getString("userInfo"), LoginModel.class);
        // A parsed model with no phone counts as no user.
        return (loginModel!=null&& loginModel.phone!=null) ? loginModel : null;
    }
    public static String getPhone() {
        return (getUserInfo()==null)?"":getUserInfo().phone;
    }
    public static void logout() {
        PreferencesUtils.remove("loginValid");
        PreferencesUtils.remove("token");
        PreferencesUtils.remove("isMvp");
        PreferencesUtils.remove("resumeNew");
        MySharedPreferences.deleteInfo();
        MySharedPreferences.deleteInfo(InformationBean.SP_TAG);
        // Writes an explicit false after the removals, so the primary store still holds the key
        // afterwards.
        PreferencesUtils.putBoolean("loginValid", false);
        if (OkGo.getInstance().getCookieJar() != null && OkGo.getInstance().getCookieJar().getCookieStore() != null) {
            OkGo.getInstance().getCookieJar().getCookieStore().removeAllCookie();
        }
        YunBaSugarTool.deleteMsg();
    }
}
