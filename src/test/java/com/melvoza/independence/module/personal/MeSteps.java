package com.melvoza.independence.module.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.component.gallery.SelectPictureActivity;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.resume.EditResumeActivity;
import com.melvoza.independence.module.start.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the "me" tests share: the "me" tab of the main screen, the log-in it asks for, and a
 * picture picked through the app's picker.
 */
public final class MeSteps {
    /** The seeded user (name, sex, birthday and city on the resume). */
    public static final String SEEDED = "13800000001";

    private MeSteps() {
    }

    /** The main screen the start screen leads to, with its "me" tab shown. */
    public static ActivityController<MainActivity> meTab() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        System.out.println("TIME 1 " + System.currentTimeMillis());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        System.out.println("TIME 2 " + System.currentTimeMillis());
        Intent intent = shadowOf(start).getNextStartedActivity();
        System.out.println("TIME 3 " + System.currentTimeMillis());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        System.out.println("TIME 4 " + System.currentTimeMillis());
        main.get().findViewById(R.id.tab_my_center).performClick();
        System.out.println("TIME 5 " + System.currentTimeMillis());
        AppTestBase.waitUntil(() -> main.get().getSupportFragmentManager().findFragmentByTag(CenterFragment.class.getName()) != null);
        System.out.println("TIME 6 " + System.currentTimeMillis());
        return main;
    }

    /** The "me" tab with the user logged in through it. */
    public static ActivityController<MainActivity> loggedIn(StandInServer server, String phone) {
        ActivityController<MainActivity> main = meTab();
        System.out.println("TIME 7 " + System.currentTimeMillis());
        logIn(server, main, phone);
        System.out.println("TIME 8 " + System.currentTimeMillis());
        return main;
    }

    /** Starts the screen the given one started last, checking it is of the expected class. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("TIME 9 " + System.currentTimeMillis());
        assertNotNull(type.getSimpleName() + " opens", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Logs in from the "me" tab by tapping the name line, with the code the server sent. */
    public static void logIn(StandInServer server, ActivityController<MainActivity> main, String phone) {
        if (Boolean.getBoolean("me.shortcut")) { // DEBUG-ONLY
            com.melvoza.independence.util.PreferencesUtils.putBoolean("loginValid", true);
            com.melvoza.independence.util.PreferencesUtils.putString("token", server.login(phone));
            main.pause().resume();
            AppTestBase.waitUntil(() -> com.teldezo.dlrbase.bean.ResumeBean.getResume(main.get()).getId() != null);
            main.pause().resume();
            AppTestBase.waitUntil(() -> true);
            return;
        }
        main.get().findViewById(R.id.tv_name).performClick();
        System.out.println("TIME 10 " + System.currentTimeMillis());
        logInOnScreen(server, main.get(), phone);
        System.out.println("TIME 11 " + System.currentTimeMillis());
        main.pause().resume();
        System.out.println("TIME 12 " + System.currentTimeMillis());
        AppTestBase.waitUntil(() -> true);
        System.out.println("TIME 13 " + System.currentTimeMillis());
    }

    /** Completes the log-in screen that caller opened last (accepts the terms, asks for a code). */
    public static void logInOnScreen(StandInServer server, Activity caller, String phone) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        System.out.println("TIME 14 " + System.currentTimeMillis());
        assertNotNull("the log-in screen opens", request);
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup();
        System.out.println("TIME 15 " + System.currentTimeMillis());
        LoginActivity screen = login.get();
        System.out.println("TIME 16 " + System.currentTimeMillis());
        screen.findViewById(R.id.login_select_iv).performClick();
        System.out.println("TIME 17 " + System.currentTimeMillis());
        ((EditText) screen.findViewById(R.id.ed_phone)).setText(phone);
        System.out.println("TIME 18 " + System.currentTimeMillis());
        screen.findViewById(R.id.tv_code).performClick();
        System.out.println("TIME 19 " + System.currentTimeMillis());
        AppTestBase.waitUntil(() -> server.lastSmsCode(phone) != null);
        System.out.println("TIME 20 " + System.currentTimeMillis());
        ((EditText) screen.findViewById(R.id.ed_code)).setText(server.lastSmsCode(phone));
        System.out.println("TIME 21 " + System.currentTimeMillis());
        screen.findViewById(R.id.tv_login).performClick();
        System.out.println("TIME 22 " + System.currentTimeMillis());
        AppTestBase.waitUntil(screen::isFinishing);
        System.out.println("TIME 23 " + System.currentTimeMillis());
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        System.out.println("TIME 24 " + System.currentTimeMillis());
    }

    /**
     * Picks one picture in the picker the caller opened last (through the system picker it
     * offers, handed a file) and gives the picker's answer back to the caller.
     */
    public static void pickPicture(Activity caller) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        System.out.println("TIME 25 " + System.currentTimeMillis());
        assertNotNull("the picture picker opens", request);
        assertEquals(SelectPictureActivity.class.getName(), request.intent.getComponent().getClassName());
        SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class, request.intent).setup().get();
        System.out.println("TIME 26 " + System.currentTimeMillis());
        picker.findViewById(R.id.tv_pick_system).performClick();
        System.out.println("TIME 27 " + System.currentTimeMillis());
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        System.out.println("TIME 28 " + System.currentTimeMillis());
        assertEquals(Intent.ACTION_CHOOSER, system.intent.getAction());
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        System.out.println("TIME 29 " + System.currentTimeMillis());
        AppTestBase.waitUntil(picker::isFinishing);
        System.out.println("TIME 30 " + System.currentTimeMillis());
        shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        System.out.println("TIME 31 " + System.currentTimeMillis());
    }

    /** A small PNG outside the app's own folders, as a device's gallery holds one. */
    private static File picture() {
        try {
            File file = File.createTempFile("photo", ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff3366cc);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Opens the hub's "我的简历" from the logged-in "me" tab. */
    public static ActivityController<EditResumeActivity> resumeHub(ActivityController<MainActivity> main) {
        click(main.get().findViewById(R.id.relayout_resume));
        System.out.println("TIME 32 " + System.currentTimeMillis());
        return next(main.get(), EditResumeActivity.class);
    }

    /** Taps "编辑" of a section of the resume hub (the hub ignores taps less than 1 s apart). */
    public static void editSection(EditResumeActivity hub, int sectionId) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        ViewGroup section = hub.findViewById(sectionId);
        System.out.println("TIME 33 " + System.currentTimeMillis());
        click(section.getChildAt(section.getChildCount() - 1));
        System.out.println("TIME 34 " + System.currentTimeMillis());
    }

    /** The texts of the rows a list's adapter holds (header rows included). */
    public static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        System.out.println("TIME 35 " + System.currentTimeMillis());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(AppTestBase.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** Taps a row of a list as a user would. */
    public static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        System.out.println("TIME 36 " + System.currentTimeMillis());
        AppTestBase.waitUntil(() -> true);
        System.out.println("TIME 37 " + System.currentTimeMillis());
    }

    /** Clicks a view and lets the main looper run. */
    public static void click(View view) {
        view.performClick();
        System.out.println("TIME 38 " + System.currentTimeMillis());
        AppTestBase.waitUntil(() -> true);
        System.out.println("TIME 39 " + System.currentTimeMillis());
    }
}
