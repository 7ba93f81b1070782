/*
 * Hosts four tab fragments (home, work, news, personal center) in one container and switches them
 * with hide/show transactions, so each fragment is built once and then kept. Launch and new
 * intents pick a tab by an "index" extra, or route a "path" once the home fragment is attached.
 * Around that it runs background chores. Continuous location updates keep a per-city push tag and
 * may prompt a city switch. An RxBus signal drives an upload of locally stored events tracked by a
 * status column. Enrollment and housekeeping-profile requests return through LiveData observers
 * that write preferences. Dagger injection in init must happen before any presenter or view-model
 * call.
 */
package com.melvoza.independence.module.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.chenenyu.router.TeldezoRouter;
import com.chenenyu.router.RouteCallback;
import com.chenenyu.router.RouteResult;
import com.chenenyu.router.annotation.InjectParam;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.base.BaseActivity;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.bean.msg.MainNewBean;
import com.teldezo.dlrbase.common.CommonServer;
import com.teldezo.dlrbase.growingIO.GrowingIOUtils;
import com.teldezo.dlrbase.uiview.StatusBarView;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.beans.MessageEvent;
import com.melvoza.independence.beans.PointBean;
import com.melvoza.independence.component.route.LocationBean;
import com.melvoza.independence.dagger.ComponentHolder;
import com.melvoza.independence.dagger.components.DaggerActivityComponent;
import com.melvoza.independence.dagger.modules.ActivityModule;
import com.melvoza.independence.interfaces.Citypersenter;
import com.melvoza.independence.jpush.ExampleUtil;
import com.melvoza.independence.mode.request.housekeep.EnrollJobReq;
import com.melvoza.independence.mode.request.housekeep.HousekeepAddressBean;
import com.melvoza.independence.mode.response.housekeep.HousekeepSelectResp;
import com.melvoza.independence.module.home.HomePageFragment;
import com.melvoza.independence.module.housekeep.HousekeepApi;
import com.melvoza.independence.module.housekeep.HousekeepViewModel;
import com.melvoza.independence.module.main.home_auto_button.HomeButtonManage;
import com.melvoza.independence.module.main.point.PointViewModel;
import com.melvoza.independence.module.management.ManagementFragment;
import com.melvoza.independence.module.management.WorkFragment;
import com.melvoza.independence.module.message.NewsFragment;
import com.melvoza.independence.module.personal.CenterFragment;
import com.melvoza.independence.receiver.ImReceiver;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.util.Constants;
import com.melvoza.independence.util.DialgTools;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.JPushUtils;
import com.melvoza.independence.util.LoginUtils;
import com.melvoza.independence.util.MyDataBaseUtil;
import com.melvoza.independence.util.PreferencesUtils;
import com.melvoza.independence.util.RxBus;
import com.melvoza.independence.util.SystemUtil;
import com.melvoza.independence.web.WebActivity;
import com.melvoza.independence.yunba.YuBaBean;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jaeger.library.StatusBarUtil;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.beta.Beta;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ImReceiver.Messager supplies onMessage, onUnRead, messageType and findMainNewBean.
 * AMapLocationListener supplies onLocationChanged, which receives the fixes started in
 * initLocation.
 */
public class MainActivity extends BaseActivity implements ImReceiver.Messager, AMapLocationListener {

    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String TAG_LOCATION_CITY = "client_city";
    public static final String TAG_TEST = "test";
    public static final String TAG_PROD = "prod";
    private static final String JIAN_ZHI = "/react/mvpjobs";
    /**
     * Static, so every instance shares it. It starts as "show_page" and serves as the extra key in
     * init and onNewIntent. The generated injector replaces it with the "index" string extra when
     * that extra is present.
     */
    @InjectParam(key = "index")
    public static String SHOW_PAGE = "show_page";
    @BindView(R.id.main_image_home)
    ImageView ivHome;
    @BindView(R.id.main_btn_homPage)
    TextView tvHome;
    @BindView(R.id.main_image_find)
    ImageView ivManagement;
    @BindView(R.id.main_btn_find)
    TextView tvManagement;
    @BindView(R.id.main_image_attention)
    ImageView ivNews;
    @BindView(R.id.main_btn_look)
    TextView tvNews;
    @BindView(R.id.main_image_me)
    ImageView ivPersonal;
    @BindView(R.id.main_btn_me)
    TextView tvPersonal;

