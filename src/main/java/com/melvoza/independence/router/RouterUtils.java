package com.melvoza.independence.router;

import android.content.Context;

import com.chenenyu.router.TeldezoRouter;
import com.chenenyu.router.MatcherRegistry;
import com.chenenyu.router.Router;
import com.chenenyu.router.matcher.DirectMatcher;
import com.chenenyu.router.matcher.SchemeMatcher;
import com.chenenyu.router.template.RouteTable;
import com.melvoza.independence.component.city.SelectCityActivity;
import com.melvoza.independence.module.authentication.AuthenticationActivity;
import com.melvoza.independence.module.brand.BrandDetailActivity;
import com.melvoza.independence.module.brand.BrandListActivity;
import com.melvoza.independence.module.company.CompanyDetailsActivity;
import com.melvoza.independence.module.home.screen.ScreenActivity;
import com.melvoza.independence.module.housekeep.HousekeepActivity;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.resume.EditResumeActivity;
import com.melvoza.independence.module.start.StartActivity;
import com.melvoza.independence.module.user.ResumeActivity;
import com.melvoza.independence.module.wallet.WalletMainActivity;
import com.melvoza.independence.module.work.general.DetailActivity;
import com.melvoza.independence.module.work.mvp.MvpDetailActivity;
import com.melvoza.independence.module.work.mvp.SignUpSuccessActivity;
import com.melvoza.independence.web.WebActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由跳转工具类
 */

public class RouterUtils {

    /**
     * The other constants are concatenated from this value when the class is initialized, so
     * reassigning it at runtime does not change them. None of these fields is final, so any code
     * can reassign them.
     */
    public static String ROUTER_BASE = "dlrc://";

    /**
     * 主页
     */
    public static String ROUTER_MAIN = ROUTER_BASE + "main";

    /**
     * 引导页
     */
    public static String ROUTER_START = ROUTER_BASE + "start";

    /**
     * 路由到webview
     */
    public static String ROUTER_WEBVIEW = ROUTER_BASE + "webview";

    /**
     * 品牌列表
     */
    public static String ROUTER_BRAND_LIST = ROUTER_BASE + "brandlist";

    /**
     * 岗位筛选
     */
    public static String ROUTER_JOB_TYPE = ROUTER_BASE + "jobtype";

    /**
     * Target of JobDetailInterceptor's redirect; the table maps it to DetailActivity.
     */
    public static String ROUTER_JOB_DETAIL = ROUTER_BASE + "jobdetail";

    /**
     * MVP招聘 兼职详情
     */
    public static String ROUTER_MVP_JOB_DETAIL = ROUTER_BASE + "mvp/jobdetail";

    /**
     * 管家招聘兼职详情
     */
    public static String ROUTER_KEEPER_JOB_DETAIL = ROUTER_BASE + "keeper/jobdetail";

    public static String ROUTER_BRAND_DETAIL = ROUTER_BASE + "branddetail";

    /**
     * 品牌公司
     */
    public static String ROUTER_COMPANY_DETAIL = ROUTER_BASE + "companydetail";

    /**
     * 首页 可切换
     */
    public static String ROUTER_TABBAR = ROUTER_BASE + "tabbar";

    /**
     * 管家服务
     */
    public static String ROUTER_HOUSE_KEEPER = ROUTER_BASE + "housekeeper";

    /**
     * 登录
     */
    public static String ROUTER_LOGIN = ROUTER_BASE + "login";

    /**
     * 新简历页面
     */
    public static String ROUTER_NEW_RESUME = ROUTER_BASE + "new/resume";

    /**
     * 旧的简历页面
     */
    public static String ROUTER_RESUME = ROUTER_BASE + "resume";

    /**
     * 我的收藏
     */
    public static String ROUTER_COLLECT = ROUTER_BASE + "collect";

    /**
     * 证件认证页面
     */
    public static String ROUTER_ATTESTATION = ROUTER_BASE + "attestation";

    /**
     * 投递信息页面
     */
    public static String ROUTER_INTENTION = ROUTER_BASE + "intention";

    /**
     * 钱包页面
     */
    public static String ROUTER_WALLET = ROUTER_BASE + "wallet";

    public static String ROUTER_WALLETACCOUNT = "walletaccount";

    /**
     * MVP简介页面
     */
    public static String ROUTER_MVP_INTRODUCE = ROUTER_BASE + "mvp/introduce";

    /**
     * 评价列表
     */
    public static String ROUTER_APPRAISE = ROUTER_BASE + "appraise";

