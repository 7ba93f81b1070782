/*
 * Turns a RouteBean into a screen launch: the numeric view code picks the target activity and the
 * JSON in parameters supplies its extras. startActivity first checks whether the code is in the
 * no-login list and, if not, requires a logged-in user. It then parses parameters, builds an
 * Intent in the switch and starts it from the given context. The return value tells whether the
 * route was handled, not whether a screen opened.
 */
package com.melvoza.independence.util;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teldezo.dlrbase.bean.RouteBean;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.module.auditing.AuditingPassActivity;
import com.melvoza.independence.module.auditing.ResumeNoPassActivity;
import com.melvoza.independence.module.authentication.AuthenticationActivity;
import com.melvoza.independence.module.brand.BrandDetailActivity;
import com.melvoza.independence.module.brand.BrandListActivity;
import com.melvoza.independence.module.collection.CollectionActivity;
import com.melvoza.independence.module.home.screen.ScreenActivity;
import com.melvoza.independence.module.intension.IntentionSettingActivity;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.management.complaint.ReportListActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.module.resume.EditResumeActivity;
import com.melvoza.independence.module.resume.base.ResumeBasicInfoActivity;
import com.melvoza.independence.module.wallet.WalletMainActivity;
import com.melvoza.independence.module.work.general.DetailActivity;
import com.melvoza.independence.module.work.mvp.MvpDetailActivity;
import com.melvoza.independence.mvp.activity.information.IntroduceMvpActivity;
import com.melvoza.independence.web.WebActivity;

public class RouteUtil {
    /**
     * Has no case in startActivity, so a logged-in user routed here gets false and nothing starts.
     */
    public static final int NONE = 0;
    //首页兼职tab
    public static final int JOBS = 1;
    //首页订单tab
    public static final int JOBS_MY_C = 2;
    //品牌列表
    public static final int ORGS = 3;
    //品牌详情
    public static final int ORG = 4;
    //编辑简历
    public static final int RESUME_ME = 5;
    //个人信息
    public static final int RESUME_BASE = 6;
    //我的收藏
    public static final int COLLECTIONS = 7;
    //认证C端
    public static final int VERIFICATION_C = 8;
    //求职意向
    public static final int INTENTION = 9;
    //我的钱包
    public static final int WALLET_CASH = 10;
    //绑定银行卡
    public static final int WALLET_CARD = 11;
    //兼职详情
    public static final int JOB = 12;
    //跳转url
    public static final int URL = 13;
    //发布兼职
    public static final int JOB_PUBLISH = 14;

    //认证B端
    public static final int VERIFICATION_B = 15;
    //简历追踪
    public static final int RESUME_TRACE = 16;
    //工单评论
    public static final int COMMENT_MY_B = 17;
    //兼职追踪
    public static final int JOB_MY_B = 18;
    //简历库
    public static final int RESUME_SOMEONE = 19;
    //MVP审核通过
    public static final int MVP_REVIEW_THROUGH = 20;
    //MVP审核未通过
    public static final int MVP_REVIEW_NO_THROUGH = 21;
    //MVP介绍
    public static final int MVP_QUALIFIED = 22;
    //MVP首页兼职详情
    public static final int MVP_PART_TIME_DETAILS = 23;

    //MVP首页追踪工单
    public static final int MVP_JOB_TRACKING = 24;

    /**
     * Only these five codes open without login; every other code, including unknown ones, goes
     * through LoginUtils.isLogin first.
     */
    private static final int[] noNeedLoginId = {JOBS, ORGS, ORG, JOB, URL};


