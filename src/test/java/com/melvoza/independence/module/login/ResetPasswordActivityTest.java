/*
 * Runs the forgotten-password flow from the password log-in page. The reset screen opens for a
 * result and an SMS code is requested from the test server. A 5-character password and a wrong
 * code are each refused, and the right code finishes the screen. Logging in afterwards with the
 * new password on the same log-in screen proves the server stored it.
 */
package com.melvoza.independence.module.login;

import android.view.View;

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

/** Reset a forgotten password by SMS, from the password log-in page. */
public class ResetPasswordActivityTest extends AppTestBase {

    /**
     * This is the seeded account whose original password PassLoginFragmentTest uses.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void resetBySmsThenLogInWithTheNewPassword() {
        MainActivity main = AppFlow.startApp();
        LoginActivity login = AppFlow.openLogin(main);
        tap(login, R.id.txt_password_login);
        tap(login, R.id.tv_forget);
        // tv_forget starts the reset screen for a result, so nextForResult is used here and
        // AppFlow.back later returns that result to login.
        ResetPasswordActivity reset = (ResetPasswordActivity) AppFlow.nextForResult(login);
        assertTrue(texts(reset).contains("忘记密码"));
        View root = reset.findViewById(android.R.id.content);
        String code = AppFlow.requestCode(server, root, PHONE);
        // The code field and the password field both contain an ed_code, so each is looked up
        // under its own container.
        View codeField = reset.findViewById(R.id.myphonetext);
        View password = reset.findViewById(R.id.mypassWordEdit);

        // a new password of 5 characters is refused before anything is sent
        type(codeField, R.id.ed_code, code);
        type(password, R.id.ed_code, "abc12");
        tap(reset, R.id.btn_login);
        assertEquals("密码在6到16位之间", AppFlow.lastToast());
        assertFalse(server.requests().toString().contains("info/reset"));

        // a wrong code is refused by the server and the screen stays
        type(codeField, R.id.ed_code, code.equals("000000") ? "111111" : "000000");
        type(password, R.id.ed_code, "newpass99");
        tap(reset, R.id.btn_login);
        waitUntil(() -> "验证码错误".equals(AppFlow.lastToast()));
        assertFalse(reset.isFinishing());

        // The new password "newpass99" from the refused attempt is still typed, so only the code
        // changes here.
        type(codeField, R.id.ed_code, code);
        tap(reset, R.id.btn_login);
        waitUntil(reset::isFinishing);
        AppFlow.back(login, reset);

        // the new password now logs in
        View page = login.findViewById(R.id.container);
        type(page, R.id.ed_phone, PHONE);
        type(page.findViewById(R.id.mypassWordEdit), R.id.ed_code, "newpass99");
        // The terms are ticked before tapping log-in, as in the other log-in flows.
        tap(login, R.id.login_select_iv);
        tap(login, R.id.tv_login);
        waitUntil(login::isFinishing);
        assertTrue(LoginUtils.isLogin());
    }
}
