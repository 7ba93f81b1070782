/*
 * Checks the MVP resignation screen, opened from a row of a job the user is on. The screen shows
 * the employer's contacts, and its first submit opens the resignation rules in the web screen.
 * Later submits require a reason. A complete submit stores the reason and note on the server and
 * finishes with result code 2. Setup goes through WorkSteps helpers that post straight to the test
 * server, so the app sees that state only when it loads its list.
 */
package com.melvoza.independence.module.management;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.web.WebActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Apply to resign from an MVP job: contacts, the rules first, then reason and note. */
public class ApplyForLeaveActivityTest extends AppTestBase {
    private static final String CLEANER = "家庭保洁（钟点工）";

    @Test
    public void rulesFirstThenReasonAndNoteAreSent() {
        WorkSteps.becomeMvp(server);
        int cleaner = WorkSteps.signUp(server, 4, 103);
        // accepted at once; checking in puts the user on the job
        WorkSteps.post(server, "/api/c/mvp/punch-card", "{\"job_id\":4,\"job_address_id\":103,\"punch_type\":1,\"address\":\"世纪大道\"}");
        MainActivity main = WorkSteps.mvpList(server);
        // The on-job row's btn1 opens the resignation screen.
        ListView onJob = WorkSteps.page(main, "2", 1);
        AppFlow.tap(WorkSteps.rowOf(onJob, CLEANER).findViewById(R.id.btn1));
        ApplyForLeaveActivity leave = WorkSteps.open(main, ApplyForLeaveActivity.class);
        View screen = leave.getWindow().getDecorView();

        // the employer's contacts
        AppFlow.tap(WorkSteps.withText(screen, "联系工作人员"));
        waitForReply(server, "POST /api/c/job/contacts 200");
        // The contacts appear in a separate window, so the last window is searched rather than the
        // screen.
        waitUntil(() -> texts(WorkSteps.lastWindow()).contains("021-55550404"));

        // The first submit shows the resignation rules.
        AppFlow.tap(leave, R.id.edit_bt_id);
        assertEquals("https://m.example.com/mvp/resign", WorkSteps.started(leave, WebActivity.class).getStringExtra("url"));
        AppFlow.tap(leave, R.id.edit_bt_id);
        // From the second submit on, the screen validates instead of showing the rules, and with
        // no reason picked it refuses with a toast.
        assertEquals("请选择原因", AppFlow.lastToast());

        ListView reasons = leave.findViewById(R.id.listview);
        WorkSteps.layout(reasons);
        // The list is laid out first so getChildAt returns a row. Position 1 is the second reason,
        // which the server stores as reason_id 2.
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);   // 离家太远
        AppFlow.type(screen, R.id.et, "搬家了，通勤两小时");
        AppFlow.tap(leave, R.id.edit_bt_id);
        waitUntil(leave::isFinishing);
        assertEquals(2, shadowOf(leave).getResultCode());
        JsonObject applied = WorkSteps.signUpOfJob(server, 4);
        assertEquals(13, applied.get("status").getAsInt());
        assertEquals(2, applied.getAsJsonObject("leave").get("reason_id").getAsInt());
        assertEquals("搬家了，通勤两小时", applied.getAsJsonObject("leave").get("remark").getAsString());

        // Back on the list the job shows the application instead of the button.
        AppFlow.back(main, leave);
        // row is used inside the wait, since it can return null while the list reloads. The button
        // text changes to the applied label once the list shows the new state.
        waitUntil(() -> "已申请".equals(((TextView) WorkSteps.row(onJob, CLEANER).findViewById(R.id.btn1)).getText().toString()));
        assertEquals(View.VISIBLE, WorkSteps.rowOf(onJob, CLEANER).findViewById(R.id.btn1).getVisibility());
    }
}