    /**
     * Returns false for a null bean or context and for codes with no case; returns true once a
     * screen was started or the route was handled another way.
     */
    public static boolean startActivity(RouteBean bean, Context context) {
        Intent intent = null;
        if (bean != null && context != null) {
            boolean needLogin = true;
            for (int anNoNeedLoginId : noNeedLoginId) {
                if (bean.view == anNoNeedLoginId) {
                    needLogin = false;
                    break;
                }
            }
            // A login-required code with no logged-in user returns true before anything is parsed
            // or started, so callers treat it as handled.
            if (needLogin && !LoginUtils.isLogin(context))
                return true;

            // When parsing yields null, an empty object takes its place so every getter below
            // runs, with getIntValue giving 0 and getString giving null for missing keys.
            JSONObject json = JSONObject.parseObject(bean.parameters);
            if (json == null)
                json = JSONObject.parseObject("{}");
            LogUtil.e("yjz", JSON.toJSONString(bean));
            // Codes without a case, such as JOB_PUBLISH or VERIFICATION_B, leave intent null and
            // the method returns false.
            switch (bean.view) {
                case JOBS_MY_C:
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra(MainActivity.SHOW_PAGE, 2);
                    // A missing type key reaches MainActivity as 0.
                    intent.putExtra("type", json.getIntValue("type"));
                    break;
                case RESUME_ME:
                    intent = new Intent(context, EditResumeActivity.class);
                    break;
                case JOBS:
                    intent = new Intent(context, ScreenActivity.class);
                    // The parameters key id is passed on under the extra name jobtype, e.g.
                    // {"id":3} gives jobtype 3.
                    intent.putExtra("jobtype", json.getIntValue("id"));
                    intent.putExtra("title", json.getString("title"));
                    break;
                case ORGS:
                    intent = new Intent(context, BrandListActivity.class);
                    intent.putExtra("type", json.getIntValue("type"));
                    break;
                case ORG:
                    intent = new Intent(context, BrandDetailActivity.class);
                    intent.putExtra("store", json.getIntValue("id"));
                    break;
                case VERIFICATION_C:
                    // selectActivity does its own launch, so this case returns true without
                    // reaching the shared startActivity call below.
                    AuthenticationActivity.selectActivity(context);
                    return true;
                case INTENTION:
                    intent = new Intent(context, IntentionSettingActivity.class);
                    break;
                case RESUME_BASE:
                    intent = new Intent(context, ResumeBasicInfoActivity.class);
                    break;
                case COLLECTIONS:
                    intent = new Intent(context, CollectionActivity.class);
                    break;
                case WALLET_CASH:
                    intent = new Intent(context, WalletMainActivity.class);
                    break;
                case WALLET_CARD:
                    intent = new Intent(context, WalletMainActivity.class);
                    // Same activity as WALLET_CASH; only the view extra, set to 11, tells them
                    // apart.
                    intent.putExtra("view", WALLET_CARD);
                    break;
                case JOB:
                    intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("jobId", json.getIntValue("job_id"));
                    intent.putExtra("cityId", json.getIntValue("city_Id"));
                    break;
                case URL:
                    intent = new Intent(context, WebActivity.class);
                    intent.putExtra("title", json.getString("title"));
                    intent.putExtra("url", json.getString("url"));
                    intent.putExtra("share_url", json.getString("share_url"));
                    break;
                case MVP_REVIEW_THROUGH:
                    intent = new Intent(context, AuditingPassActivity.class);
                    break;
                case MVP_REVIEW_NO_THROUGH:
                    intent = new Intent(context, ResumeNoPassActivity.class);
                    break;
                case MVP_QUALIFIED:
                    // The url comes from MetaDataManager rather than from parameters, so this
                    // route ignores its JSON.
                    intent = new Intent(context, IntroduceMvpActivity.class).putExtra("url", MetaDataManager.getInstance(context).getMvp_intro()).putExtra("isshow", true);

                    break;
                case MVP_PART_TIME_DETAILS:
                    intent = new Intent(context, MvpDetailActivity.class);
                    // jobId goes out as a String here, e.g. {"job_id":37} becomes "37", while the
                    // JOB case sends an int, so each receiver must read the type it is given.
                    intent.putExtra("jobId", "" + json.getIntValue("job_id"));
                    intent.putExtra("cityId", json.getIntValue("cityId"));
                    break;
                case MVP_JOB_TRACKING:
                    intent = new Intent(context, ReportListActivity.class);
                    intent.putExtra("jobId", "" + json.getIntValue("job_id"));
                    intent.putExtra("cityId", json.getIntValue("city_id"));
                    // ReportListActivity gets mvp=true only from this route.
                    intent.putExtra("mvp", true);
                    break;

            }

            // Every case except VERIFICATION_C either sets intent or is absent from the switch, so
            // a null here means the code had no case.
            if (intent != null) {
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }


}
