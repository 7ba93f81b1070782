package com.melvoza.independence;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.melvoza.independence.module.config.ConfigActivity;
import com.melvoza.independence.util.PreferencesUtils;
import com.teldezo.common.retrofit_rx.utils.AppSession;
import com.teldezo.dlrbase.common.CommonServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import standin.backend.StandInServer;

/**
 * Runs the app as Android starts it (the manifest's Application) against a fresh stand-in backend,
 * pointed at it the way ConfigActivity keeps a chosen server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** RxJava tasks running now: a request on io() runs in one until its reply is posted to the main thread. */
    private static final AtomicInteger rxTasks = new AtomicInteger();
    public StandInServer server;

    @Before
    public void startServer() throws Exception {
        startProviders();
        server = StandInServer.start(0);
        PreferencesUtils.putString(ConfigActivity.TAG, server.baseUrl());
        PreferencesUtils.putString(ConfigActivity.FILE_URL, server.baseUrl() + "/files/");
        PreferencesUtils.putString(ConfigActivity.IMAGE_URL, server.baseUrl() + "/files/");
        PreferencesUtils.putString(ConfigActivity.POINT_URL, server.baseUrl());
        ConfigActivity.initBaseUrl();
        AppSession.getInstance().setBaseUrl(CommonServer.BASE_URL);
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            rxTasks.incrementAndGet();
            try {
                task.run();
            } finally {
                rxTasks.decrementAndGet();
            }
        });
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // One process holds one Application on Android; here each test makes its own, so the
        // process-wide EventBus is begun anew rather than keep the old ones' subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Android starts the manifest's content providers with the application; Robolectric makes
     * them only when first resolved, so they are resolved here once.
     */
    public static void startProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                app.getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        }
    }

    /** Runs the main looper until the condition holds (the HTTP replies come on other threads). */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 60000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the stand-in has answered the request and the app has taken the reply in. */
    public static void waitForReply(StandInServer server, String request) {
        waitUntil(() -> server.requests().contains(request));
        settle();
    }

    /** Runs the main looper until no request of the app's (RxJava or OkGo) is waiting for its reply. */
    public static void settle() {
        waitUntil(() -> rxTasks.get() == 0 && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** The texts of the shown TextViews (and their subclasses) in a view tree, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
