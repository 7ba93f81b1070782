/*
 * Holds the phone, password and verification code for sign-up, and can rebuild itself from a JSON
 * string kept in preferences under the key SP_TAG.
 */
package com.melvoza.independence.mode.request.sign;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.melvoza.independence.util.PreferencesUtils;

public class SignUp {
    private String phone, passwd, verification_code;

    /**
     * Reads the stored string and, if it is not null, parses it with fastjson. When nothing is
     * stored or parsing throws, the blank instance made first is returned with all three fields
     * null.
     */
    public static SignUp getSPbean(Context context) {
        String headmsg = PreferencesUtils.getString(SP_TAG);
        SignUp item = new SignUp();
        if (headmsg != null)
            try {
                item = JSON.parseObject(headmsg, SignUp.class);
            } catch (Exception e) {
            }
        return item;
    }

    /**
     * Preferences key read by getSPbean; being static, it is set when the class loads, before any
     * call.
     */
    private static String SP_TAG = "SignUp";

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getVerification_code() {
        return verification_code;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }
}
