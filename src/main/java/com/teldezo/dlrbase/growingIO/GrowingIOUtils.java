/*
 * Wraps the GrowingIO SDK singleton for analytics. setGrowingIOCS sends a résumé's id as the user
 * id and its name, address, phone, sex and age as people variables, each going through
 * setPeopleVariable so empty values become "未知". The setEventTrack and setPageVariable overloads
 * forward to the SDK, and all but the JSONObject page variant write a debug line under tag "SSSS".
 * clearGrowingIOCS blanks the same user id and people keys that setGrowingIOCS fills.
 */
package com.teldezo.dlrbase.growingIO;

import android.app.Activity;
import android.text.TextUtils;

import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.util.LogUtil;
import com.growingio.android.sdk.collection.GrowingIO;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GrowingIOUtils {

    //自定义变量用户身份---普通用户or众包用户
    public final static String GIO_VB_JOB_DETAIL_IS_MVP = "category_enter_job_detail";

    //自定义事件名：用户点击了登录
    public final static String GIO_EVENT_JOB_DETAIL_LOGIN = "category_event_jd_login";
    //自定义事件名：用户想报名该工作
    public final static String GIO_EVENT_JOB_DETAIL_WANT_TO_SIGN = "category_event_want_to_sign";

    //自定义事件：用户点击上传简历
    public final static String GIO_EVENT_JOB_DETAIL_RESUME_SUMBIT = "category_event_jd_resume_submit";
    //自定义事件：用户点击报名按钮
    public final static String GIO_EVENT_JOB_DETAIL_CONFIRM_SIGN = "category_event_jd_confirm_sign";
    //自定义事件：登录用户浏览工作详情页
    public final static String GIO_EVENT_JOB_DETAIL_LOGINED = "category_event_id_logined_job_detail";
    //自定义事件：未登录用户浏览工作详情页
    public final static String GIO_EVENT_JOB_DETAIL_UNLOGIN = "category_event_id_unlogin_job_detail";
    //自定义事件：显示报名弹窗
    public final static String GIO_EVENT_JOB_DETAIL_SIGN_POPUP_SHOW = "category_event_id_sign_popup_show";
    //自定义事件：显示报名成功弹窗
    public final static String GIO_EVENT_JOB_DETAIL_SIGN_SUCCEED_SHOW = "category_event_id_sign_succeed_show";
    //自定义事件：跳转填写简历页面
    public final static String GIO_EVENT_JOB_DETAIL_RESUME_EDIT_SHOW = "category_event_id_resume_edit_show";


    //自定义页面事件：工作详情页停留时间
    public final static String GIO_PAGE_EVENT_JOB_DETAIL_STAY_TIME = "page_event_id_job_detail_stay_time";

    //MVP虚拟登录用户属性值
    public final static String GIO_EVENT_CONSTANT_MVP = "MVP";
    //NORMAL虚拟登录用户属性值
    public final static String GIO_EVENT_CONSTANT_NORMAL = "NORMAL";

    /**
     * 设置growingio统计用户信息，同时获取ResumeBean传递个人信息
     *
     * @param resumeBean
     */
    public static void setGrowingIOCS(ResumeBean resumeBean, String address) {
        GrowingIOUtils.setUserId(String.valueOf(resumeBean.getId()));
        // A null name falls back to the phone; an empty but non-null name is kept and then sent as
        // "未知" by setPeopleVariable.
        GrowingIOUtils.setPeopleVariable("user_name", resumeBean.getName() != null ? resumeBean.getName() : resumeBean.getPhone());//姓名
        GrowingIOUtils.setPeopleVariable("user_address", address);//地址
        GrowingIOUtils.setPeopleVariable("user_phone", resumeBean.getPhone());//电话
        // Gender id 1 maps to 男, 2 to 女, and null or any other value to 未知; the null check comes
        // first so the later comparisons never unbox a null.
        if (resumeBean.getGender_id() == null) {
            GrowingIOUtils.setPeopleVariable("user_sex", "未知");//性别
        } else if (resumeBean.getGender_id() == 2) {
            GrowingIOUtils.setPeopleVariable("user_sex", "女");
        } else if (resumeBean.getGender_id() == 1) {
            GrowingIOUtils.setPeopleVariable("user_sex", "男");
        } else {
            GrowingIOUtils.setPeopleVariable("user_sex", "未知");
        }
        // Without a birthday no user_age is sent. A birthday later than now makes getAge throw
        // IllegalArgumentException, which leaves this method uncaught after the earlier variables
        // have already been set.
        if (resumeBean.getBirthday() != null) {
            GrowingIOUtils.setPeopleVariable("user_age", String.valueOf(GrowingIOUtils.getAge(new Date(resumeBean.getBirthday()))));//年龄
        }
    }

    /**
     * 用户登录后传入用户ID
     *
     * @param UserId
     */
    private static void setUserId(String UserId) {
        // In the shown code only setGrowingIOCS sets a real user id, and clearGrowingIOCS resets
        // it to an empty string.
        GrowingIO.getInstance().setUserId(UserId);
    }


    /**
     * 年龄计算
     *
     * @param birthDay
     * @return
     */
    public static int getAge(Date birthDay) {
        // A null birthDay gives 0. Example: a year difference of 24, with today's month and day
        // before the birthday's, gives 23. The comparison uses month and day, not day-of-year.
        Calendar cal = Calendar.getInstance();
        int age = 0;
        if (birthDay != null) {
            Date date = new Date();
            cal.setTime(date);
            // cal and today both start at the current moment; cal is then moved to the birthday so
            // the two can be compared field by field.
            Calendar today = Calendar.getInstance();
            today.setTime(date);
            cal.setTime(birthDay);
            // A birthday in the future is rejected instead of yielding a negative age.
            if (cal.after(today)) {
                throw new IllegalArgumentException(
                        "年龄不能超过当前日期");
            }
            age = today.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
            if (today.get(Calendar.MONTH) < cal.get(Calendar.MONTH)
                    || (today.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
                    && today.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
        }
        return age;
    }

    /**
     * 塞入事件
     *
     * @param eventName
     * @param key
     * @param value
     */
    public static void setEventTrack(String eventName, String key, String value) {
        // If put fails the exception is only printed, and the event is still tracked with the
        // object as it stands, possibly empty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GrowingIO.getInstance().track(eventName, jsonObject);
        LogUtil.d("SSSS", "track :" + eventName + " with object: " + jsonObject);
    }

    /**
     * 同GrowingIO设置事件参数
     *
     * @param eventName
     */
    public static void setEventTrack(String eventName) {
        GrowingIO.getInstance().track(eventName);
        LogUtil.d("SSSS", "track :" + eventName);
    }

    /**
     * 同GrowingIO设置事件参数
     *
     * @param eventName
     * @param value
     */
    public static void setEventTrack(String eventName, int value) {
        // The int overload sends the number itself as the event value instead of a key-value
        // object.
        GrowingIO.getInstance().track(eventName, value);
        LogUtil.d("SSSS", "track :" + eventName + " with value: " + value);
    }

    /**
     * 同GrowingIO设置页面属性
     *
     * @param activity
     * @param key
     * @param value
     */
    public static void setPageVariable(Activity activity, String key, String value) {
        // The String, Number and Boolean overloads each pass the value on with its own type to the
        // matching SDK call.
        GrowingIO.getInstance().setPageVariable(activity, key, value);
        LogUtil.d("SSSS", "pagevariable :" + key + " with value: " + value);
    }

    /**
     * 同GrowingIO设置页面属性
     *
     * @param activity
     * @param key
     * @param value    value是Number类型
     */
    public static void setPageVariable(Activity activity, String key, Number value) {
        GrowingIO.getInstance().setPageVariable(activity, key, value);
        LogUtil.d("SSSS", "pagevariable :" + key + " with value: " + value);
    }

    /**
     * 同GrowingIO设置页面属性
     *
     * @param activity
     * @param key
     * @param value    value是Boolean类型
     */
    public static void setPageVariable(Activity activity, String key, Boolean value) {
        GrowingIO.getInstance().setPageVariable(activity, key, value);
        LogUtil.d("SSSS", "pagevariable :" + key + " with value: " + value);
    }

    /**
     * 同GrowingIO设置页面属性
     *
     * @param activity
     * @param jsonObject
     */
    public static void setPageVariable(Activity activity, JSONObject jsonObject) {
        GrowingIO.getInstance().setPageVariable(activity, jsonObject);
    }

    /**
     * 同GrowingIO设置用户信息
     *
     * @param key
     */
    public static void setPeopleVariable(String key, String value) {
        // Null or empty values are replaced by "未知", so this wrapper never sends an empty value.
        GrowingIO.getInstance().setPeopleVariable(key, TextUtils.isEmpty(value)?"未知":value);
    }

    /**
     * 清空GrowingIO统计的用户信息
     */
    public static void clearGrowingIOCS() {
        // Goes to the SDK directly: setPeopleVariable would turn these empty strings into "未知"
        // instead of clearing them.
        GrowingIO mGrowingIO = GrowingIO.getInstance();
        mGrowingIO.setUserId("");
        mGrowingIO.setPeopleVariable("user_name", "");
        mGrowingIO.setPeopleVariable("user_address", "");
        mGrowingIO.setPeopleVariable("user_phone", "");
        mGrowingIO.setPeopleVariable("user_sex", "");
        mGrowingIO.setPeopleVariable("user_age", "");
    }
}
