package com.melvoza.independence.module.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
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
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main.get().findViewById(R.id.tab_my_center).performClick();
        AppTestBase.waitUntil(() -> main.get().getSupportFragmentManager().findFragmentByTag(CenterFragment.class.getName()) != null);
        return main;
    }

    /** The "me" tab with the user logged in through it. */
    public static ActivityController<MainActivity> loggedIn(StandInServer server, String phone) {
        ActivityController<MainActivity> main = meTab();
        logIn(server, main, phone);
        return main;
    }

    /** Starts the screen the given one started last, checking it is of the expected class. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " opens", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Logs in from the "me" tab by tapping the name line, with the code the server sent. */
    public static void logIn(StandInServer server, ActivityController<MainActivity> main, String phone) {
        main.get().findViewById(R.id.tv_name).performClick();
        logInOnScreen(server, main.get(), phone);
        main.pause().resume();
        AppTestBase.waitUntil(() -> true);
    }

    /** Completes the log-in screen that caller opened last (accepts the terms, asks for a code). */
    public static void logInOnScreen(StandInServer server, Activity caller, String phone) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("the log-in screen opens", request);
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup();
        LoginActivity screen = login.get();
        screen.findViewById(R.id.login_select_iv).performClick();
        ((EditText) screen.findViewById(R.id.ed_phone)).setText(phone);
        screen.findViewById(R.id.tv_code).performClick();
        AppTestBase.waitUntil(() -> server.lastSmsCode(phone) != null);
        ((EditText) screen.findViewById(R.id.ed_code)).setText(server.lastSmsCode(phone));
        screen.findViewById(R.id.tv_login).performClick();
        AppTestBase.waitUntil(screen::isFinishing);
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Picks one picture in the picker the caller opened last (through the system picker it
     * offers, handed a file) and gives the picker's answer back to the caller.
     */
    public static void pickPicture(Activity caller) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("the picture picker opens", request);
        assertEquals(SelectPictureActivity.class.getName(), request.intent.getComponent().getClassName());
        SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class, request.intent).setup().get();
        picker.findViewById(R.id.tv_pick_system).performClick();
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, system.intent.getAction());
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        AppTestBase.waitUntil(picker::isFinishing);
        shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The view shows the picture of this key (or key prefix), fetched from the stand-in's picture address. */
    public static void showsPicture(StandInServer server, View view, String key) {
        AppTestBase.waitUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /files/" + key) && r.endsWith(" 200")));
        AppTestBase.waitUntil(() -> {
            Drawable shown = ((ImageView) view).getDrawable();
            // Glide fades from the placeholder into the picture
            return (shown instanceof TransitionDrawable ? ((TransitionDrawable) shown).getDrawable(1) : shown)
                    instanceof GlideBitmapDrawable;
        });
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
        click(section.getChildAt(section.getChildCount() - 1));
    }

    /** The texts of the rows a list's adapter holds (header rows included). */
    public static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(AppTestBase.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** Taps a row of a list as a user would. */
    public static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppTestBase.waitUntil(() -> true);
    }

    /** Clicks a view and lets the main looper run. */
    public static void click(View view) {
        view.performClick();
        AppTestBase.waitUntil(() -> true);
    }
}
