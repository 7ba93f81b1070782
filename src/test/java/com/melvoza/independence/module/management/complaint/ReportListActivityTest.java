/*
 * Follows one accepted sign-up from the my-jobs list to its tracking page and checks what that
 * page loads from the server: the job, the history of status changes and a progress ladder of four
 * steps. It then taps through the contacts popup, the complaint template popup and the
 * change-of-address button, checking the extras each passes on. A second test checks that every
 * history row but the last shows the dashed connector line.
 */
package com.melvoza.independence.module.management.complaint;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.management.WorkSteps;
import com.melvoza.independence.module.work.general.ChangeAdressActivity;
import com.teldezo.dlrbase.bean.IdNameBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Track one sign-up: the job, its progress and history, contacts, complaint, address. */
public class ReportListActivityTest extends AppTestBase {

    @Test
    public void showsProgressAndHistoryAndLeadsOn() {
        int id = WorkSteps.signUp(server, 1, 101);
        // Status 4 makes the history two entries long, applied then accepted.
        server.setSignUpStatus(id, 4);   // the employer accepts
        MainActivity main = WorkSteps.myJobsTab(server);
        ReportListActivity tracking = WorkSteps.track(server, main, "餐厅服务员（周末）");
        // The page fills in from several replies; waiting for texts from each keeps the later
        // reads from racing the loads.
        waitUntil(() -> texts(tracking).containsAll(Arrays.asList("味之道南京东路店", "请按时到岗", "   已结算")));
        List<String> shown = texts(tracking);
        assertTrue(shown.toString(), shown.contains("餐厅服务员（周末）") && shown.contains("请按时到岗"));
        // the history: applied, then accepted
        ListView history = tracking.findViewById(R.id.mylistview);
        assertEquals(2, history.getCount());
        // the progress ladder of the sign-up
        assertTrue(shown.toString(), shown.contains("   已报名") && shown.contains("   已录用") && shown.contains("   已结算"));
        // reached so far: applied and accepted (1 passed, 3 not reached)
        ListAdapter steps = ((GridView) tracking.findViewById(R.id.mygridview)).getAdapter();
        // Each step's id marks whether it is reached: 1 for reached, 3 for not yet.
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i < steps.getCount(); i++) {
            marks.add(((IdNameBean) steps.getItem(i)).getId());
        }
        // Applied and accepted are reached; the two later steps are not.
        assertEquals(Arrays.asList(1, 1, 3, 3), marks);

        // the employer's contacts
        waitForReply(server, "POST /api/c/job/contacts 200");
        // Contacts are read only after their request has been answered, so the popup shows the
        // phone number.
        AppFlow.tap(tracking, R.id.tv_sign);
        assertTrue(texts(WorkSteps.lastWindow()).contains("021-55550101"));
        AppFlow.tap(WorkSteps.lastWindow());

        // a complaint, by template
        AppFlow.tap(tracking, R.id.tv_cancel);
        ListView templates = WorkSteps.lastWindow().findViewById(R.id.lt_view);
        WorkSteps.layout(templates);
        // Row 2 is the third template, which the complaint screen receives as template_id 3.
        templates.performItemClick(templates.getChildAt(2), 2, 2);
        Intent complaint = WorkSteps.started(tracking, ComplaintActivity.class);
        // The job id travels as a string under "id", not as an int.
        assertEquals("1", complaint.getStringExtra("id"));
        assertEquals(3, complaint.getIntExtra("template_id", 0));
        assertEquals("拖欠工资", complaint.getStringExtra("title"));

        // another work place
        AppFlow.tap(tracking, R.id.tv_workadress);
        Intent address = WorkSteps.started(tracking, ChangeAdressActivity.class);
        assertEquals(id, address.getIntExtra("sign_up_id", 0));
        // The address extra carries the sign-up's job addresses, including a different branch from
        // the one signed up for.
        assertTrue(address.getStringExtra("address").contains("味之道徐家汇店"));
    }

    @Test
    public void historyRowsAreJoinedByTheConnectorLine() {
        int id = WorkSteps.signUp(server, 1, 101);
        server.setSignUpStatus(id, 4);
        MainActivity main = WorkSteps.myJobsTab(server);
        ReportListActivity tracking = WorkSteps.track(server, main, "餐厅服务员（周末）");
        ListView history = tracking.findViewById(R.id.mylistview);
        // The adapter is asked only once both history entries have loaded.
        waitUntil(() -> history.getCount() == 2);
        // every row but the last leads on to the next one
        assertEquals(View.VISIBLE, history.getAdapter().getView(0, null, history).findViewById(R.id.dashedline).getVisibility());
        assertEquals(View.GONE, history.getAdapter().getView(1, null, history).findViewById(R.id.dashedline).getVisibility());
    }
}
