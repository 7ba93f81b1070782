/*
 * Abstract Application base whose subclasses supply channel, credential and endpoint strings
 * through abstract methods. onCreate does nothing beyond the superclass, so setup runs only when
 * the subclass calls initBaseApp, initGrowingIOAndUM and initBugly. initBaseApp wires
 * ActivityLifecycleCallbackImp as both lifecycle callback and EventBus subscriber and sets up
 * routing and time-zone data. It then runs image loader, social, database and MultiDex setup on an
 * io thread while blocking, and finally sets OkGo common request headers. An activity list, filled
 * through addActivity and removeActivity, lets exit finish every listed activity.
 */
package com.teldezo.dlrbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.DeviceUtils;
import com.chenenyu.router.Configuration;
import com.chenenyu.router.Router;
import com.growingio.android.sdk.collection.GrowingIO;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.meituan.android.walle.WalleChannelReader;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orm.SugarContext;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class ApplicationBase extends Application {
    public static ApplicationBase baseApplication;
    private List<Activity> mActivityList = new LinkedList<Activity>();
    private ActivityLifecycleCallbackImp activityLifecycleCallback;

    /**
     * Returns the static field as is; it stays null until something assigns baseApplication.
     */
    public static ApplicationBase getBaseApplication() {
        return baseApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void initBaseApp(){
        activityLifecycleCallback = new ActivityLifecycleCallbackImp();
        registerActivityLifecycleCallbacks(activityLifecycleCallback);
        // Registering the same instance lets its refreshUI receive UIRefreshEvent; registration
        // works because that class declares this @Subscribe method.
        EventBus.getDefault().register(activityLifecycleCallback);
        Router.initialize(new Configuration.Builder()
                .setDebuggable(false)
                .registerModules("module1", "module2", "app")
                .build());
        AndroidThreeTen.init(this);
        // Runs on an io thread and waits until it is done. Any failure is caught and only logged,
        // so onError is never emitted and the handler-less blockingSubscribe() cannot crash.
        Observable.create(emitter -> {
            try {
                // Thread priority is NORM_PRIORITY - 2 = 3, the disc cache size is 1024 * 1024 *
                // 100 = 104,857,600 bytes, and LIFO serves the most recently queued image first.
                ImageLoaderConfiguration imgcfg = new ImageLoaderConfiguration.Builder(this)
                        .threadPriority(Thread.NORM_PRIORITY - 2)
                        .denyCacheImageMultipleSizesInMemory()
                        .discCacheFileNameGenerator(new Md5FileNameGenerator())
                        // 缓存100M
                        .discCacheSize(1024 * 1024 * 100)
                        // 缓存最大数量 300
                        .discCacheFileCount(300)
                        .tasksProcessingOrder(QueueProcessingType.LIFO).build();
                ImageLoader.getInstance().init(imgcfg);
                PlatformConfig.setWeixin(weixinId(), weixinSecret());
                PlatformConfig.setQQZone(qqId(), qqKey());
                SugarContext.init(this);
                MultiDex.install(this);
                emitter.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onComplete();
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).blockingSubscribe();
        // Runs after the blocking setup returns, so the headers are set only once the io-thread
        // work has finished or failed.
        initOkGo();
    }

    private void initOkGo() {
        OkGo.init(this);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("Teldezo-Agent", duldayAgent());
        // Numbers become header strings by appending "", so version code 42 becomes "42"; the SDK
        // level below is handled the same way.
        httpHeaders.put("Teldezo-Agent-Version", AppUtils.getAppVersionCode(this) + "");
        httpHeaders.put("Teldezo-Device-Code", DeviceUtils.getModel());
        httpHeaders.put("Teldezo-OS-Version", DeviceUtils.getSDKVersion()+"");
        httpHeaders.put("Teldezo-Device-Id", DeviceUtils.getAndroidID(this));
        OkGo.getInstance().addCommonHeaders(httpHeaders);
    }


    protected abstract String growingSchemeUrl();

    protected abstract String baseUrl();

    protected abstract String growingIOProjectId();

    //友盟渠道
    protected abstract String umengChnannel();

    protected abstract String weixinId();

    protected abstract String weixinSecret();

    protected abstract String qqId();

    protected abstract String qqKey();

    protected abstract String buglyId();

    protected abstract String duldayAgent();

    public void initGrowingIOAndUM(){
        // Reads the channel written into the installed package by Walle, falling back to "Tencent"
        // when none is found; the same value goes to UMeng and GrowingIO, so both report one
        // channel.
        String channel = WalleChannelReader.getChannel(getApplicationContext(), "Tencent");
        UMConfigure.init(this, null, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        GrowingIO.startWithConfiguration(this, new com.growingio.android.sdk.collection.Configuration()
                .setProjectId(growingIOProjectId())
                .setURLScheme(growingSchemeUrl())
                .setDebugMode(false)
                .trackAllFragments()
                .setChannel(channel));
    }
    /**
     * 初始化Bugly
     */
    public void initBugly() {
        Bugly.init(getApplicationContext(), buglyId(), false);
        // Turns off Beta's automatic upgrade-module initialization flag.
        Beta.autoInit = false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, makes classes in secondary dex files loadable
        // for all later startup code.
        MultiDex.install(this);
    }

    /**
     * 添加Activity到容器中
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // The list keeps strong references and allows duplicates; each added activity stays in it
        // until removeActivity is called.
        mActivityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        try {
            // Removes the first matching entry; an activity not in the list is simply ignored.
            mActivityList.remove(activity);
        } catch (Exception e) {
        }
    }

    /**
     * 遍历所有Activity并finish
     */
    public void exit() {
        try {
            // Finishes each non-null entry but leaves the list unchanged; if anything in the loop
            // throws, the process is ended with status 0.
            for (Activity activity : mActivityList) {
                if (activity != null) {
                    activity.finish();
                }

            }
        } catch (Exception e) {
            System.exit(0);
            e.printStackTrace();
        }
    }
}
