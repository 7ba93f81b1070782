/*
 * Checks where the home housekeeping entry leads in each membership state. A logged-out user, or a
 * logged-in user outside the programme, gets the web page. An approved member without a
 * housekeeping profile gets the first profile step. Once both steps are completed, a fresh start
 * leads to the housekeeping list. restart() begins each check from a new MainActivity whose
 * membership and profile calls have answered.
 */
package com.melvoza.independence.router;

import android.content.Intent;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.housekeep.HousekeepActivity;
import com.melvoza.independence.module.housekeep.HousekeepFirstActivity;
import com.melvoza.independence.module.housekeep.HousekeepSecondActivity;
import com.melvoza.independence.module.housekeep.HousekeepSteps;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.web.WebActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Where the home "家政专区" entry (route matchMiddle, ManagerMiddleInterceptor) leads. */
public class ManagerMiddleInterceptorTest extends AppTestBase {
    private static final String PHONE = "13900000029";

    /** A fresh start of the logged-in app, once it knows membership and the profile state. */
    private MainActivity restart() {
        // Clearing the log first means the waits below match only this start's checkmvp and rigid
        // replies, not those from an earlier start.
        server.clearRequests();
        MainActivity main = AppFlow.startApp();
        waitUntil(() -> server.requests().contains("GET /persistence/c/resume/userprofile/checkmvp 200")
                && server.requests().contains("GET /persistence/c/resume/userprofile/rigid 200"));
        // Settling lets the handling of those replies finish, since the entry's target is chosen
        // from what they returned.
        settle();
        return main;
    }

    @Test
    public void loggedOutGoesToTheWebPage() {
        MainActivity main = AppFlow.startApp();
        Intent web = HousekeepSteps.tapHousekeepEntry(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.example.com/housekeep", web.getStringExtra("url"));
    }

    @Test
    public void membersGoToTheProfileStepsUntilFilledThenToTheList() {
        AppFlow.logIn(server, AppFlow.startApp(), PHONE);
        // not in the programme: the web page
        MainActivity main = restart();
        assertEquals(WebActivity.class.getName(), HousekeepSteps.tapHousekeepEntry(main).getComponent().getClassName());

        // reviewMvp(PHONE, true) approves the user on the server. Only a restart makes the app
        // fetch the new state.
        server.reviewMvp(PHONE, true);
        main = restart();
        Intent intent = HousekeepSteps.tapHousekeepEntry(main);
        assertEquals(HousekeepFirstActivity.class.getName(), intent.getComponent().getClassName());
        HousekeepFirstActivity first = HousekeepSteps.open(intent);
        HousekeepSteps.fillStep1(first);
        HousekeepSecondActivity second = HousekeepSteps.nextToStep2(first);
        HousekeepSteps.fillStep2(second, "长宁区中山公园", 310105, 31.219, 121.418);
        // Completing the second step closes it. Another restart after that makes the entry lead to
        // the list.
        HousekeepSteps.slowTap(second.findViewById(R.id.layout_complete));
        waitUntil(second::isFinishing);

        main = restart();
        assertEquals(HousekeepActivity.class.getName(), HousekeepSteps.tapHousekeepEntry(main).getComponent().getClassName());
    }
}