    @BindView(R.id.unread_customer)
    public TextView tv_unresd;
    @Inject
    MainPersenterImp mianPresenter;
    @Inject
    PointViewModel pointViewModel;
    /**
     * Serializes the enrolled job id lists before they are stored in preferences.
     */
    Gson gson = new Gson();
    @Inject
    HousekeepViewModel viewModel;
    /**
     * Non-null while a city-switch prompt is open. Both prompt callbacks set it back to null, so
     * onLocationChanged never stacks a second prompt.
     */
    DialgTools dialgTools = null;
    private FragmentManager mFragmentManager;
    private HomePageFragment mHomePageFragment;
    private WorkFragment mWorkFragment;
    private NewsFragment mNewsFragment;
    private CenterFragment mCenterFragment;
    /**
     * Tab index (1 to 4) of the last showFragment call. Starting at -1 makes the first call count
     * as a tab change.
     */
    private int selectedIndex = -1;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Read once in onCreate and stamped onto every uploaded event in reqData.
     */
    private String channelName;
    /**
     * Time of the back press that showed the exit toast; 0 until the first press.
     */
    private long mExitTime;
    /**
     * Holds the path-routing poll from intentParse so that onDestroy can cancel it.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private boolean isFirst;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Paired with the unregister in onDestroy; needed for messageEventBus to receive events.
        EventBus.getDefault().register(this);
        new NewsFragment().getUnreadMessage(this);
        Beta.init(getApplicationContext(), false);
        // Views must be bound before init, because showFragment hands them to the presenter and
        // the cutout check reads ivHome.
        ButterKnife.bind(this);
        initLocation();
        mFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager still holds the old fragments. Fetching them by
        // tag lets showFragment hide and show them instead of adding duplicates.
        if (savedInstanceState != null) {
            mHomePageFragment = (HomePageFragment) mFragmentManager.findFragmentByTag(HomePageFragment.class.getName());
            // WorkFragment is added under ManagementFragment's class name in showFragment, so it
            // must be looked up with that same tag.
            mWorkFragment = (WorkFragment) mFragmentManager.findFragmentByTag(ManagementFragment.class.getName());
            mNewsFragment = (NewsFragment) mFragmentManager.findFragmentByTag(NewsFragment.class.getName());
            mCenterFragment = (CenterFragment) mFragmentManager.findFragmentByTag(CenterFragment.class.getName());
        }
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setBackgroundDrawable(null);
        // init performs the Dagger injection. It has to run before rxBus, dataListener and the
        // observers below, which all use injected fields.
        init();
        HomeButtonManage.getInstance().saveBtnImg();
        rxBus();
        // If the package carries no channel, the given default name is used.
        channelName = WalleChannelReader.getChannel(getApplicationContext(), "Tencent");
        dataListener();
        // Receives the result of viewModel.selectHouseKeep from selectHouseKeepData. Nothing
        // changes unless the status is SUCCESS.
        viewModel.getHouseKeepSelectData().observe(this, result -> {
            HousekeepSelectResp resp = null;
            if (result.getStatus() == HttpResult.Status.SUCCESS) {
                if (result.getModel() != null) {
                    resp = result.getModel().getValue();
                    if (resp.getUserProfile().getAddresses() != null) {
                        for (HousekeepAddressBean bean : resp.getUserProfile().getAddresses()) {
                            // The loop has no break, so when several addresses have isDefault 1,
                            // the last one in the list becomes Constants.usedAddress.
                            if (bean.isDefault == 1) {
                                Constants.usedAddress = bean;
                            }
                        }
                    }
                }

                // serverFillStatus is written only when a model arrived. Otherwise the value set
                // by selectHouseKeepData stays.
                if (resp != null) {
                    PreferencesUtils.putBoolean("serverFillStatus", resp.getIsFilled());
                }
            }
        });
        // Runs after init has already shown the default tab, so an "index" or "path" extra
        // overrides that first choice.
        intentParse(getIntent());
        // Answer to the non-MVP request from enrollStatus or messageEventBus. An empty or null
        // list leaves the stored value untouched.
        viewModel.getEnrollJobIds().observe(this, result -> {
            if (result.getStatus() == HttpResult.Status.SUCCESS) {
                if (result.getModel() != null) {
                    List<String> values = result.getModel().getValue();
                    if (values != null && values.size() > 0) {
                        // The key is the resume id alone. The MVP list below uses the same id with
                        // an "_mvp" suffix.
                        PreferencesUtils.putString("" + ResumeBean.getResume(MainActivity.this).getId(), gson.toJson(values));
                        // Refreshing the home list lets its items reflect the ids just stored.
                        if (mHomePageFragment != null && mHomePageFragment.baseRecyclerAdapter != null) {//存完数据，刷新首页recyclerView
                            mHomePageFragment.baseRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        // Unlike the non-MVP observer, a null list is replaced by an empty one and still stored. A
        // later empty answer therefore overwrites an older non-empty value.
        viewModel.getEnrollMvpJobIds().observe(this, result -> {
            if (result.getStatus() == HttpResult.Status.SUCCESS) {
                if (result.getModel() != null) {
                    List<Long> values = result.getModel().getValue();
                    if (values == null) {
                        values = new ArrayList<Long>();
                    }
                    PreferencesUtils.putString(ResumeBean.getResume(MainActivity.this).getId() + "_mvp", gson.toJson(values));
                }
            }
        });
    }

    /**
     * Prefers a string "index" extra, falls back to an int one, and shifts it by one into a tab
     * index. When an index is applied it returns at once, so "path" is read only when no usable
     * index exists.
     */
    private void intentParse(Intent intent) {
        String indexVal = intent.getStringExtra("index");
        try {
            if (TextUtils.isEmpty(indexVal)) {
                // A missing int extra yields -1, which fails the >= 0 test and leaves indexVal
                // empty.
                if (intent.getIntExtra("index", -1) >= 0) {
                    indexVal = "" + intent.getIntExtra("index", -1);
                }
            }
            if (!TextUtils.isEmpty(indexVal)) {
                // Example: index "0" gives selectedIndex 1, the home tab. Because selectedIndex is
                // set before showFragment, that call sees no tab change. A non-numeric string
                // throws, the empty catch swallows it, and control falls through to the path
                // branch.
                selectedIndex = Integer.parseInt(indexVal) + 1;
                showFragment(selectedIndex);
                return;
            }
        } catch (Exception e) {
        }

        String path = intent.getStringExtra("path");

        if (!TextUtils.isEmpty(path)) {
            // Polls every 100 ms until the home fragment exists and is added, takes the first such
            // tick, then routes on the main thread. This keeps routed screens from opening before
            // the main UI is in place.
            mDisposables.add(Observable.interval(100, TimeUnit.MILLISECONDS)
                    .filter(count -> (mHomePageFragment != null && mHomePageFragment.isAdded()))
                    .firstElement()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(count -> {
                        // Routes the path. The callback only acts on failure, trying an embedded
                        // route and then an http(s) web page.
                        TeldezoRouter.build(path).go(this, new RouteCallback() {
                            @Override
                            public void callback(RouteResult routeResult, Uri uri, String msg) {
                                // A failed URI that already starts with ROUTER_BASE is left alone.
                                // Any other URI is searched for a route nested inside it.
                                if (routeResult == RouteResult.FAILED && !uri.toString().startsWith(RouterUtils.ROUTER_BASE)) {
                                    String target = "";
                                    if (!TextUtils.isEmpty(uri.getPath())) {
                                        Pattern pattern = Pattern.compile(".*(" + RouterUtils.ROUTER_BASE + ".*)");
                                        try {
                                            // The URI is decoded first so that a percent-encoded
                                            // nested route can match.
                                            Matcher matcher = pattern.matcher(URLDecoder.decode(uri.toString(), "UTF-8"));
                                            if (matcher.find()) {
                                                target = matcher.group(1);
                                            }
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (!TextUtils.isEmpty(target)) {
                                        TeldezoRouter.build(target).go(MainActivity.this, new RouteCallback() {
                                            @Override
                                            public void callback(RouteResult routeResult1, Uri uri, String s) {
                                                // If even the nested route fails, the main route is
                                                // opened.
                                                if (routeResult1 == RouteResult.FAILED) {
                                                    TeldezoRouter.build(RouterUtils.ROUTER_MAIN).go(MainActivity.this);
                                                }
                                            }
                                        });
                                    } else if (isWebUri(uri)) {
                                        // No nested route was found, so plain http or https links
                                        // open in WebActivity with the full URI.
                                        Intent intent = new Intent(MainActivity.this, WebActivity.class);
                                        intent.putExtra("url", uri.toString());
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }));
        }
    }

    /**
     * Null-safe. It is true only for an http or https scheme (any letter case) with a non-empty
     * host.
     */
    private static boolean isWebUri(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * Sends two enrollment requests that differ only in isMvp (0, then 1). Their answers arrive in
     * the observers registered in onCreate.
     */
    private void enrollStatus() {
        EnrollJobReq request = new EnrollJobReq();
        request.setIsMvp(0);
        viewModel.enrollJobIds(request);
        EnrollJobReq mvpRequest = new EnrollJobReq();
        mvpRequest.setIsMvp(1);
        viewModel.enrollMvpJobIds(mvpRequest);
    }

    /**
     * Any Integer posted on the RxBus reaches this subscriber. Only 999 starts an upload of
     * pending events.
     */
    public void rxBus() {
        RxBus.getInstance().register(Integer.class)
                .subscribe(integer -> {
                    if (integer == 999) {
                        // Rows are read at status 0, then moved to 1 before uploading. Status 1
                        // marks rows in flight until dataListener moves them to 2 (sent) or back
                        // to 0 (retry).
                        List<PointBean> list = MyDataBaseUtil.findByCondition(PointBean.class, "status = 0");
                        MyDataBaseUtil.update(PointBean.class, "update Point_Bean set status = 1 where status = 0");
                        pointViewModel.uploadPoints(reqData(list));
                    }

                });
    }

    /**
     * 数据处理
     *
     * @param list
     */
    private List<PointBean> reqData(List<PointBean> list) {
        // Mutates the given beans in place and returns the same list. Each bean gets platform code
        // 2, channel, device, app version and, when a resume id exists, the user id. Status and id
        // are cleared before sending.
        ResumeBean resumeBean = ResumeBean.getResume(this);
        for (PointBean pointBean : list) {
            pointBean.setPlatformCode(2);
            pointBean.setChannelName(channelName);
            pointBean.setDeviceID(SystemUtil.getDeviceId(this));
            pointBean.setDeviceBrand(SystemUtil.getDeviceBrand());
            pointBean.setAppVersionID("" + AppUtils.getAppVersionCode(this));
            pointBean.setStatus(null);
            pointBean.setId(null);
            // Without a resume id the user id is left as it was on the bean.
            if (resumeBean.getId() != null)
                pointBean.setUserID(resumeBean.getId() + "");
        }
        return list;
    }

    private void dataListener() {
        // Completes the status cycle started in rxBus by acting on the upload answer.
        pointViewModel.getPointData().observe(this, result -> {
            if (result.getStatus() == HttpResult.Status.SUCCESS) {
                LogUtil.i("point upload", "打点上传成功");
                // On success, in-flight rows become 2 and both retry timers are cleared.
                MyDataBaseUtil.update(PointBean.class, "update Point_Bean set status = 2 where status = 1");
                Constants.lastUploadTime = null;
                Constants.intervalTime = null;
            } else {//上传失败生成新的时间
                LogUtil.i("point upload", "打点上传失败");
                // On failure, in-flight rows return to 0 so the next 999 signal picks them up
                // again. The failure time and a random delay are recorded.
                MyDataBaseUtil.update(PointBean.class, "update Point_Bean set status = 0 where status = 1");
                Constants.lastUploadTime = new Date();
                Constants.intervalTime = random();
            }
        });
    }

    /**
     * 生成随机数
     */
    private long random() {
        // nextInt(20) gives 0 to 19, so the result lies between 60 and 1200. For example, a draw
        // of 4 gives (4+1)*60 = 300.
        Random random = new Random();
        return (random.nextInt(20) + 1) * 60;
    }


    /**
     * 根据本地家政资料更新服务器填写状态
     */
    private void selectHouseKeepData() {
        // Sets serverFillStatus on each resume. A local upload flag short-circuits to true.
        // Otherwise six locally stored fields are checked.
        boolean isUpload = PreferencesUtils.getBoolean("isClickUpload", false);
        if (isUpload) {
            PreferencesUtils.putBoolean("serverFillStatus", true);
            return;
        }
        // Each status ends as 1 when its field is missing (int 0 or string null) and 0 when it is
        // present.
        int statusIndentity = 0, statusSex = 0, statusDistance = 0, statusBirthday = 0, statusAddress = 0, statusTime = 0;
        statusIndentity = PreferencesUtils.getInt("housekeep_indentity", 0);
        if (statusIndentity != 0)
            statusIndentity = 0;
        else
            statusIndentity = 1;

        statusSex = PreferencesUtils.getInt("housekeep_sex", 0);
        if (statusSex != 0)
            statusSex = 0;
        else
            statusSex = 1;

        statusDistance = PreferencesUtils.getInt("distance", 0);
        if (statusDistance != 0)
            statusDistance = 0;
        else
            statusDistance = 1;

        statusBirthday = PreferencesUtils.getString("housekeep_birthday") != null ? 0 : 1;
        statusAddress = PreferencesUtils.getString("addressJson", null) != null ? 0 : 1;
        statusTime = PreferencesUtils.getString("timeJson", null) != null ? 0 : 1;
        // The product is non-zero only when all six statuses are 1, meaning nothing is filled
        // locally. One filled field makes it 0 and sets serverFillStatus to false.
        if (statusIndentity * statusSex * statusDistance * statusBirthday * statusAddress * statusTime != 0) {//都未填写
            if (LoginUtils.isLogin()) {//请求服务器
                // Asks the server instead. The observer registered in onCreate writes
                // serverFillStatus from the answer.
                viewModel.selectHouseKeep();
            } else {
                PreferencesUtils.putBoolean("serverFillStatus", false);
            }
        } else {//有已填写的
            PreferencesUtils.putBoolean("serverFillStatus", false);
        }
    }

    private void init() {
        // Fills the @Inject fields (presenter and both view models). Any use of them before this
        // line would find null.
        DaggerActivityComponent.builder().appComponent(ComponentHolder.getAppComponent()).activityModule(new ActivityModule(this)).build().inject(this);
        mianPresenter.getCities();
        mianPresenter.getMeta(this);
        // The key is the current SHOW_PAGE value, which the injector may have replaced. Without
        // that extra the home tab (1) is shown.
        showFragment(getIntent().getIntExtra(SHOW_PAGE, 1));
        // The cutout result is computed once and cached. Later launches skip this block because
        // the key exists.
        if (!PreferencesUtils.contains("cutoutExit")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {   //9.0及以上 通过获取安全区域
                // The short delay lets the view attach to the window, since getRootWindowInsets is
                // null before that.
                new Handler().postDelayed(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.P)
                    @Override
                    public void run() {
                        if (ivHome.getRootWindowInsets() == null) {
                            PreferencesUtils.putBoolean("cutoutExit", false);
                        } else {
                            DisplayCutout displayCutout = ivHome.getRootWindowInsets().getDisplayCutout();
                            if (displayCutout != null) {
                                // A cutout counts only when it takes up space at the top of the
                                // safe area.
                                if (displayCutout.getSafeInsetTop() > 0) {//有刘海
                                    PreferencesUtils.putBoolean("cutoutExit", true);
                                } else {
                                    PreferencesUtils.putBoolean("cutoutExit", false);
                                }
                            } else {
                                PreferencesUtils.putBoolean("cutoutExit", false);
                            }
                        }
                    }
                }, 10);
            } else {
                PreferencesUtils.putBoolean("cutoutExit", false);
                // Before API 28 no cutout API exists. On API 26 and 27 a status bar taller than 25
                // dp is taken as a cutout, and every other older level stays false.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {    //8.0 8.1
                    if (SizeUtils.px2dp(this, StatusBarView.getStatusBarHeight(this)) > 25) {//状态栏高度大于25dp视为有刘海
                        PreferencesUtils.putBoolean("cutoutExit", true);
                    }
                }
            }
        }


    }


    @OnClick({R.id.tab_home, R.id.tab_message, R.id.tab_my_center, R.id.tab_my_job})
    @Instrumented
    void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Tab ids map to indices: home 1, my job 2, message 3, my center 4.
        switch (view.getId()) {
            case R.id.tab_home:
                showFragment(1);
                break;
            case R.id.tab_my_job:
                showFragment(2);
                break;
            case R.id.tab_message:
                showFragment(3);
                break;
            case R.id.tab_my_center:
                showFragment(4);
                break;
        }
    }

    /**
     * Hides every existing tab fragment, then shows the chosen one or adds it under its class-name
     * tag. An index outside 1 to 4 changes no fragment but still updates selectedIndex and the
     * presenter.
     */
    public void showFragment(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // False when the same tab is selected again. For home this turns into
        // setScrollToTop(true), so a repeat tap scrolls to the top.
        boolean isMainTab = selectedIndex != index;
        selectedIndex = index;
        switch (index) {
            case 1:
                hideFragments(transaction);
                if (mHomePageFragment != null) {
                    mHomePageFragment.setScrollToTop(!isMainTab);
                    VdsAgent.onFragmentShow(transaction, mHomePageFragment, transaction.show(mHomePageFragment));
                } else {
                    mHomePageFragment = new HomePageFragment();
                    mHomePageFragment.setScrollToTop(false);
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.Fl_frame, mHomePageFragment, HomePageFragment.class.getName(),
                            transaction.add(R.id.Fl_frame, mHomePageFragment, HomePageFragment.class.getName()));
                }
                break;
            case 2:
                hideFragments(transaction);
                if (mWorkFragment != null) {
                    // Showing an existing work tab refreshes it, using the launching intent's
                    // "mvp" flag.
                    mWorkFragment.onRefresh(getIntent().getBooleanExtra("mvp", false));
                    VdsAgent.onFragmentShow(transaction, mWorkFragment, transaction.show(mWorkFragment));
                } else {
                    mWorkFragment = new WorkFragment();
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.Fl_frame, mWorkFragment, ManagementFragment.class.getName(),
                            transaction.add(R.id.Fl_frame, mWorkFragment, ManagementFragment.class.getName()));
                }
                break;
            case 3:
                hideFragments(transaction);
                if (mNewsFragment != null) {
                    VdsAgent.onFragmentShow(transaction, mNewsFragment, transaction.show(mNewsFragment));
                } else {
                    mNewsFragment = new NewsFragment();
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.Fl_frame, mNewsFragment, NewsFragment.class.getName(),
                            transaction.add(R.id.Fl_frame, mNewsFragment, NewsFragment.class.getName()));
                }
                break;
            case 4:
                hideFragments(transaction);
                if (mCenterFragment != null) {
                    VdsAgent.onFragmentShow(transaction, mCenterFragment, transaction.show(mCenterFragment));
                } else {
                    mCenterFragment = new CenterFragment();
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.Fl_frame, mCenterFragment, CenterFragment.class.getName(),
                            transaction.add(R.id.Fl_frame, mCenterFragment, CenterFragment.class.getName()));
                }
                break;
        }
        mianPresenter.onclick(index, ivHome, tvHome, ivManagement, tvManagement, ivNews, tvNews, ivPersonal, tvPersonal);
        // Allowing state loss lets this commit succeed when called after the state is saved, for
        // example from onActivityResult or onNewIntent.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Null fields are fragments never created, so they are skipped.
     */
    public void hideFragments(FragmentTransaction fragmentTransaction) {
        if (mHomePageFragment != null) {
            fragmentTransaction.hide(mHomePageFragment);
        }
        if (mWorkFragment != null) {
            fragmentTransaction.hide(mWorkFragment);
        }
        if (mNewsFragment != null) {
            fragmentTransaction.hide(mNewsFragment);
        }
        if (mCenterFragment != null) {
            fragmentTransaction.hide(mCenterFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 with result 200 re-shows the current tab and refreshes the home and center
        // fragments. Request 200 opens the returned URL in WebActivity.
        if (requestCode == 101) {
            if (resultCode == 200) {
                showFragment(selectedIndex);
                mHomePageFragment.stateChange();
                if (mCenterFragment != null) {
                    mCenterFragment.setinfo();
                    mCenterFragment.pull();
                }
            }
        } else if (requestCode == 200) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            // The URL comes from the "result" extra of the returned intent.
            String url = bundle.getString("result");
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title", "样例兼职");
            intent.putExtra("url", url);
            startActivity(intent);
        }
        switch (requestCode) {
            // Index 5 matches no case in showFragment, so only selectedIndex and the presenter see
            // it.
            case 1111:
                if (resultCode == 1111) {
                    showFragment(5);
                }
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume. The profile fill status, push alias, enrollment ids and
        // environment tags are all refreshed here.
        super.onResume();
        selectHouseKeepData();
        ResumeBean resumeBean = ResumeBean.getResume(this);
        if (resumeBean.getId() != null) {
            // The alias is "end_c_id_" followed by the resume id. A result code of 0 posts a
            // "bind" event, which messageEventBus turns into a binding request.
            JPushInterface.setAlias(this, "end_c_id_" + resumeBean.getId(), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    if (i == 0) {
                        EventBus.getDefault().post(new MessageEvent("bind", "bind"));
                    }
                }
            });
            enrollStatus();
        }
        //绑定与解绑开关
        String TEST = "http://test.example";
        // When BASE_URL equals TEST, the test tag is added and the prod tag deleted. Otherwise
        // prod is added and test deleted. JPUSH_BIND_SWITCH always holds the tag being removed.
        String JPUSH_BIND_SWITCH = TEST.equals(CommonServer.BASE_URL) ? TAG_PROD : TAG_TEST;
        JPushUtils.addJPushTag(this, TEST.equals(CommonServer.BASE_URL) ? TAG_TEST : TAG_PROD);
        JPushUtils.deleteJPushTag(this, JPUSH_BIND_SWITCH);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // A "Refresh" extra refreshes an existing work tab using the intent's "mvp" flag.
        if (intent.getBooleanExtra("Refresh", false)) {
            if (mWorkFragment != null) {
                if (intent.getBooleanExtra("mvp", false)) {
                    mWorkFragment.onRefresh(true);
                } else {
                    mWorkFragment.onRefresh(false);
                }
            }
        }
        // Default 0 means no tab change, because valid tab indices start at 1.
        int index = intent.getIntExtra(SHOW_PAGE, 0);
        if (index != 0) {
            showFragment(index);
        }
        // The new intent's index or path is handled the same way as the launch intent's.
        intentParse(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onMessage(YuBaBean msg) {
        // Any received message shows the unread badge. Only onUnRead hides it.
        tv_unresd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUnRead(int unRead) {
        // A count of 0 or below hides the badge.
        if (unRead > 0) {
            tv_unresd.setVisibility(View.VISIBLE);
        } else {
            tv_unresd.setVisibility(View.GONE);
        }
    }

    @Override
    public int[] messageType() {
        // Message types 1 to 9 are the ones this receiver handles.
        return new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9};
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //当点击的时退出键时
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first event of a back press (repeat count 0) gets here, so holding the key
            // does not count as a second press.
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 执行退出功能
     */
    public void exit() {
        // Two presses within 2000 ms exit. Example: a first press at 10000 ms shows the toast and
        // stores 10000. A second press at 11500 ms gives 1500, which is not above 2000, so the app
        // finishes and the process exits.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast toast = Toast.makeText(this, "再按一次退出样例", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the EventBus subscriber registered in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        RxBus.getInstance().unregisterAll();
        // Cancels a pending path-routing poll so it cannot fire after destruction.
        mDisposables.clear();

        // Location updates continue until this point, so the client is stopped, destroyed and
        // dropped here.
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    /**
     * Starts high-accuracy, repeating location updates delivered to onLocationChanged.
     */
    public void initLocation() {
        //初始化client
        mlocationClient = new AMapLocationClient(this);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        mlocationClient.setLocationListener(this);
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000 * 60 * 5);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        // With the 1000*60*5 = 300000 ms interval above, the client keeps reporting every five
        // minutes until onDestroy stops it.
        mLocationOption.setOnceLocationLatest(false);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    @Instrumented
    public void onLocationChanged(AMapLocation aMapLocation) {
        VdsAgent.onLocationChanged(this, aMapLocation);
        // Error code 0 means a valid fix. Any other code is only logged.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                //纬度
                GetAddressInfo.savaLatitude(this, aMapLocation.getLatitude() + "");
                //经度
                GetAddressInfo.savaLongitude(this, aMapLocation.getLongitude() + "");
                // The area code is parsed as an int to build the LocationBean. A non-numeric code
                // throws NumberFormatException.
                LocationBean locationBean = new LocationBean(
                        Integer.parseInt(aMapLocation.getAdCode()),
                        aMapLocation.getLongitude(), aMapLocation.getLatitude());
                //当前位置 存储的是区id
                GetAddressInfo.savaCurrentlocation(this, locationBean.getCityId() + "");
                GetAddressInfo.savaCurrentlocationName(this, aMapLocation.getCity());
                GetAddressInfo.savaCurrentAddress(this, aMapLocation.getAddress());
                // The stored tag has the form "client_city_<id>". When it is missing or differs,
                // the old tag is removed and the new one is added and saved, so at most one city
                // tag is kept.
                String clientCity = PreferencesUtils.getString(TAG_LOCATION_CITY);
                String currentCity = TAG_LOCATION_CITY + "_" + String.valueOf(locationBean.getCityId());
                if (clientCity == null || !clientCity.equals(currentCity)) { //客户端存的为null，或者跟当前城市不相同
                    if (!TextUtils.isEmpty(clientCity)) {
                        JPushUtils.deleteJPushTag(this, clientCity);
                    }
                    JPushUtils.addJPushTag(this, TAG_LOCATION_CITY + "_" + String.valueOf(locationBean.getCityId()));
                    PreferencesUtils.putString(TAG_LOCATION_CITY, TAG_LOCATION_CITY + "_" + String.valueOf(locationBean.getCityId()));
                }
                // A prompt is shown only when the current location matches neither the chosen city
                // nor the last confirmed location.
                if (!(GetAddressInfo.getCurrentlocation(this) == GetAddressInfo.getCityshi(this)) && !(GetAddressInfo.getCurrentlocation(this) == GetAddressInfo.getCitylocation(this))) {
                    //当前地址和筛选切换的地址不一样
                    final int cityId = locationBean.getCityId();//城市id
                    final String cityname = aMapLocation.getCity();//城市名
                    if (dialgTools == null) {
                        dialgTools = new DialgTools();
                        // Creating dialgTools before showing the prompt blocks further prompts
                        // from later fixes until a callback clears it.
                        dialgTools.showCity(this, cityname, new Citypersenter() {
                            @Override
                            public void ok(String idname) {
                                // Accepting makes the located city the chosen city and reloads the
                                // home data.
                                GetAddressInfo.savaCityshi(MainActivity.this, "" + cityId);
                                GetAddressInfo.savaCityname(MainActivity.this, cityname);
                                if (mHomePageFragment != null) mHomePageFragment.pulldata();
                                dialgTools = null;
                            }

                            @Override
                            public void error(String idname) {
                                // Declining records the city as the current and confirmed
                                // location, so the comparison above does not prompt again for it.
                                GetAddressInfo.savaCurrentlocation(MainActivity.this, "" + cityId);
                                GetAddressInfo.savaCitylocation(MainActivity.this, "" + cityId);
                                dialgTools = null;
                            }
                        });
                    }

                }
                // Both values are sent as user variables to analytics on each successful fix.
                GrowingIOUtils.setPeopleVariable("user_city", aMapLocation.getCity());
                GrowingIOUtils.setPeopleVariable("user_district", aMapLocation.getDistrict());
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                LogUtil.e("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void findMainNewBean(MainNewBean mainNewBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent messageEvent) {
        // "loginActivity" sends the same two enrollment requests as enrollStatus. "bind" comes
        // from the alias callback in onResume.
        if (messageEvent.code.equals("loginActivity")) {
            //登陆后获取报名信息
            EnrollJobReq request = new EnrollJobReq();
            request.setIsMvp(0);
            viewModel.enrollJobIds(request);
            EnrollJobReq mvpRequest = new EnrollJobReq();
            mvpRequest.setIsMvp(1);
            viewModel.enrollMvpJobIds(mvpRequest);

        } else if (messageEvent.code.equals("bind")) {
            HousekeepApi housekeepApi = new HousekeepApi(MainActivity.this);
            housekeepApi.binding().execute();
        }
    }

    //接收JPush消息广播
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            try {
                // Only intents whose action equals MESSAGE_RECEIVED_ACTION are read. The empty
                // catch swallows any exception.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                }
            } catch (Exception e) {
            }
        }
    }


}
