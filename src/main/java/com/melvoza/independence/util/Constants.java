/*
 * Holds shared constants: keys for passed values, numeric page ids and action codes, string keys
 * for stored data, and a few mutable static fields that keep process-wide state.
 */
package com.melvoza.independence.util;

import com.melvoza.independence.mode.request.housekeep.HousekeepAddressBean;

import java.util.Date;

public class Constants {

    /**
     * Keys for passing a job id, type and city id; sender and reader must use the same constant so
     * the strings match.
     */
    public static final String INTENT_JOB_ID = "jobId";

    public static final String INTENT_TYPE = "type";

    public static final String INTENT_CITY_ID = "cityId";

    // 页面id
    public static final int PAGE_HOME = 100;//首页
    /**
     * Page ids group by hundreds. The base value is a main page, and +1, +2 mark pages within it,
     * such as 200 for the part-time list and 201 for its detail page. Each value must stay unique.
     */
    public static final int PAGE_HOME_DIALOG = 101;//首页弹窗
    public static final int PAGE_HOME_ENTRY = 102;//首页入口
    public static final int PAGE_PART_TIME_JOB_ALL = 200;//兼职市场列表
    public static final int PAGE_PART_TIME_JOB_ALL_INFO = 201;//兼职市场详情页
    public static final int PAGE_PART_TIME_JOB_CHOICE = 300;//兼职甄选列表
    public static final int PAGE_PART_TIME_JOB_CHOICE_INFO = 301;//兼职甄选详情页
    public static final int PAGE_HOUSE_KEEP_HOME = 400;//管家首页
    public static final int PAGE_HOUSE_KEEP_FIRST = 500;//管家填写信息首页
    public static final int PAGE_HOUSE_KEEP_SECOND = 501;//管家填写生日二页
    public static final int PAGE_WORK_RECOMMEND = 600;//工作推荐页
    public static final int PAGE_WORK_DETAIL = 700;//工作详情页
    public static final int PAGE_LONGIN = 800;//登录页
    public static final int PAGE_CONSULT_DETAIL = 900;//咨询详情页
    /**
     * From 1000 on, ids still step by 100 per page.
     */
    public static final int PAGE_RESUME_FILL = 1000;//简历完善页面
    public static final int PAGE_ENROLL_CONFIRM = 1100;//报名详情页面
    public static final int PAGE_INSURANCE_EXPLAIN = 1200;//保险说明页面
    public static final int PAGE_ENROLL_SUCCESS = 1300;//报名成功页面



    /**
     * Static and non-final, this starts null and holds one value for the whole process, which any
     * code may overwrite.
     */
    public static Integer PAGE_PORTAL_ID=null;
    

    /**
     * Shared, overwritable state holding a housekeeping address; it is null until some code
     * assigns it.
     */
    public static HousekeepAddressBean usedAddress = null;

    /**
     * Both fields start null, so unboxing intervalTime before it is assigned throws a
     * NullPointerException.
     */
    public static Long intervalTime;
    public static Date lastUploadTime;


    //埋点使用
    public static final int ACTION_NORMAL = 1;
    /**
     * Action codes run from 1 to 60 without gaps or repeats. A new action should take the next
     * free number so existing codes keep their meaning.
     */
    public static final int ACTION_EXPOSURE = 2;
    public static final int ACTION_CLOSE = 3;
    public static final int ACTION_SKIP = 4;//跳过
    public static final int ACTION_BACK = 5;//返回

    public static final int ACTION_SHARE = 6;
    public static final int ACTION_HOUSEKEEP_ACTIVE = 7;
    public static final int ACTION_COPY_HOUSEKEEP_CONTACT = 8;
    public static final int ACTION_HOUSEKEEP_LOGIN = 9;
    public static final int ACTION_HOUSEKEEP_SELECT_SEX = 10;
    public static final int ACTION_HOUSEKEEP_SELECT_IDENTITY = 11;
    public static final int ACTION_HOUSEKEEP_BIRTHDAY = 12;
    public static final int ACTION_HOUSEKEEP_NEXT = 13;
    public static final int ACTION_HOUSEKEEP_DISTANCE = 14;
    public static final int ACTION_HOUSEKEEP_ADDRESS = 15;
    public static final int ACTION_HOUSEKEEP_WORK_TIME = 16;
    public static final int ACTION_HOUSEKEEP_ADD_WORK_TIME = 17;//点击添加时间
    public static final int ACTION_HOUSEKEEP_COMMIT = 18;
    public static final int ACTION_HOUSEKEEP_COMMIT_SUCCESS = 19;
    public static final int ACTION_HOUSEKEEP_COMMIT_FAILED = 20;
    public static final int ACTION_WORK_SETTING_REQUIREMENT = 21;//工作设置要求
    public static final int ACTION_WORK_ADDRESS = 22;//工作地址
    public static final int ACTION_UNDERSTAND_HOUSEKEEP = 23;//了解管家

