/*
 * Opens the seeded job from home while logged out, so the first collect tap leads to login. Once
 * the enquiry reply has arrived, a second tap collects it and the server records job 1. The test
 * then reaches the favourites list through the personal tab and checks the row. A tap opens the
 * detail for job 1, and a long press deletes the job through a dialog. Finally it waits until both
 * the server's collection and the adapter are empty.
 */
package com.melvoza.independence.module.collection;

import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.work.JobSteps;
import com.melvoza.independence.module.work.general.DetailActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Collect a job, then list, open and delete it in 我的收藏. */
public class CollectionActivityTest extends AppTestBase {

    @Test
    public void collectedJobIsListedOpenedAndDeleted() {
        ActivityController<MainActivity> main = JobSteps.main();
        DetailActivity detail = JobSteps.openFromHome(main.get(), "餐厅服务员（周末）", DetailActivity.class).get();
        waitUntil(() -> texts(detail).contains("收藏"));
        JobSteps.click(detail.findViewById(R.id.tv_detail_collect));
        // The collect tap above was made as a guest; the login happens here, on the detail screen.
        JobSteps.logIn(server, detail, JobSteps.SEEDED);
        // The second collect tap waits until the detail's enquiry request after login has been
        // answered.
        waitForReply(server, "POST /api/c/job/enquiry 200");
        JobSteps.click(detail.findViewById(R.id.tv_detail_collect));
        waitUntil(() -> texts(detail).contains("已收藏"));
        // The server stores the user's collections as a JSON array of job ids; here it holds only
        // the seeded job 1.
        assertEquals("[1]", server.user(JobSteps.SEEDED, "collections"));

        JobSteps.click(main.get().findViewById(R.id.tab_my_center));
        JobSteps.click(main.get().findViewById(R.id.relayout_favorite));
        CollectionActivity collections = JobSteps.next(main.get(), CollectionActivity.class).get();
        ListView list = collections.findViewById(R.id.real_list);
        // The adapter counts one row beyond the jobs. More than 1 means the collected job has
        // arrived, and at most 1 later on means the list is empty.
        waitUntil(() -> list.getAdapter().getCount() > 1);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("餐厅服务员（周末）"));

        // a tap opens the job's detail
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitUntil(() -> true);
        // String.valueOf makes the check hold whether the jobId extra was put as a number or a
        // string.
        assertEquals("1", String.valueOf(JobSteps.next(collections, DetailActivity.class).get().getIntent().getExtras().get("jobId")));

        // a long press offers to delete it
        AdapterView.OnItemLongClickListener longClick = list.getOnItemLongClickListener();
        longClick.onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's view with id name is the entry that triggers the delete.
        JobSteps.click(dialog.findViewById(R.id.name));
        waitUntil(() -> "[]".equals(server.user(JobSteps.SEEDED, "collections")));
        waitUntil(() -> list.getAdapter().getCount() <= 1);
    }
}