    /**
     * 岗位咨询列表
     */
    public static String ROUTER_JOBCONSULT = ROUTER_BASE + "jobconsult";

    /**
     * 岗位咨询详情
     */
    public static String ROUTER_JOBSIGN = ROUTER_BASE + "jobsign";

    /**
     * MVP管理
     */
    public static String ROUTER_JOBMANAGER = ROUTER_BASE + "jobmanager";

    /**
     * 普通组管理页面
     */
    public static String ROUTER_JOBMANAGER2 = ROUTER_BASE + "jobmanager2";

    /**
     * 管家服务 中间页面
     */
    public static String ROUTER_MANAGER_MIDDLE = ROUTER_BASE + "managerMiddle";

    /**
     * 管家服务后兼职列表
     */
    public static String ROUTER_JOB_LIST = ROUTER_BASE + "joblist";

    /**
     * 选择城市
     */
    public static String ROUTER_SELECT_CITY = ROUTER_BASE + "selectCity";

    /**
     * MVP报名成功页面
     */
    public static String ROUTER_SIGN_UP_SUCCESS = ROUTER_BASE + "signupSuccess";

    /**
     * clear() runs first, so calling initRouter again leaves exactly these two matchers instead of
     * adding duplicates. The RouteTable callback copies the entries returned by getRouterTable
     * into the router's map.
     */
    public static void initRouter() {
        MatcherRegistry.clear();
        MatcherRegistry.register(new DirectMatcher(4096));
        /* by url scheme */
        MatcherRegistry.register(new SchemeMatcher(256));
        Router.handleRouteTable(new RouteTable() {
            @Override
            public void handle(Map<String, Class<?>> map) {
                map.putAll(RouterUtils.getRouterTable());
            }
        });
    }

    /**
     * Builds a new HashMap on every call, so callers may change it without affecting later calls.
     * Some targets share several keys: MANAGER_MIDDLE, HOUSE_KEEPER and JOB_LIST all open
     * HousekeepActivity, and TABBAR and MAIN both open MainActivity. Constants with no put here,
     * such as ROUTER_KEEPER_JOB_DETAIL or ROUTER_COLLECT, have no entry in this table.
     */
    public static Map<String, Class<?>> getRouterTable() {
        Map<String, Class<?>> map = new HashMap<>();
        map.put(RouterUtils.ROUTER_WEBVIEW, WebActivity.class);
        map.put(RouterUtils.ROUTER_BRAND_LIST, BrandListActivity.class);
        map.put(RouterUtils.ROUTER_JOB_TYPE, ScreenActivity.class);
        map.put(RouterUtils.ROUTER_JOB_DETAIL, DetailActivity.class);
        map.put(RouterUtils.ROUTER_BRAND_DETAIL, BrandDetailActivity.class);
        map.put(RouterUtils.ROUTER_COMPANY_DETAIL, CompanyDetailsActivity.class);
        map.put(RouterUtils.ROUTER_TABBAR, MainActivity.class);
        map.put(RouterUtils.ROUTER_MVP_JOB_DETAIL, MvpDetailActivity.class);
        map.put(RouterUtils.ROUTER_NEW_RESUME, ResumeActivity.class);
        map.put(RouterUtils.ROUTER_RESUME, EditResumeActivity.class);
        map.put(RouterUtils.ROUTER_WALLET, WalletMainActivity.class);
        map.put(RouterUtils.ROUTER_SIGN_UP_SUCCESS, SignUpSuccessActivity.class);
        map.put(RouterUtils.ROUTER_MANAGER_MIDDLE, HousekeepActivity.class);
        map.put(RouterUtils.ROUTER_HOUSE_KEEPER, HousekeepActivity.class);
        map.put(RouterUtils.ROUTER_JOB_LIST, HousekeepActivity.class);
        map.put(RouterUtils.ROUTER_LOGIN, LoginActivity.class);
        map.put(RouterUtils.ROUTER_SELECT_CITY, SelectCityActivity.class);
        map.put(RouterUtils.ROUTER_ATTESTATION, AuthenticationActivity.class);
        map.put(RouterUtils.ROUTER_MAIN,MainActivity.class);
        map.put(RouterUtils.ROUTER_START,StartActivity.class);
        return map;
    }

    /**
     * Builds with TeldezoRouter, not Router, like LoginInterceptor.
     */
    public static void go(Context context, String router) {
        // Passes no extras, so the target receives only the route string. Use the builder directly
        // when data must travel along.
        TeldezoRouter.build(router)
                .go(context);
    }
}
