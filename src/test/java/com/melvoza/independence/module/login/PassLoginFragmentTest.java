/*
 * Runs password log-in end to end against the test `server` from AppTestBase. A password that is
 * too short is refused by the app, a wrong one is refused by the server, and the right one logs
 * in, after which the main screen shows the seeded user's name. The second test checks that the
 * eye icon switches the password field's input type back and forth. Both tests reach the password
 * page with the same taps, then look up fields inside the password view found under the container.
 */
package com.melvoza.independence.module.login;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.util.LoginUtils;

import org.junit.Test;

import static com.melvoza.independence.module.main.AppFlow.tap;
import static com.melvoza.independence.module.main.AppFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in with phone and password (the seeded user 13800000001 has demo1234). */
public class PassLoginFragmentTest extends AppTestBase {

    @Test
    public void passwordLogin() {
        MainActivity main = AppFlow.startApp();
        LoginActivity login = AppFlow.openLogin(main);
        // This ticks the terms, the same step AppFlow.smsLogIn takes before logging in, so the
        // refusals below come from the password checks.
        tap(login, R.id.login_select_iv);
        tap(login, R.id.txt_password_login);
        View page = login.findViewById(R.id.container);
        // The password view contains its own ed_code field, so every later lookup is scoped to
        // this view rather than to the whole page.
        View password = page.findViewById(R.id.mypassWordEdit);
        type(page, R.id.ed_phone, "13800000001");

        // too short: refused before anything is sent
        type(password, R.id.ed_code, "demo1");
        tap(login, R.id.tv_login);
        // "demo1" has 5 characters, one short of the 6 minimum, so the app shows the toast itself
        // and never sends a log-in request, as the next assertion confirms.
        assertEquals("密码在6到16位之间", AppFlow.lastToast());
        assertFalse(server.requests().toString().contains("/sso/api/auth/login"));

        // a wrong password is refused by the server
        type(password, R.id.ed_code, "demo12345");
        tap(login, R.id.tv_login);
        // "demo12345" has 9 characters, so it passes the length check and is sent. The server's
        // refusal arrives asynchronously, hence the wait for its toast.
        waitUntil(() -> "手机号或密码错误".equals(AppFlow.lastToast()));
        assertFalse(LoginUtils.isLogin());

        type(password, R.id.ed_code, "demo1234");
        tap(login, R.id.tv_login);
        // A successful log-in finishes the log-in screen. AppFlow.back then passes its result to
        // main, which reloads and shows the seeded user's name.
        waitUntil(login::isFinishing);
        assertTrue(LoginUtils.isLogin());
        AppFlow.back(main, login);
        waitUntil(() -> texts(main).contains("张三"));
    }

    /** The first tap on the eye icon shows the typed password, the next one hides it again. */
    @Test
    public void theEyeIconShowsThePasswordOnTheFirstTap() {
        MainActivity main = AppFlow.startApp();
        LoginActivity login = AppFlow.openLogin(main);
        tap(login, R.id.login_select_iv);
        tap(login, R.id.txt_password_login);
        View password = login.findViewById(R.id.container).findViewById(R.id.mypassWordEdit);
        type(password, R.id.ed_code, "demo1234");
        EditText field = (EditText) password.findViewById(R.id.ed_code);

        tap(password.findViewById(R.id.image_hide));
        // The assertion compares the exact flags, so a toggle that starts in the wrong state fails
        // on this first tap.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, field.getInputType());
        tap(password.findViewById(R.id.image_hide));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
    }
}
