/*
 * Checks that a sign-up's tracking page opens the address-change screen, and that confirming is
 * refused until a place is chosen. After a place is picked, the change is saved on the server. The
 * sign-up WorkSteps makes for job 1 at address 101 must then point to address 102 and still carry
 * the id signUp returned.
 */
package com.melvoza.independence.module.work.general;

import android.view.View;
import android.widget.ListView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.management.WorkSteps;
import com.melvoza.independence.module.management.complaint.ReportListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Change the work place of a sign-up, from its tracking page. */
public class ChangeWorkAddressTest extends AppTestBase {

    @Test
    public void pickAnotherPlaceOfTheJob() {
        int id = WorkSteps.signUp(server, 1, 101);
        MainActivity main = WorkSteps.myJobsTab(server);
        ReportListActivity tracking = WorkSteps.track(server, main, "餐厅服务员（周末）");
        waitUntil(() -> texts(tracking).contains("味之道南京东路店"));
        AppFlow.tap(tracking, R.id.tv_workadress);
        ChangeAdressActivity change = WorkSteps.open(tracking, ChangeAdressActivity.class);
        assertEquals("更换地址", ((android.widget.TextView) change.findViewById(R.id.title_txt_id)).getText().toString());

        AppFlow.tap(change, R.id.edit_bt_id);
        // Confirming before any row is selected only shows the prompt and keeps the screen open.
        assertEquals("请选择工作地址", AppFlow.lastToast());

        ListView places = change.findViewById(R.id.address_list);
        // The list is laid out so its rows exist and can be searched by their text.
        WorkSteps.layout(places);
        View other = WorkSteps.withText(places, "味之道徐家汇店");
        // The tap goes to the selection icon in the same row as the place name, reached through
        // the name's parent.
        AppFlow.tap(((View) other.getParent()).findViewById(R.id.iv_selected));
        AppFlow.tap(change, R.id.edit_bt_id);
        waitUntil(change::isFinishing);
        assertEquals("更改成功", AppFlow.lastToast());
        assertEquals(102, WorkSteps.signUpOfJob(server, 1).get("job_address_id").getAsInt());
        assertEquals(id, WorkSteps.signUpOfJob(server, 1).get("id").getAsInt());
    }
}
