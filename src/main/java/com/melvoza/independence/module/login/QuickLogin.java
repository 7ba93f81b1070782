/*
 * Shared helper for the login screens. It checks phone, code and password text, shows a toast and
 * returns false when input is bad. It also recolors submit buttons as fields change, and sends
 * verification-code, set-password and resume requests. Screens build it with a StateInterfaces
 * listener, which gets success() after a code is sent or a password is set. getResume ends a
 * successful login: it stores the fetched resume and tags push and crash reporting with its id and
 * phone. It then calls MyLogin.close with the login type, whether or not a resume was parsed.
 */
package com.melvoza.independence.module.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.teldezo.common.http.HttpBaseListener;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.base.CommonBaseActivity;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.growingIO.GrowingIOUtils;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.interfaces.StateInterfaces;
import com.melvoza.independence.mode.request.resume.Resume_Id;
import com.melvoza.independence.module.login.http.TeldezoToken;
import com.melvoza.independence.module.login.http.LoginApi;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.PreferencesUtils;
import com.melvoza.independence.util.ToastUtil;
import com.melvoza.independence.view.toast.CustomToast;
import com.melvoza.independence.yunba.YunBaTools;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.bugly.crashreport.CrashReport;

public class QuickLogin {
    /**
     * Receives success callbacks from getVerificationCode and postSetPassword; only the
     * two-argument constructor sets it.
     */
    private StateInterfaces stateInterfaces;
    private Context context;
    /**
     * Used only by getResume.
     */
    private Http2request http2request;

    /**
     * Leaves stateInterfaces null; use the two-argument form where success callbacks are needed.
     */
    public QuickLogin(final Context context) {
        this.context = context;
        http2request = new Http2request(context);
    }

    public QuickLogin(final Context context, StateInterfaces stateInterfaces) {
        this.context = context;
        http2request = new Http2request(context);
        this.stateInterfaces = stateInterfaces;

    }

    //检测手机号是否已输入
    public boolean isPhone(String phone) {
        boolean falg = false;
        // Spaces are stripped before the emptiness test, so input of only spaces counts as
        // missing; length and digits are not checked, so "12" passes.
        if (!TextUtils.isEmpty(phone) && phone != null && !phone.replace(" ", "").equals("")) {
            return true;

        } else {
            ToastUtil.show(context, "请输入手机号");
        }
        return falg;
    }

    //检测验证码的输入格式
    public boolean isCode(String code) {


        // Only emptiness and length are checked, and length counts spaces: "12345 " is 6
        // characters and passes, while "12345" fails with the incorrect-code toast.
        if (!TextUtils.isEmpty(code) && code != null && !code.replace(" ", "").equals("")) {
            if (code.length() != 6) {
                ToastUtil.show(context, "验证码不正确");
                return false;
            }

            return true;

        } else {
            ToastUtil.show(context, "请输入验证码");
            return false;
        }

    }

    /**
     * 检测密码的输入格式 密码长度6-16位
     */
    public boolean isPassWord(String passWord) {

        if (passWord != null && !passWord.replace(" ", "").equals("")) {
            // Length is measured on the raw string, spaces included: "abc   " is 6 characters and
            // passes, while "abcde" fails with a long custom toast.
            if (passWord.length() < 6 || passWord.length() > 16) {
                Toast toast = CustomToast.makeText(context, "密码在6到16位之间", Toast.LENGTH_LONG);
                toast.show();
                // Reports the already shown toast to the GrowingIO agent.
                VdsAgent.showToast(toast);
                return false;
            }
            return true;
        } else {
            ToastUtil.show(context, "请输入密码");
            return false;
        }
    }


    //点亮快速登陆button
    public void setCodeButton(TextView button, String phoneText, String codeText) {

        // Full white text needs a non-blank 11-character phone and a non-blank code of exactly 6
        // characters; a 5-character code gives the dimmed, partly transparent color instead.
        if (phoneText != null && !phoneText.replace(" ", "").equals("") && codeText != null && !codeText.replace(" ", "").equals("")
                && phoneText.length() == 11 && codeText.length() == 6) {
            button.setClickable(true);
            button.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            button.setClickable(true);
            button.setTextColor(Color.parseColor("#4CFFFFFF"));
        }
    }

