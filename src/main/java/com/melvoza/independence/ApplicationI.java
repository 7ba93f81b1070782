package com.melvoza.independence;

import com.melvoza.independence.app.MvpObserved;
import com.melvoza.independence.app.UserWatched;
import com.melvoza.independence.base.SharePreferenceManager;
import com.melvoza.independence.dagger.ComponentHolder;
import com.melvoza.independence.dagger.components.AppComponent;
import com.melvoza.independence.dagger.components.DaggerAppComponent;
import com.melvoza.independence.dagger.modules.AppModule;
import com.melvoza.independence.module.config.ConfigActivity;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.util.PreferencesUtils;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.teldezo.common.retrofit_rx.utils.AppSession;
import com.teldezo.dlrbase.ApplicationBase;
import com.teldezo.dlrbase.bean.LoginInfo;
import com.teldezo.dlrbase.common.CommonServer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The app's Application: supplies ApplicationBase's keys and ids, runs its init steps, points the
 * HTTP layers at the server kept by ConfigActivity, builds the Dagger AppComponent and sets the
 * router up. It also keeps the MvpObserved listeners told when the log-in state changes.
 */
public class ApplicationI extends ApplicationBase implements UserWatched {
    private static ApplicationI instance;

    @Inject
    SharePreferenceManager sharePreferenceManager;

    private final List<MvpObserved> mvpObserveds = new ArrayList<>();
    /**
     * The one Chuck interceptor of every HTTP client: its notification reads a buffer that all
     * instances share, and only one instance keeps those reads from racing requests made at once.
     */
    private ChuckInterceptor chuckInterceptor;

    public static ApplicationI getInstance() {
        return instance;
    }

    public ChuckInterceptor getChuckInterceptor() {
        return chuckInterceptor;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        chuckInterceptor = new ChuckInterceptor(this);
        baseApplication = this;
        PreferencesUtils.init(this, "independence");
        ConfigActivity.initBaseUrl();
        AppSession.getInstance().setBaseUrl(CommonServer.BASE_URL);

        AppComponent appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        ComponentHolder.setAppComponent(appComponent);
        appComponent.inject(this);
        ComponentHolder.setSharedManager(sharePreferenceManager);

        initBaseApp();
        RouterUtils.initRouter();
        initGrowingIOAndUM();
        initBugly();
    }

    @Override
    public void addMvp(MvpObserved mvp) {
        if (!mvpObserveds.contains(mvp)) {
            mvpObserveds.add(mvp);
        }
    }

    @Override
    public void removeMvp(MvpObserved mvp) {
        mvpObserveds.remove(mvp);
    }

    @Override
    public void notifyWatcherMvp(LoginInfo loginInfo) {
        for (MvpObserved mvp : new ArrayList<>(mvpObserveds)) {
            mvp.stateChange();
        }
    }

    @Override
    protected String growingSchemeUrl() {
        return CommonServer.GROWINGIO_SCHEME;
    }

    @Override
    protected String baseUrl() {
        return CommonServer.BASE_URL;
    }

    @Override
    protected String growingIOProjectId() {
        return CommonServer.GROWINGIO_PROJECT_ID;
    }

    @Override
    protected String umengChnannel() {
        return "Tencent";
    }

    @Override
    protected String weixinId() {
        return "YOUR_WEIXIN_APP_ID";
    }

    @Override
    protected String weixinSecret() {
        return "YOUR_WEIXIN_APP_SECRET";
    }

    @Override
    protected String qqId() {
        return "YOUR_QQ_APP_ID";
    }

    @Override
    protected String qqKey() {
        return "YOUR_QQ_APP_KEY";
    }

    @Override
    protected String buglyId() {
        return "YOUR_BUGLY_APP_ID";
    }

    @Override
    protected String duldayAgent() {
        return "2";
    }
}