    public static final int ACTION_SELECT_TYPE = 24;//选择工作
    public static final int ACTION_SELECT_REGION = 25;//选择区域
    public static final int ACTION_FILTER = 26;//筛选
    public static final int ACTION_PART_TIME_LIST =27;//点击职位
    public static final int ACTION_CHECK_BUSINESS =28;
    public static final int ACTION_CONSULT =29;//点击咨询
    public static final int ACTION_COLLECTION =30;//点击收藏
    public static final int ACTION_ENROLL =31;//点击报名
    public static final int ACTION_LOOK_CALENDAR =32;//查看日历
    public static final int ACTION_LOOK_MAP =33;//查看地图
    public static final int ACTION_MOBILE = 34;//手机号
    public static final int ACTION_IDENTIFYING_CODE = 35;//获取验证码
    public static final int ACTION_IDENTIFYING_CODE_INPUT = 36;
    public static final int ACTION_REGISTER = 37;//注册
    public static final int ACTION_PASSWORD_LOGIN = 38;//密码登录
    public static final int ACTION_LOGIN = 39;//登录
    public static final int ACTION_CONSULT_CONTENT_INPUT = 40;//输入咨询内容
    public static final int ACTION_SEND = 41;//发送
    public static final int ACTION_UPLOAD_HEADER = 42;//上传头像
    public static final int ACTION_INFO_INPUT = 43;//完善信息(管家)页面
    public static final int ACTION_START_SCHOOL_TIME = 44;//选择入学时间

    public static final int ACTION_ENGLISH_LEVEL = 45;//英语水平(完善简历)页面
    public static final int ACTION_HEALTH = 46;//上传健康证(完善简历)页面
    public static final int ACTION_PART_TIME_EXPERIENCE = 47;//兼职经历(完善简历)页面

    public static final int ACTION_NEW_USER_COMMIT = 48;//提交新用户信息
    public static final int ACTION_NEW_USER_COMMIT_SUCCESS = 49;//新用户信息提交成功
    public static final int ACTION_NEW_USER_COMMIT_FAILED = 50;//新用户信息提交失败
    public static final int ACTION_SELECT_WORK_ADDRESS = 51;//选择工作地点
    public static final int ACTION_SELECT_WORK_TIME = 52;//选择工作时间
    public static final int ACTION_NAME_INPUT = 53;//真实姓名
    public static final int ACTION_IDENTIFICATION = 54;//实名认证
    public static final int ACTION_CONFIRM_ENROLL = 55;//提交报名
    public static final int ACTION_IDENTIFICATION_CONFIRM_SUCCESS = 56;//报名成功
    public static final int ACTION_IDENTIFICATION_confirm_FAILED = 57;//报名失败
    public static final int ACTION_COMPLETE = 58;//完成
    public static final int ACTION_CALL_HOUSEKEEP = 59;//呼叫管家
    public static final int ACTION_SHARE_HOUSEKEEP_SECRET = 60;//分享管家秘籍

    /**
     * For these keys, the string content, not the constant name, is what has to match where a
     * value is written and read back.
     */
    public static final String SEVER_FILL_STATUS = "serverFillStatus";

    public static final String TIME_JSON = "timeJson";
    public static final String ADDRESS_JSON = "addressJson";
    public static final String HOUSEKEEP_SEX = "housekeep_sex";
    public static final String HOUSEKEEP_INDENTITY = "housekeep_indentity";
    public static final String HOUSEKEEP_BIRTHDAY = "housekeep_birthday";

    public static final String DISTANCE = "distance";

    //专用与页面之间跳转传递的参数
    public static final String INTENT_MVP = "mvp";

    public static final String IS_CLICK_UPLOAD = "isClickUpload";
    public static final String IS_UPLOAD = "isUpload";
}
