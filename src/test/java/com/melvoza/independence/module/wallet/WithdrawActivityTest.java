/*
 * Exercises withdrawal from the seeded balance of 128.5 on the screen WalletSteps reaches after
 * adding an Alipay account. Amounts over the balance, a wrong password and an oversized amount are
 * each refused with a toast and leave the balance unchanged. A valid 50 opens the finish screen,
 * lowers the balance to 78.5 and puts the withdrawal ahead of the earlier income in the server's
 * log. The submit helper fills both fields, waits out the double-tap guard and waits for the
 * server to see the cash request.
 */
package com.melvoza.independence.module.wallet;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Withdraw part of the balance; more than the balance or a wrong password is refused. */
public class WithdrawActivityTest extends AppTestBase {

    @Test
    public void withdrawsWithPassword() {
        WithdrawActivity withdraw = WalletSteps.withdrawScreen(server, WalletSteps.SEEDED);
        // The account is expected masked: the first regex stars every character but the last four,
        // and the second adds a space after each group of four except the final one. The
        // 20-character address becomes four spaced groups of stars and then ".com".
        assertTrue(texts(withdraw).contains("zhangsan@example.com".replaceAll(".(?=.{4})", "*").replaceAll(".{4}(?!$)", "$0 ")));

        // 200 exceeds the 128.5 balance, so it is refused even with the right password.
        submit(withdraw, "200", "123456");
        assertEquals("余额不足", AppFlow.lastToast());
        submit(withdraw, "50", "654321");
        assertEquals("提现密码错误", AppFlow.lastToast());
        assertEquals("128.5", server.user(WalletSteps.SEEDED, "wallet"));

        submit(withdraw, "50", "123456");
        waitUntil(withdraw::isFinishing);
        WithdrawFinishActivity done = (WithdrawFinishActivity) AppFlow.next(withdraw);
        assertTrue(texts(done).contains("提现申请已提交"));
        assertTrue(texts(done).contains("￥50"));
        assertEquals("78.5", server.user(WalletSteps.SEEDED, "wallet"));
        String logs = server.user(WalletSteps.SEEDED, "wallet_logs");
        // The withdrawal's "-50" must come before the seeded "+128.5" in the JSON array, meaning
        // newest entries come first.
        assertTrue(logs, logs.startsWith("[{") && logs.indexOf("\"-50") < logs.indexOf("+128.5"));
    }

    @Test
    public void tooLargeAnAmountIsRefused() {
        WithdrawActivity withdraw = WalletSteps.withdrawScreen(server, WalletSteps.SEEDED);
        // An 11-digit amount draws a format message rather than the insufficient-balance one.
        AppFlow.type(withdraw.getWindow().getDecorView(), R.id.money, "99999999999");
        AppFlow.type(withdraw.getWindow().getDecorView(), R.id.pwd, "123456");
        WalletSteps.pause();
        AppFlow.tap(withdraw, R.id.commit);
        assertEquals("金额格式不正确", AppFlow.lastToast());
        assertEquals("128.5", server.user(WalletSteps.SEEDED, "wallet"));
    }

    private void submit(WithdrawActivity withdraw, String amount, String password) {
        AppFlow.type(withdraw.getWindow().getDecorView(), R.id.money, amount);
        AppFlow.type(withdraw.getWindow().getDecorView(), R.id.pwd, password);
        WalletSteps.pause();
        // Clearing the log first lets the wait below match only this tap's cash request.
        server.clearRequests();
        AppFlow.tap(withdraw, R.id.commit);
        // a toast (the log-in's) shows already: wait until the app has taken this reply in
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST /api/c/wallet/cash ")));
        settle();
    }
}
