/*
 * Stores and restores a user's profile data as a JSON string in shared preferences under one fixed
 * key. savaUserMvp clears the preference file before writing, so only the latest JSON is kept.
 * getUserMvp parses it back with fastjson and falls back to an empty bean when nothing is stored
 * or parsing fails.
 */
package com.melvoza.independence.mvp.mode.information;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.SPUtils;
import com.teldezo.dlrbase.bean.ExperienceBean;
import com.teldezo.dlrbase.location.AddressInfo;

import java.io.Serializable;
import java.util.List;

public class InformationBean implements Serializable {
    public static String SP_TAG = "InformationBean";
    public List<ExperienceBean> experiences;
    public List<AddressInfo> plan_addresses;
    public List<AddressInfo> addresses;
    public ProfileBean profile;
    public List<MvpTimeBean> plan_times;
    public List<Integer> types_v2;


    public static Boolean savaUserMvp(Context context, String json) {
        try {
            // Clearing first also removes any other keys left in this preference file.
            new SPUtils(context, SP_TAG).clear();
            new SPUtils(context, SP_TAG).putString(SP_TAG, json);
            return true;
        } catch (Exception e) {
            // Any exception from either preference call is reported as false rather than thrown.
            return false;
        }
    }

    public static InformationBean getUserMvp(Context context) {
        InformationBean uBean = new InformationBean();
        String str = new SPUtils(context, SP_TAG).getString(SP_TAG);
        if (str != null) {
            try {
                uBean = JSON.parseObject(str, InformationBean.class);
            } catch (Exception e) {
            }
        }
        return uBean;
    }


}
