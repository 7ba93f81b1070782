/*
 * Goes from the "me" tab's gear to settings. First a wrong old password is refused, then a correct
 * one changes the password. Then it logs out. The stored token is compared before and after the
 * change, and the server's request log confirms the logout call.
 */
package com.melvoza.independence.module.setting;

import android.view.View;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.util.LoginUtils;
import com.melvoza.independence.util.PreferencesUtils;

import org.junit.Test;

import static com.melvoza.independence.module.main.AppFlow.tap;
import static com.melvoza.independence.module.main.AppFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Settings from the gear of the "me" tab: change the password, log out. */
public class SettingActivityTest extends AppTestBase {

    @Test
    public void changePasswordThenLogOut() {
        MainActivity main = AppFlow.startApp();
        AppFlow.logIn(server, main, "13800000001");
        // On the main screen edit_bt_id is the gear that opens settings.
        tap(main, R.id.edit_bt_id);
        SettingActivity setting = (SettingActivity) AppFlow.next(main);
        assertTrue(texts(setting).contains("修改密码"));
        tap(setting, R.id.tv_change_password);
        View oldPass = setting.findViewById(R.id.et_old_password);
        View newPass = setting.findViewById(R.id.et_new_password);

        // the old password must match
        type(oldPass, R.id.ed_code, "wrong123");
        type(newPass, R.id.ed_code, "fresh5678");
        tap(setting, R.id.btn_commit);
        // The refusal comes back as a toast after the server answers, so it is polled for.
        waitUntil(() -> "原密码错误".equals(AppFlow.lastToast()));

        // Taken before the successful change so that the token replaced by the change can be
        // detected.
        String token = PreferencesUtils.getString("token");
        // Only the old password is retyped; the new one keeps what was typed before.
        type(oldPass, R.id.ed_code, "demo1234");
        tap(setting, R.id.btn_commit);
        waitUntil(() -> "密码修改成功".equals(AppFlow.lastToast()));
        // the server ended the old session; the new token is kept and accepted
        assertNotEquals(token, PreferencesUtils.getString("token"));
        assertEquals("13800000001", LoginUtils.getPhone());

        // Cleared so the log holds only what the logout sends.
        server.clearRequests();
        tap(setting, R.id.btn_logout);
        waitUntil(setting::isFinishing);
        // Log entries read as method, path and status code.
        assertTrue(server.requests().contains("GET /sso/api/auth/logout 200"));
        assertFalse(LoginUtils.isLogin());
        // The main screen shows the login prompt once it is returned to.
        AppFlow.returnTo(main);
        assertTrue(texts(main).contains("登录/注册"));
    }
}
