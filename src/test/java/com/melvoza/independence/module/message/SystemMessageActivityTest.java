/*
 * Seeds two system messages before the app starts, so the list shows both on its first load. One
 * has view 0 and a web address; the other has view 4 and JOB_ID. The job message is row 0; tapping
 * its button area starts DetailActivity with the job id as a string. Tapping the text of the link
 * message in row 1 starts WebActivity with that address.
 */
package com.melvoza.independence.module.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvoza.independence.R;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.work.general.DetailActivity;
import com.melvoza.independence.web.WebActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * System messages; a message with a link opens its web page, one about a job (view 4)
 * opens the job.
 */
public class SystemMessageActivityTest extends NewsTestBase {

    @Test
    public void messageOpensItsPageOrJob() {
        server.addMessage("{\"type\":1,\"view\":0,\"content\":{\"alert\":\"活动\",\"text\":\"点此查看详情\",\"url\":\"https://m.example.com/act\",\"job_id\":0}}");
        server.addMessage("{\"type\":1,\"view\":4,\"content\":{\"alert\":\"新职位上线\",\"text\":\"\",\"url\":\"\",\"job_id\":" + JOB_ID + "}}");
        MainActivity main = startMainLoggedIn();
        SystemMessageActivity list = openFromNews(main, R.id.rl_news_system, SystemMessageActivity.class);
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler_system);
        // The job message is added second, and its title appearing shows the list has loaded.
        waitUntil(() -> texts(list).contains("新职位上线"));

        // newest first: the job message, then the link
        View jobRow = recycler.getLayoutManager().findViewByPosition(0);
        // The job is opened from the row's button area, not from anywhere on the row.
        jobRow.findViewById(R.id.ly_btn_t).performClick();
        Intent job = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), job.getComponent().getClassName());
        assertEquals(String.valueOf(JOB_ID), job.getStringExtra("jobId"));

        View linkRow = recycler.getLayoutManager().findViewByPosition(1);
        // For the link message the tap goes to the text view, and the address is passed on
        // unchanged as "url".
        linkRow.findViewById(R.id.tv_fmsg).performClick();
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.example.com/act", web.getStringExtra("url"));
    }
}
