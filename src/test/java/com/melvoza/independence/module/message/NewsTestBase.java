package com.melvoza.independence.module.message;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.evaluate.MyEvaluateActivity;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.start.StartActivity;
import com.melvoza.independence.util.LoginUtils;
import com.melvoza.independence.util.PreferencesUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the evaluation and message tests: the main screen, the app's own log-in, the
 * sign-ups and consultations the user made earlier (through the server's HTTP API with the app's
 * session), and touches on the rating bars.
 */
public abstract class NewsTestBase extends AppTestBase {
    protected static final String PHONE = "13812345678";
    /** A seed job that is not MVP and has one work address. */
    protected static final int JOB_ID = 6;

    protected ActivityController<MainActivity> mainController;
    protected ActivityController<MyEvaluateActivity> mineController;

    /** Starts the program: the launcher, which hands on to the main screen after its splash. */
    protected MainActivity startMain() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return mainController.get();
    }

    /** Logs in through the log-in screen the app's log-in gate has just opened from the host. */
    protected void logIn(Activity host) {
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        login.findViewById(R.id.login_select_iv).performClick();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(PHONE);
        login.findViewById(R.id.tv_code).performClick();
        waitUntil(() -> server.lastSmsCode(PHONE) != null);
        ((EditText) login.findViewById(R.id.ed_code)).setText(server.lastSmsCode(PHONE));
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(() -> LoginUtils.isLogin() && login.isFinishing());
        shadowOf(host).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        waitUntil(() -> true);
    }

    /** The main screen with the user logged in through the app. */
    protected MainActivity startMainLoggedIn() {
        MainActivity main = startMain();
        assertFalse(LoginUtils.isLogin(main));
        logIn(main);
        return main;
    }

    /** Shows the messages tab. */
    protected static void showNewsTab(MainActivity main) {
        main.findViewById(R.id.tab_message).performClick();
        waitUntil(() -> main.findViewById(R.id.rl_news_system) != null);
    }

    /** Opens the messages tab and taps one of its rows; returns the screen the row opened. */
    protected <T extends Activity> T openFromNews(MainActivity main, int rowId, Class<T> type) {
        showNewsTab(main);
        main.findViewById(rowId).performClick();
        return next(main, type);
    }

    /** "My evaluations", opened from the personal-centre tab. */
    protected MyEvaluateActivity openMyEvaluations(MainActivity main) {
        main.findViewById(R.id.tab_my_center).performClick();
        waitUntil(() -> main.findViewById(R.id.relayout_management) != null);
        main.findViewById(R.id.relayout_management).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyEvaluateActivity.class.getName(), intent.getComponent().getClassName());
        mineController = Robolectric.buildActivity(MyEvaluateActivity.class, intent).setup();
        return mineController.get();
    }

    /** POSTs JSON to the stand-in server with the app's session; returns the reply body. */
    protected String post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Teldezo-Token", PreferencesUtils.getString("token"));
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return s.useDelimiter("\\A").hasNext() ? s.next() : "";
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Signs the user up for JOB_ID and has the employer mark the work finished (rateable). */
    protected int finishedSignUp() {
        server.updateResume(PHONE, "{\"name\":\"李四\",\"gender_id\":1,\"birthday\":820425600}");
        post("/api/c/sign-up", "{\"job_id\":" + JOB_ID + "}");
        int id = array(server.signUps(PHONE)).get(0).getAsJsonObject().get("id").getAsInt();
        server.setSignUpStatus(id, 7);
        return id;
    }

    protected static JsonArray array(String json) {
        return new JsonParser().parse(json).getAsJsonArray();
    }

    protected static JsonObject object(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    protected static JsonObject first(String json) {
        JsonElement e = array(json).get(0);
        return e.getAsJsonObject();
    }

    /** A tap at the given fraction of the view's width, as a finger would give it. */
    protected static void tap(View view, float fraction) {
        float x = view.getWidth() * fraction;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    /** The activity the given one started last, built and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
