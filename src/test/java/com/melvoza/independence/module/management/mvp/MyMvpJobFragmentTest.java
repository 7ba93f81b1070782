/*
 * Exercises the MVP member's job list: the user joins the programme, signs up for three MVP jobs
 * and the server sets each to a different stage. The test then walks the four pages of list "2",
 * waiting to start, on the job, done and cancelled, checking each row's buttons and the screens or
 * popups they open. It also follows the pay reminder and the delete through to the server's
 * records. A second test copies job 3 with unlisted salary unit and period ids and checks that its
 * row shows empty texts for both.
 */
package com.melvoza.independence.module.management.mvp;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.evaluate.EvaluationBusinessActivity;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.management.ApplyForLeaveActivity;
import com.melvoza.independence.module.management.CancelReasonActivity;
import com.melvoza.independence.module.management.WorkSteps;
import com.melvoza.independence.ui.activity.AttendanceActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My MVP jobs by stage, and what each row offers. */
public class MyMvpJobFragmentTest extends AppTestBase {
    private static final String RUNNER = "传菜员（长期）", CLEANER = "家庭保洁（钟点工）", NANNY = "育儿嫂";

    @Test
    public void stagesOfferTheirActions() {
        // Membership comes before the sign-ups and before mvpList, which needs the MVP switch to
        // be shown.
        WorkSteps.becomeMvp(server);
        int runner = WorkSteps.signUp(server, 3, 203);
        int cleaner = WorkSteps.signUp(server, 4, 103);
        // job 5 is insured: the insurance comes first
        WorkSteps.post(server, "/api/c/mvp/insurance/create", "{\"job_id\":5,\"name\":\"张三\",\"id_card\":\"310101199601010011\"}");
        int nanny = WorkSteps.signUp(server, 5, 105);
        // Each sign-up is given a different stage, so each lands on a different page of the list.
        server.setSignUpStatus(runner, 4);   // accepted, not started yet
        server.setSignUpStatus(cleaner, 17);
        server.setSignUpStatus(nanny, 7);
        // mvpList returns only after all four pages have loaded their jobs.
        MainActivity main = WorkSteps.mvpList(server);

        // waiting to start: the housekeepers' contacts, or cancel
        ListView waiting = WorkSteps.page(main, "2", 0);
        View row = WorkSteps.rowOf(waiting, RUNNER);
        AppFlow.tap(WorkSteps.button(row, R.id.btn1, "联系管家"));
        assertTrue(texts(WorkSteps.lastWindow()).contains("答疑解惑&兼职推荐"));
        // The contacts popup is closed by its own cancel button before the next tap on the row.
        AppFlow.tap(WorkSteps.lastWindow().findViewById(R.id.btn_contact_cancel));
        AppFlow.tap(WorkSteps.button(row, R.id.btn2, "取消报名"));
        Intent cancel = WorkSteps.started(main, CancelReasonActivity.class);
        // The MVP flag tells the cancel screen which kind of sign-up it is.
        assertTrue(cancel.getBooleanExtra("mvp", false));
        assertEquals(runner, cancel.getIntExtra("sign_up_id", 0));

        // on the job: resign, or check in
        row = WorkSteps.rowOf(WorkSteps.page(main, "2", 1), CLEANER);
        AppFlow.tap(WorkSteps.button(row, R.id.btn1, "申请离职"));
        assertEquals(cleaner, WorkSteps.started(main, ApplyForLeaveActivity.class).getIntExtra("id", 0));
        AppFlow.tap(WorkSteps.button(row, R.id.btn2, "签到打卡"));
        // Check-in from an on-the-job row goes straight to attendance.
        WorkSteps.started(main, AttendanceActivity.class);

        // done: attendance, a reminder to pay (once), rating
        ListView done = WorkSteps.page(main, "2", 2);
        row = WorkSteps.rowOf(done, NANNY);
        AppFlow.tap(WorkSteps.button(row, R.id.btn1, "查看考勤"));
        WorkSteps.started(main, AttendanceActivity.class);
        AppFlow.tap(WorkSteps.button(row, R.id.btn2, "提醒支付"));
        // After the reminder is sent, the button text changes to say it has been reminded.
        waitUntil(() -> "已提醒".equals(((TextView) WorkSteps.row(done, NANNY).findViewById(R.id.btn2)).getText().toString()));
        // The server keeps the reminder as remind_pay 1 on the sign-up of job 5.
        assertEquals(1, WorkSteps.signUpOfJob(server, 5).get("remind_pay").getAsInt());
        AppFlow.tap(WorkSteps.button(WorkSteps.rowOf(done, NANNY), R.id.btn3, "评价"));
        Intent rate = WorkSteps.started(main, EvaluationBusinessActivity.class);
        assertEquals(nanny, rate.getIntExtra("sign_up_id", 0));
        assertTrue(rate.getBooleanExtra("mvp", false));

        // cancelled (the cancel of the accepted sign-up is taken): delete
        WorkSteps.post(server, "/api/c/sign-up/update", "{\"sign_up_id\":" + runner + ",\"sign_up_status_id\":2}");
        ListView cancelled = WorkSteps.page(main, "2", 3);
        ((RefreshLayout) cancelled.getParent()).autoRefresh();
        AppFlow.tap(WorkSteps.button(WorkSteps.rowOf(cancelled, RUNNER), R.id.btn2, "删除"));
        waitUntil(() -> WorkSteps.row(cancelled, RUNNER) == null);
        // The deleted sign-up is gone from the user's list on the server, so signUpOfJob finds
        // nothing and status reports 12.
        assertNull(WorkSteps.signUpOfJob(server, 3));
        assertEquals(12, WorkSteps.status(server, runner));
    }

    @Test
    public void rowWithUnknownSalaryUnitAndPeriodShows() {
        WorkSteps.becomeMvp(server);
        // the runner's job again, with a salary unit and period the metadata does not list
        JsonObject job = new JsonParser().parse(server.job(3)).getAsJsonObject();
        // The ids are removed so that the server assigns new ones to the job and its address
        // instead of reusing job 3's.
        job.remove("id");
        job.addProperty("title", "传菜员（夜班）");
        job.addProperty("salary_unit_id", 99);
        job.addProperty("salary_period_id", 99);
        job.getAsJsonArray("addresses").get(0).getAsJsonObject().remove("id");
        int id = server.addJob(job.toString());
        int address = new JsonParser().parse(server.job(id)).getAsJsonObject().getAsJsonArray("addresses")
                .get(0).getAsJsonObject().get("id").getAsInt();
        // Status 4 puts the sign-up on the waiting-to-start page, which is page 0.
        server.setSignUpStatus(WorkSteps.signUp(server, id, address), 4);
        MainActivity main = WorkSteps.mvpList(server);

        View row = WorkSteps.rowOf(WorkSteps.page(main, "2", 0), "传菜员（夜班）");
        assertEquals("", ((TextView) row.findViewById(R.id.danwei)).getText().toString());
        // The settlement text is empty too when the period id is not listed.
        assertEquals("", ((TextView) row.findViewById(R.id.jiesuanfangshi)).getText().toString());
    }
}
