package com.melvoza.independence.web;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.start.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.backend.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps the web, picker, push, routing, update and analytics tests share. */
public final class WebSteps {
    private WebSteps() {
    }

    /** The main screen the start screen leads to. */
    public static MainActivity mainScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    /** Logs in on the log-in screen the intent opens, with the code the server sent. */
    public static void logIn(StandInServer server, Intent intent, String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.findViewById(R.id.login_select_iv).performClick();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        login.findViewById(R.id.tv_code).performClick();
        AppTestBase.waitUntil(() -> server.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.ed_code)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.tv_login).performClick();
        AppTestBase.waitUntil(login::isFinishing);
    }

    /** Logs in through the log-in screen as dlrc://login opens it. */
    public static void logIn(StandInServer server, String phone) {
        logIn(server, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), phone);
    }

    /** The texts of the rows a list's adapter holds. */
    public static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(AppTestBase.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }
}
