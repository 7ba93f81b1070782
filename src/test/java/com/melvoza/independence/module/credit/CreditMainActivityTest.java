/*
 * Gives the seeded user a finished job by moving a sign-up for job 1 to status 4 and then 7. It
 * logs in and opens the credit screen from the personal page. Then it checks the band text, the
 * single record in the records list, and that the explanation entry starts CreditActivity.
 */
package com.melvoza.independence.module.credit;

import android.widget.ListView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.management.WorkSteps;
import com.melvoza.independence.module.personal.MeSteps;
import com.melvoza.independence.module.wallet.WalletSteps;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** "我的信用" shows the score and its band (101: 信用中等); its entries open the records and the explanation. */
public class CreditMainActivityTest extends AppTestBase {

    @Test
    public void showsScoreRecordsAndExplanation() {
        // the seeded user finishes a job: the employer accepts, then closes the sign-up
        int signUp = WorkSteps.signUp(server, 1, 101);
        // The two status changes are applied in this order; the one credit record checked below
        // comes from this sign-up.
        server.setSignUpStatus(signUp, 4);
        server.setSignUpStatus(signUp, 7);
        MainActivity main = WalletSteps.loggedIn(server, WalletSteps.SEEDED);
        CreditMainActivity credit = (CreditMainActivity) WalletSteps.fromMe(main, R.id.linearLayout_credit);
        assertTrue(texts(credit).toString(), texts(credit).contains("信用中等"));

        AppFlow.tap(credit, R.id.credit_records);
        CreditListActivity records = (CreditListActivity) AppFlow.next(credit);
        ListView list = records.findViewById(R.id.lv_content);
        // The adapter holds one record, but rows returns its texts, so index 0 is the reason
        // starting "完成工作：" and index 1 is the change "信用分  +1" with two spaces.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        List<String> rows = MeSteps.rows(list);
        assertTrue(rows.toString(), rows.get(0).startsWith("完成工作：") && rows.get(1).equals("信用分  +1"));
        // Brings the credit screen back to the front so the next tap acts on it.
        AppFlow.returnTo(credit);

        AppFlow.tap(credit, R.id.credit_explain);
        assertEquals(CreditActivity.class, AppFlow.next(credit).getClass());
    }
}
