package com.melvoza.independence.module.credit;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.wallet.WalletSteps;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 67: "我的信用" shows the score and its band; its entries open the records and the explanation. */
public class CreditMainActivityTest extends AppTestBase {

    @Test
    public void showsScoreRecordsAndExplanation() {
        MainActivity main = WalletSteps.loggedIn(server, WalletSteps.SEEDED);
        CreditMainActivity credit = (CreditMainActivity) WalletSteps.fromMe(main, R.id.linearLayout_credit);
        assertTrue(texts(credit).toString(), texts(credit).contains("信用中等"));

        AppFlow.tap(credit, R.id.credit_records);
        CreditListActivity records = (CreditListActivity) AppFlow.next(credit);
        waitUntil(() -> server.requests().contains("POST /api/c/credit/logs 200"));
        waitUntil(() -> texts(records).contains("嘿听说经常做兼职，信用值会长高高哦～"));
        AppFlow.returnTo(credit);

        AppFlow.tap(credit, R.id.credit_explain);
        assertEquals(CreditActivity.class, AppFlow.next(credit).getClass());
    }
}
