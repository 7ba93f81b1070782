/*
 * Covers a first password set from settings by an account that has only logged in by SMS. Skipping
 * asks for confirmation in a dialog and leaves without a password; this is checked with a direct
 * HTTP log-in to the test server. A second visit refuses a 17-character password, then sets an
 * 8-character one. After that the server accepts it and settings show the change-password entry.
 */
package com.melvoza.independence.module.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static com.melvoza.independence.module.main.AppFlow.tap;
import static com.melvoza.independence.module.main.AppFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An account that logged in by SMS without a password sets one, or skips. */
public class SetPasswordActivityTest extends AppTestBase {

    private static final String PHONE = "13900000006";

    @Test
    public void skipOrSetAPassword() throws Exception {
        MainActivity main = AppFlow.startApp();
        // The account logs in by SMS only, so it starts with no password.
        AppFlow.logIn(server, main, PHONE);
        tap(main, R.id.edit_bt_id);
        SettingActivity setting = (SettingActivity) AppFlow.next(main);
        tap(setting, R.id.tv_set_password);
        SetPasswordActivity set = (SetPasswordActivity) AppFlow.next(setting);

        // "跳过" asks first; "我知道了" leaves without a password
        tap(set, R.id.edit_bt_id);
        // The skip confirmation is an AlertDialog, and its positive button is the one that leaves.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(set.isFinishing());
        assertFalse(logsIn("abc12345"));

        // Skipping finished the set screen without a result, so settings is simply brought back
        // with returnTo.
        AppFlow.returnTo(setting);
        tap(setting, R.id.tv_set_password);
        set = (SetPasswordActivity) AppFlow.next(setting);
        View password = set.findViewById(R.id.et_password);
        // "abc1234567890xyz0" has 17 characters, one over the 16 maximum.
        type(password, R.id.ed_code, "abc1234567890xyz0");
        tap(set, R.id.btn_commit);
        assertEquals("密码在6到16位之间", AppFlow.lastToast());

        type(password, R.id.ed_code, "abc12345");
        tap(set, R.id.btn_commit);
        waitUntil(set::isFinishing);
        assertTrue(logsIn("abc12345"));
        AppFlow.returnTo(setting);
        assertTrue(texts(setting).contains("修改密码"));
    }

    /** Whether the server now takes the phone with this password. */
    private boolean logsIn(String password) throws Exception {
        // logsIn posts to the server's log-in endpoint directly, outside the app, so its answer
        // reflects only what the server stored.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/sso/api/auth/login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // The JSON is built by concatenation, with the phone and password inserted as they
            // are.
            out.write(("{\"phoneNumber\":\"" + PHONE + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // With the "\\A" delimiter, next() returns the whole body. A refused log-in yields
            // false only if it still comes back with a success HTTP status, because
            // HttpURLConnection throws from getInputStream on error statuses.
            return in.useDelimiter("\\A").next().contains("\"code\":0");
        }
    }
}
