/*
 * Checks the list of jobs the user asked about. A question is posted through the API with the
 * app's session, and the employer's reply is added on the server. The row then shows that reply
 * and an unread count of 1. Tapping it starts ConsultDetailActivity with the job id as a string
 * extra. Handing a result back makes the list reload until the count is hidden.
 */
package com.melvoza.independence.module.message;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvoza.independence.R;
import com.melvoza.independence.module.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs the user asked about, with the employer replies not yet read; a tap opens the
 * thread of that job and clears the count.
 */
public class ConsultMessageActivityTest extends NewsTestBase {

    @Test
    public void consultationOpensItsThread() {
        MainActivity main = startMainLoggedIn();
        // The create reply is a JSON object whose "id" is the comment the employer then answers.
        int comment = object(post("/api/c/job/comment/create",
                "{\"job_id\":" + JOB_ID + ",\"content\":\"周末可以只做半天吗？\"}")).get("id").getAsInt();
        server.replyComment(comment, "可以的");

        ConsultMessageActivity list = openFromNews(main, R.id.rl_news_consult, ConsultMessageActivity.class);
        waitUntil(() -> texts(list).contains("初中数学家教"));
        ListView listView = (ListView) list.findViewById(R.id.smoothlistview);
        // row 0 is the refresh header
        View row = listView.getChildAt(1);
        assertEquals("可以的", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());

        // Position 1 matches the child index because of the header row.
        listView.performItemClick(row, 1, 0);
        Intent thread = shadowOf(list).getNextStartedActivity();
        assertEquals(ConsultDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(String.valueOf(JOB_ID), thread.getStringExtra("jobId"));
        // Returns from the thread with result code 0 and no data; the wait below relies on this
        // return to refresh the unread count.
        shadowOf(list).receiveResult(thread, 0, null);
        waitUntil(() -> listView.getChildAt(1).findViewById(R.id.tv_unread).getVisibility() == View.GONE);
    }
}
