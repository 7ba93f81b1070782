/*
 * Opens the tracking page of a sign-up, picks a complaint template from the popup and submits
 * complaints on the complaint screen. A reason shorter than 15 characters is expected to be
 * refused with a toast, leaving the server's complaint records empty and the screen open. A longer
 * reason is expected to be sent with the job id and the chosen template id, and the screen to
 * finish.
 */
package com.melvoza.independence.module.management.complaint;

import android.widget.ListView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.management.WorkSteps;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Complain about a job; the reason needs at least 15 characters. */
public class ComplaintActivityTest extends AppTestBase {

    @Test
    public void shortComplaintIsRefusedLongOneIsSent() {
        WorkSteps.signUp(server, 1, 101);
        MainActivity main = WorkSteps.myJobsTab(server);
        ReportListActivity tracking = WorkSteps.track(server, main, "餐厅服务员（周末）");
        AppFlow.tap(tracking, R.id.tv_cancel);
        ListView templates = WorkSteps.lastWindow().findViewById(R.id.lt_view);
        WorkSteps.layout(templates);
        // The popup's list is laid out first so that its child rows exist; row 1 is the second
        // template, which reaches the server as template_id 2.
        templates.performItemClick(templates.getChildAt(1), 1, 1);   // 收取费用
        ComplaintActivity complaint = WorkSteps.open(tracking, ComplaintActivity.class);
        assertTrue(texts(complaint).contains("收取费用"));

        AppFlow.type(complaint.getWindow().getDecorView(), R.id.ed_content, "面试要先交押金两百元");   // 10 characters
        AppFlow.tap(complaint, R.id.tv_commit);
        assertEquals("诉的理由不能少于15个字", AppFlow.lastToast());
        // The server has recorded no complaint, so the refusal happened in the app before any
        // request.
        assertEquals("[]", server.records("complaints"));
        assertFalse(complaint.isFinishing());

        AppFlow.type(complaint.getWindow().getDecorView(), R.id.ed_content, "面试时要求先交两百元押金，说是工服费用");
        AppFlow.tap(complaint, R.id.tv_commit);
        // The screen finishes only after the server has accepted the complaint.
        waitUntil(complaint::isFinishing);
        assertEquals("投诉成功", AppFlow.lastToast());
        String sent = server.records("complaints");
        assertTrue(sent, sent.contains("\"job_id\":1") && sent.contains("\"template_id\":2") && sent.contains("工服费用"));
    }
}
