package com.melvoza.independence.module.login;

import android.content.Intent;
import android.view.View;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.authentication.AuthenticationActivity;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.start.StartActivity;
import com.melvoza.independence.mvp.mode.information.InformationBean;
import com.melvoza.independence.util.LoginUtils;
import com.melvoza.independence.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static com.melvoza.independence.module.main.AppFlow.tap;
import static com.melvoza.independence.module.main.AppFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in with phone and SMS code from the "me" tab. */
public class LoginActivityTest extends AppTestBase {

    private static final String PHONE = "13900000003";

    @Test
    public void smsLoginNeedsTermsAndTheIssuedCode() {
        MainActivity main = AppFlow.startApp();
        LoginActivity login = AppFlow.openLogin(main);
        View page = login.findViewById(R.id.container);
        String code = AppFlow.requestCode(server, page, PHONE);
        View codeField = page.findViewById(R.id.myphonetext);

        // terms not ticked: refused before anything is sent
        type(codeField, R.id.ed_code, code);
        tap(login, R.id.tv_login);
        assertEquals("因互联网安全条例要求，请您确认并同意《独立日服务条款》", AppFlow.lastToast());
        assertFalse(server.requests().toString().contains("fastLogin"));

        // a wrong code is refused by the server
        tap(login, R.id.login_select_iv);
        type(codeField, R.id.ed_code, code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.tv_login);
        waitUntil(() -> "验证码错误".equals(AppFlow.lastToast()));
        assertFalse(LoginUtils.isLogin());
        assertFalse(login.isFinishing());

        // the issued code logs in, the resume is stored and the screen closes with 200
        type(codeField, R.id.ed_code, code);
        tap(login, R.id.tv_login);
        waitUntil(login::isFinishing);
        assertTrue(LoginUtils.isLogin());
        assertEquals(PHONE, LoginUtils.getPhone());
        server.clearRequests();
        AppFlow.back(main, login);
        // back on "me", later calls carry the token: the profile and wallet (log-in only) load
        waitForReply(server, "GET /api/c/wallet 200");
        assertFalse(texts(main).contains("登录/注册"));
    }

    @Test
    public void logInOpenedForAPathGoesOnThere() {
        // a link to a log-in-only screen, opened while logged out, asks for the log-in first
        MainActivity main = AppFlow.startApp(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .putExtra("path", "dlrc://attestation"));
        waitUntil(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        LoginActivity login = (LoginActivity) AppFlow.next(main);
        AppFlow.smsLogIn(server, login, PHONE);
        assertEquals(AuthenticationActivity.class.getName(),
                Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPendingHousekeepProfileIsSentAfterLogInWithItsDistance() {
        // a housekeep profile filled in while logged out, with a 30 minute distance and no birthday
        PreferencesUtils.putString("addressJson", "[{\"address\":\"人民广场\",\"cityId\":310100,\"regionId\":310101,"
                + "\"latitude\":31.23,\"longitude\":121.47}]");
        PreferencesUtils.putString("timeJson", "[{\"beginSecondOfDay\":28800,\"endSecondOfDay\":79200,\"daysCanWork\":[1,2]}]");
        PreferencesUtils.putInt("distance", 30);
        PreferencesUtils.putBoolean("isClickUpload", true);
        MainActivity main = AppFlow.startApp();
        LoginActivity login = AppFlow.openLogin(main);
        AppFlow.smsLogIn(server, login, PHONE);
        assertTrue(PreferencesUtils.getBoolean("isUpload"));
        assertEquals(Integer.valueOf(30), InformationBean.getUserMvp(login).plan_addresses.get(0).scope);
    }
}
