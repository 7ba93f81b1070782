/*
 * Checks that the wallet screen opened from the "me" tab shows a balance that includes an income
 * added just before opening, and lists the history newest first. It then checks that the explain
 * link opens its own screen. Log-in and navigation go through WalletSteps, against the server's
 * seeded user.
 */
package com.melvoza.independence.module.wallet;

import android.support.v7.widget.RecyclerView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet shows the balance and the history, newest first; "说明" explains it. */
public class WalletMainActivityTest extends AppTestBase {

    @Test
    public void showsBalanceAndHistory() {
        MainActivity main = WalletSteps.loggedIn(server, WalletSteps.SEEDED);
        // The income is added after log-in but before the wallet opens, so the balance expected
        // below is the seeded 128.5 plus 20, that is 148.5.
        server.addWalletIncome(WalletSteps.SEEDED, 20, "兼职工资：促销员");
        WalletMainActivity wallet = (WalletMainActivity) WalletSteps.fromMe(main, R.id.linearLayout_wallet);
        RecyclerView list = wallet.findViewById(R.id.recycler_wallet);
        waitUntil(() -> list.getAdapter().getItemCount() >= 2);
        // Measuring and laying the list out at 1080 by 1920 makes it bind its rows, so getChildAt
        // returns shown items.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The balance may be formatted with one or two decimals, so either form passes.
        waitUntil(() -> texts(wallet).contains("148.5") || texts(wallet).contains("148.50"));
        assertTrue(texts(list.getChildAt(0)).contains("兼职工资：促销员"));
        assertTrue(texts(list.getChildAt(0)).contains("￥+20"));
        assertTrue(texts(list.getChildAt(1)).contains("兼职工资：餐厅服务员"));

        AppFlow.tap(wallet, R.id.shuoming);
        assertEquals(WalletExplainActivity.class, AppFlow.next(wallet).getClass());
    }
}
