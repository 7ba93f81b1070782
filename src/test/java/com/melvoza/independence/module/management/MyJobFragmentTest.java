/*
 * Exercises the ordinary my-jobs list against the test server: sign-ups are made and given
 * statuses on the server first, then the app is opened on the my-jobs tab and the first page of
 * list "1" is read. Each row's tag and button are checked against its status, taps are expected to
 * start the matching screen with the sign-up's ids, and deletes are followed on the server until
 * the status reads 12. A second test adds a job whose salary unit and period ids are 99 and checks
 * that its row still appears, with an empty unit text.
 */
package com.melvoza.independence.module.management;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.evaluate.EvaluationBusinessActivity;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My ordinary sign-ups and what each row offers: cancel, resign, evaluate, delete. */
public class MyJobFragmentTest extends AppTestBase {
    /**
     * Rows are found by exact title, so these must equal the titles the server holds for jobs 1, 2
     * and 6.
     */
    private static final String WAITER = "餐厅服务员（周末）", PROMOTER = "超市促销员", TUTOR = "初中数学家教";

    @Test
    public void rowsOfferCancelResignEvaluateAndDelete() {
        int waiter = WorkSteps.signUp(server, 1, 101);
        int promoter = WorkSteps.signUp(server, 2, 201);
        int tutor = WorkSteps.signUp(server, 6, 106);
        // Statuses are set on the server before the app starts, so the first load of the list
        // already carries them.
        server.setSignUpStatus(promoter, 17);   // on the job
        server.setSignUpStatus(tutor, 7);       // done and paid, to be rated
        MainActivity main = WorkSteps.myJobsTab(server);
        // Page 0 of the ordinary list holds the applied, on-the-job and done sign-ups together,
        // hence the three rows below.
        ListView all = WorkSteps.page(main, "1", 0);
        assertEquals(3, WorkSteps.titles(all).size());

        // applied: cancel, with the reason screen
        View row = WorkSteps.rowOf(all, WAITER);
        assertEquals("已报名", text(row, R.id.tag));
        AppFlow.tap(WorkSteps.button(row, R.id.button, "取消报名"));
        // started skips any earlier screens the activity opened and fails if CancelReasonActivity
        // was never started.
        Intent cancel = WorkSteps.started(main, CancelReasonActivity.class);
        assertEquals(waiter, cancel.getIntExtra("sign_up_id", 0));
        // 101 is the address passed to signUp for the waiter's sign-up.
        assertEquals(101, cancel.getIntExtra("job_address_id", 0));

        // on the job: resign; a job of listed days shows its dates
        assertTrue(text(WorkSteps.rowOf(all, PROMOTER), R.id.date).matches("\\d\\d\\.\\d\\d-\\d\\d\\.\\d\\d"));
        AppFlow.tap(WorkSteps.button(WorkSteps.rowOf(all, PROMOTER), R.id.button, "申请离职"));
        Intent leave = WorkSteps.started(main, ApplyForLeaveActivity.class);
        // This screen takes the job id under "jobId" and the sign-up id under plain "id".
        assertEquals(2, leave.getIntExtra("jobId", 0));
        assertEquals(promoter, leave.getIntExtra("id", 0));

        // done: rate the employer
        AppFlow.tap(WorkSteps.button(WorkSteps.rowOf(all, TUTOR), R.id.tv_evaluate, "评价"));
        assertEquals(tutor, WorkSteps.started(main, EvaluationBusinessActivity.class).getIntExtra("sign_up_id", 0));
        // and delete it
        AppFlow.tap(WorkSteps.button(WorkSteps.rowOf(all, TUTOR), R.id.button, "删除"));
        // Deleting asks first; the test confirms through the dialog's positive button.
        AppFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // status reports 12 both when the server marks the sign-up deleted and when it drops it
        // from the user's list.
        waitUntil(() -> WorkSteps.status(server, tutor) == 12);

        // Once cancelled it can be deleted, after a confirmation; the row goes with it.
        server.setSignUpStatus(waiter, 2);
        // Leaving the tab and coming back makes the list reload, so it picks up the status just
        // set on the server.
        AppFlow.tap(main, R.id.tab_home);
        AppFlow.tap(main, R.id.tab_my_job);
        // WorkSteps.row is used rather than rowOf, since the row may briefly be absent while the
        // list reloads.
        waitUntil(() -> "删除".equals(text(WorkSteps.row(all, WAITER), R.id.button)));
        AppFlow.tap(WorkSteps.rowOf(all, WAITER).findViewById(R.id.button));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        AppFlow.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> WorkSteps.row(all, WAITER) == null);
        assertEquals(12, WorkSteps.status(server, waiter));
        // The deleted sign-up must not show up on page 1 either.
        assertNull(WorkSteps.row(WorkSteps.page(main, "1", 1), WAITER));
    }

    /**
     * Fails with a cast error if the view with that id is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aJobWithAnUnlistedSalaryUnitAndPeriodIsStillListed() {
        // Unit and period ids 99 are ones the metadata does not list; job_times is empty.
        int job = server.addJob("{\"title\": \"临时搬运工\", \"city_id\": 310100, \"enterprise_id\": 3, \"type_id\": 3, \"type_id_v2\": 3,"
                + " \"sub_type_id_v2\": 301, \"salary\": 30, \"salary_unit_id\": 99, \"salary_period_id\": 99, \"gender_id\": 3,"
                + " \"age_min\": 18, \"age_max\": 60, \"is_mvp\": 0, \"job_times\": [],"
                + " \"addresses\": [{\"name\": \"仓库\", \"region_id\": 310105, \"latitude\": 31.22, \"longitude\": 121.42, \"need\": 2}]}");
        // The address id is assigned by the server, so it is read back from the stored job before
        // signing up.
        int address = new JsonParser().parse(server.job(job)).getAsJsonObject().getAsJsonArray("addresses").get(0).getAsJsonObject().get("id").getAsInt();
        WorkSteps.signUp(server, job, address);
        MainActivity main = WorkSteps.myJobsTab(server);
        ListView all = WorkSteps.page(main, "1", 0);
        View row = WorkSteps.rowOf(all, "临时搬运工");
        assertEquals("30", text(row, R.id.money));
        // With an unlisted unit the unit text is empty, while the salary itself still shows.
        assertEquals("", text(row, R.id.danwei));
    }
}