    //点亮密码登陆button
    public void setPButton(TextView button, String phoneText, String codeText) {

        // Same test as setCodeButton, except the second field needs only 6 or more characters, so
        // a longer password still lights the button.
        if (phoneText != null && !phoneText.replace(" ", "").equals("") && codeText != null && !codeText.replace(" ", "").equals("")
                && phoneText.length() == 11 && codeText.length() >= 6) {
            button.setClickable(true);
            button.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            button.setClickable(true);
            button.setTextColor(Color.parseColor("#4CFFFFFF"));
        }
    }

    //点亮注册button

    /**
     * @param passText  密码
     */
    public void setRButton(TextView button, String phoneText, String codeText, String passText) {

        // All three fields must be non-blank, with an 11-character phone, a code of exactly 6
        // characters and a password of 6 or more.
        if (phoneText != null && !phoneText.replace(" ", "").equals("") && codeText != null && !codeText.replace(" ", "").equals("") &&
                passText != null && !passText.replace(" ", "").equals("")
                && phoneText.length() == 11 && codeText.length() == 6 && passText.length() >= 6) {
            button.setClickable(true);
            button.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            button.setClickable(true);
            button.setTextColor(Color.parseColor("#4CFFFFFF"));
        }
    }

    //点亮密码设置button
    public void setPassButton(TextView button, String passWord) {

        // Here the button is also made unclickable when the password is blank or shorter than 6
        // characters.
        if (passWord != null && !passWord.replace(" ", "").equals("")
                && passWord.length() >= 6) {
            button.setClickable(true);
            button.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            button.setClickable(false);
            button.setTextColor(Color.parseColor("#4CFFFFFF"));
        }
    }

    public void getVerificationCode(String phone) {
        // Only null or empty is rejected here; both callers in these screens run isPhone first,
        // which also rejects input of only spaces.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(context, "请输入手机号");
            return;
        }
        // The context is cast to CommonBaseActivity, so this must be called with such an activity.
        LoginApi api = new LoginApi((CommonBaseActivity) context);
        api.postVerificationCode(phone).execute(new HttpBaseListener<String>() {
            @Override
            public void onNext(HttpResult<String> result) {
                // The server message is toasted whatever the status; only a SUCCESS status passes
                // it to the listener, which the screens use to start the resend countdown.
                ToastUtil.show(context, result.getMessage());
                if (result.getStatus() == HttpResult.Status.SUCCESS) {
                    stateInterfaces.success(result.getMessage());
                }
            }
        });
    }

    //设置密码
    public void postSetPassword(Activity activity, String pass) {
        LoginApi api = new LoginApi(activity);
        api.postSetPassword(pass).execute(new HttpBaseListener<TeldezoToken>() {
            @Override
            public void onNext(HttpResult<TeldezoToken> result) {
                TeldezoToken teldezoToken = result.getModel().getValue();
                if (result.getStatus() == HttpResult.Status.SUCCESS) {
                    // The new token replaces the stored "token" preference before the listener is
                    // told of success.
                    PreferencesUtils.putString("token", teldezoToken.token);
                    stateInterfaces.success("设置成功");
                } else {
                    ToastUtil.show(context, result.getMessage());
                }

            }
        });

    }

    //获取简历信息
    public void getResume(final MyLogin myLogin, final int LoginType) {
        Resume_Id resume_id = new Resume_Id();
        resume_id.setResume_id(0);
        http2request.getResume(resume_id, new Http2Interface() {
            @Override
            public void ok(String ok) {
                //保存完善简历信息
                HttpJsonBean resumeBean = new HttpJsonBean<>(ok, ResumeBean.class);
                if (resumeBean.getBean() != null) {
                    // The city name is looked up only to send with the analytics event.
                    String address = GetAddressInfo.getCityName(context);
                    //上传事件
                    GrowingIOUtils.setGrowingIOCS((ResumeBean) resumeBean.getBean(), address);
                }

                if (resumeBean.getBean() != null) {
                    // Saves the resume locally, then sets the push alias to its id and tags crash
                    // reports with its phone.
                    ResumeBean.savaResume(context, (ResumeBean) resumeBean.getBean());
                    YunBaTools.setAlias(context, ((ResumeBean) resumeBean.getBean()).getId());
                    CrashReport.setUserId(((ResumeBean) resumeBean.getBean()).getPhone());
                }
                // Runs whether or not a resume was parsed, so the screen closes whenever the
                // request reports ok.
                myLogin.close(LoginType);
            }
        });
    }


}
