/*
 * Opens a job's detail and waits for the housekeeper list reply. It then checks that the floating
 * button's pop-up lists the district's contact, and that tapping that row's contact view puts the
 * id on the system clipboard.
 */
package com.melvoza.independence.module.work.general;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.work.JobSteps;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The floating button lists the city's housekeepers; tapping one copies the WeChat id. */
public class HousekeeperContactTest extends AppTestBase {

    @Test
    public void floatingButtonListsHousekeepersAndCopiesTheWechatId() {
        DetailActivity detail = JobSteps.openFromHome(JobSteps.main().get(), "餐厅服务员（周末）", DetailActivity.class).get();
        // Waiting for this reply first means the pop-up has its data when the button is tapped.
        waitForReply(server, "POST /persistence/c/butler/query/getlist 200");
        JobSteps.click(detail.findViewById(R.id.floatButton));
        PopupWindow popup = JobSteps.popup();
        // Laying the content out inside the wait makes the list bind rows; the wait repeats until
        // the id appears.
        waitUntil(() -> texts(JobSteps.laidOut(popup)).contains("anxin_xu"));
        assertTrue(texts(popup.getContentView()).toString(), texts(popup.getContentView()).contains("徐汇区请添加:"));

        View row = JobSteps.withText(popup.getContentView(), "anxin_xu");
        // Climbs from the matched text to the first ancestor that holds a txt_contact view, which
        // is the row to tap. The loop relies on such an ancestor existing.
        while (row.findViewById(R.id.txt_contact) == null) {
            row = (View) row.getParent();
        }
        JobSteps.click(row.findViewById(R.id.txt_contact));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("anxin_xu", clipboard.getText().toString());
    }
}
