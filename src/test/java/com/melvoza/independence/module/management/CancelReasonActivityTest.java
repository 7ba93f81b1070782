/*
 * Cancels a sign-up from the applications list with a reason chosen on CancelReasonActivity.
 * Submitting with nothing chosen, or with "其他" and a note that is too short, is refused and the
 * sign-up keeps server status 1. A preset reason moves it to 2 and stores the reason text. The
 * finished screen starts MainActivity with a Refresh extra, which the test delivers through
 * onNewIntent, and the cancelled job then leaves the list.
 */
package com.melvoza.independence.module.management;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cancel a sign-up with a reason; it leaves the list of applications. */
public class CancelReasonActivityTest extends AppTestBase {
    private static final String WAITER = "餐厅服务员（周末）", PROMOTER = "超市促销员";

    @Test
    public void cancelWithReasonLeavesTheList() {
        // Two sign-ups exist, so after the cancel the list still holds the promoter row, which
        // shows that only the chosen row left.
        int waiter = WorkSteps.signUp(server, 1, 101);
        WorkSteps.signUp(server, 2, 201);
        MainActivity main = WorkSteps.myJobsTab(server);
        ListView applied = WorkSteps.page(main, "1", 1);
        assertTrue(WorkSteps.titles(applied).containsAll(Arrays.asList(WAITER, PROMOTER)));

        AppFlow.tap(WorkSteps.rowOf(applied, WAITER).findViewById(R.id.button));
        CancelReasonActivity cancel = WorkSteps.open(main, CancelReasonActivity.class);
        ListView reasons = cancel.findViewById(R.id.mylistview);
        WorkSteps.layout(reasons);
        // The count includes "其他" at position 3, the one pick selects below.
        assertEquals(4, reasons.getCount());   // the three presets and "其他"

        // nothing chosen
        AppFlow.tap(cancel, R.id.edit_bt_id);
        assertEquals("请选择取消理由!!!", AppFlow.lastToast());
        // "其他" needs a note of at least ten characters
        pick(reasons, 3);
        // Choosing "其他" reveals the note field.
        assertEquals(View.VISIBLE, cancel.findViewById(R.id.linearlayout_ed).getVisibility());
        // "路太远了" has 4 characters, short of the ten required.
        AppFlow.type(cancel.getWindow().getDecorView(), R.id.ed_reason, "路太远了");
        AppFlow.tap(cancel, R.id.edit_bt_id);
        assertEquals("补充说明至少10个字!!!", AppFlow.lastToast());
        // Both refusals happen before any request is sent, so the sign-up is still at status 1.
        assertEquals(1, WorkSteps.status(server, waiter));

        pick(reasons, 0);
        AppFlow.tap(cancel, R.id.edit_bt_id);
        waitUntil(() -> WorkSteps.status(server, waiter) == 2);
        // The server stores the text of preset 0 as the reason.
        assertEquals("时间冲突", WorkSteps.signUpOfJob(server, 1).get("reason").getAsString());

        // Done, it asks the main screen (single task) to refresh the ordinary list.
        waitUntil(cancel::isFinishing);
        Intent refresh = WorkSteps.started(cancel, MainActivity.class);
        assertTrue(refresh.getBooleanExtra("Refresh", false));
        // onNewIntent is protected, so it is called by reflection, standing in for the single-task
        // main screen receiving the refresh intent.
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, refresh));
        waitUntil(() -> WorkSteps.row(applied, WAITER) == null);
        assertEquals(Arrays.asList(PROMOTER), WorkSteps.titles(applied));
    }

    static void pick(ListView list, int position) {
        WorkSteps.layout(list);
        // The position is also passed as the item id.
        list.performItemClick(list.getChildAt(position), position, position);
        waitUntil(() -> true);
    }
}
