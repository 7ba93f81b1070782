package com.melvoza.independence.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.start.StartActivity;
import com.melvoza.independence.util.PreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import standin.backend.StandInServer;

import static org.junit.Assert.assertNotNull;

/**
 * Drives the app as a user does: start it, follow the screens it opens, tap and type.
 */
public final class AppFlow {

    /** The controllers of the screens opened here, to move them through their lifecycle. */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new WeakHashMap<>();

    private AppFlow() {
    }

    /** Starts the launcher and follows it to the main screen it hands on to. */
    public static MainActivity startApp(Intent launch) {
        StartActivity start = show(Robolectric.buildActivity(StartActivity.class, launch));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        MainActivity main = (MainActivity) next(start);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    public static MainActivity startApp() {
        return startApp(null);
    }

    /** Builds and shows the activity that `from` started last; `from` goes to the background. */
    public static Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), intent);
        background(from);
        return open(intent);
    }

    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return show(Robolectric.buildActivity(type, intent));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends Activity> T show(ActivityController<T> controller) {
        T activity = controller.setup().get();
        controllers.put(activity, controller);
        return activity;
    }

    /** Opens the screen `from` started for a result; `from` goes to the background meanwhile. */
    public static Activity nextForResult(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(from).getNextStartedActivity();
        background(from);
        return open(intent);
    }

    /** Taps the view, then lets the main looper run (the debouncing click listeners re-arm there). */
    public static void tap(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Types into the EditText with the id, inside the given view. */
    public static void type(View root, int id, String text) {
        EditText edit = (EditText) root.findViewById(id);
        edit.setText(text);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast, also for toasts with a custom view. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) {
            return text;
        }
        List<String> texts = AppTestBase.texts(toast.getView());
        return texts.isEmpty() ? null : texts.get(0);
    }

    /** Opens the log-in from the "me" tab, as a logged-out user taps its name line. */
    public static LoginActivity openLogin(MainActivity main) {
        tap(main, R.id.tab_my_center);
        tap(main, R.id.tv_name);
        return (LoginActivity) nextForResult(main);
    }

    /** Asks the server for a code for the phone on a screen with ed_phone and the code field. */
    public static String requestCode(StandInServer server, View root, String phone) {
        type(root, R.id.ed_phone, phone);
        tap(root.findViewById(R.id.myphonetext).findViewById(R.id.tv_code));
        AppTestBase.waitUntil(() -> server.lastSmsCode(phone) != null);
        // the code is issued before the reply (and its toast) reaches the app
        AppTestBase.settle();
        return server.lastSmsCode(phone);
    }

    /** Logs in with phone and SMS code from the "me" tab, ticking the terms; returns to main. */
    public static void logIn(StandInServer server, MainActivity main, String phone) {
        LoginActivity login = openLogin(main);
        smsLogIn(server, login, phone);
        back(main, login);
    }

    /** On the log-in screen: asks for a code, types it, ticks the terms and logs in. */
    public static void smsLogIn(StandInServer server, LoginActivity login, String phone) {
        View page = login.findViewById(R.id.container);
        String code = requestCode(server, page, phone);
        type(page.findViewById(R.id.myphonetext), R.id.ed_code, code);
        tap(login, R.id.login_select_iv);
        tap(login, R.id.tv_login);
        AppTestBase.waitUntil(login::isFinishing);
        assertNotNull(PreferencesUtils.getString("token"));
    }

    private static void background(Activity activity) {
        if (!activity.isFinishing()) {
            controllers.get(activity).pause().stop();
        }
    }

    /** Returns to a screen in the background once the one above it has finished. */
    public static void returnTo(Activity caller) {
        controllers.get(caller).restart().start().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Returns to the screen that started a finished one, with its result. */
    public static void back(Activity caller, Activity finished) {
        ActivityController<? extends Activity> controller = controllers.get(caller);
        controller.restart().start();
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
        controller.resume();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
