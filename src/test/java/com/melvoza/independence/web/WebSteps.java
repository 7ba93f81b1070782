package com.melvoza.independence.web;

import android.content.Intent;
import android.widget.EditText;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInServer;

/** Steps the web/push/routing tests share. */
public final class WebSteps {
    private WebSteps() {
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
}
