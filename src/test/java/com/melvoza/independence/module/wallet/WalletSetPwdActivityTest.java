/*
 * Drives the SMS flow that sets a withdrawal password for a fresh user, starting from the
 * withdrawal screen's link. A mismatched confirmation must leave the server flag false. The
 * matching one sets it, and once the result comes back the link reads reset and wjmm becomes
 * visible.
 */
package com.melvoza.independence.module.wallet;

import android.view.View;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A user without a withdrawal password sets one with an SMS code from the withdrawal screen. */
public class WalletSetPwdActivityTest extends AppTestBase {

    @Test
    public void setsPasswordBySms() {
        String phone = "13900000066";
        WithdrawActivity withdraw = WalletSteps.withdrawScreen(server, phone);
        assertEquals("设置密码？", withdraw.setmm.getText().toString());
        AppFlow.tap(withdraw, R.id.setmm);
        WalletSetPwdActivity set = (WalletSetPwdActivity) AppFlow.nextForResult(withdraw);
        View page = set.getWindow().getDecorView();
        assertEquals("设置密码", set.<android.widget.TextView>findViewById(R.id.title_txt_id).getText().toString());

        AppFlow.type(page, R.id.phone, phone);
        AppFlow.tap(set, R.id.yzm);
        // The code exists only once the app's request reaches the server, so the test waits for it
        // before typing it.
        waitUntil(() -> server.lastSmsCode(phone) != null);
        settle();
        AppFlow.type(page, R.id.yzm_et, server.lastSmsCode(phone));
        AppFlow.type(page, R.id.pwd, "246810");
        // The confirmation differs from the password only in its last digit, and the flag check
        // below shows the mismatch is refused without changing the server.
        AppFlow.type(page, R.id.pwd1, "246811");
        AppFlow.tap(set, R.id.commit);
        assertEquals("两次输入的密码不一致", AppFlow.lastToast());
        assertEquals("false", server.user(phone, "wallet_passwd_set"));

        AppFlow.type(page, R.id.pwd1, "246810");
        AppFlow.tap(set, R.id.commit);
        waitUntil(set::isFinishing);
        // back hands the finished screen's result to the withdrawal screen; the link text and wjmm
        // are checked only after that.
        AppFlow.back(withdraw, set);
        assertEquals("true", server.user(phone, "wallet_passwd_set"));
        assertEquals("重置密码？", withdraw.setmm.getText().toString());
        assertEquals(View.VISIBLE, withdraw.wjmm.getVisibility());
    }
}
