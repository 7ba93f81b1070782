package com.melvoza.independence.module.management.mvp;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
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

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 40: my MVP jobs by stage, and what each row offers. */
public class MyJobFragment1Test extends AppTestBase {
    private static final String RUNNER = "传菜员（长期）", CLEANER = "家庭保洁（钟点工）", NANNY = "育儿嫂";

    @Test
    public void stagesOfferTheirActions() {
        WorkSteps.becomeMvp(server);
        int runner = WorkSteps.signUp(server, 3, 203);
        int cleaner = WorkSteps.signUp(server, 4, 103);
        // job 5 is insured: the insurance comes first
        WorkSteps.post(server, "/api/c/mvp/insurance/create", "{\"job_id\":5,\"name\":\"张三\",\"id_card\":\"310101199601010011\"}");
        int nanny = WorkSteps.signUp(server, 5, 105);
        server.setSignUpStatus(cleaner, 17);
        server.setSignUpStatus(nanny, 5);
        MainActivity main = WorkSteps.mvpList(server);

        // waiting to start: the housekeepers' contacts, or cancel
        ListView waiting = WorkSteps.page(main, "2", 0);
        View row = WorkSteps.row(waiting, RUNNER);
        AppFlow.tap(button(row, R.id.btn1, "联系管家"));
        assertTrue(texts(WorkSteps.lastWindow()).contains("答疑解惑&兼职推荐"));
        AppFlow.tap(WorkSteps.lastWindow().findViewById(R.id.btn_contact_cancel));
        AppFlow.tap(button(row, R.id.btn2, "取消报名"));
        Intent cancel = WorkSteps.started(main, CancelReasonActivity.class);
        assertTrue(cancel.getBooleanExtra("mvp", false));
        assertEquals(runner, cancel.getIntExtra("sign_up_id", 0));

        // on the job: resign, or check in
        row = WorkSteps.row(WorkSteps.page(main, "2", 1), CLEANER);
        AppFlow.tap(button(row, R.id.btn1, "申请离职"));
        assertEquals(cleaner, WorkSteps.started(main, ApplyForLeaveActivity.class).getIntExtra("id", 0));
        AppFlow.tap(button(row, R.id.btn2, "签到打卡"));
        WorkSteps.started(main, AttendanceActivity.class);

        // done: attendance, a reminder to pay (once), rating
        ListView done = WorkSteps.page(main, "2", 2);
        row = WorkSteps.row(done, NANNY);
        AppFlow.tap(button(row, R.id.btn1, "查看考勤"));
        WorkSteps.started(main, AttendanceActivity.class);
        AppFlow.tap(button(row, R.id.btn2, "提醒支付"));
        waitUntil(() -> "已提醒".equals(((TextView) WorkSteps.row(done, NANNY).findViewById(R.id.btn2)).getText().toString()));
        assertEquals(1, WorkSteps.signUpOfJob(server, 5).get("remind_pay").getAsInt());
        AppFlow.tap(button(WorkSteps.row(done, NANNY), R.id.btn3, "评价"));
        Intent rate = WorkSteps.started(main, EvaluationBusinessActivity.class);
        assertEquals(nanny, rate.getIntExtra("sign_up_id", 0));
        assertTrue(rate.getBooleanExtra("mvp", false));

        // cancelled: delete
        server.setSignUpStatus(runner, 2);
        ListView cancelled = WorkSteps.page(main, "2", 3);
        ((RefreshLayout) cancelled.getParent()).autoRefresh();
        waitUntil(() -> WorkSteps.row(cancelled, RUNNER) != null);
        AppFlow.tap(button(WorkSteps.row(cancelled, RUNNER), R.id.btn2, "删除"));
        waitUntil(() -> WorkSteps.row(cancelled, RUNNER) == null);
        JsonObject gone = WorkSteps.signUpOfJob(server, 3);
        assertEquals(null, gone);
        assertEquals(12, WorkSteps.status(server, runner));
    }

    static View button(View row, int id, String text) {
        View b = row.findViewById(id);
        assertEquals(View.VISIBLE, b.getVisibility());
        assertEquals(text, ((TextView) b).getText().toString());
        return b;
    }
}
