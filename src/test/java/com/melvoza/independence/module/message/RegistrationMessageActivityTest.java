/*
 * Checks that finishing a sign-up shows an enrolment message, titled "报名状态更新", in the enrolment
 * list. Tapping the message starts ReportListActivity with the job id passed as a string extra.
 */
package com.melvoza.independence.module.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melvoza.independence.R;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.management.complaint.ReportListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-up tracking messages; a tap opens the tracking screen of that sign-up's job.
 */
public class RegistrationMessageActivityTest extends NewsTestBase {

    @Test
    public void statusMessageOpensTracking() {
        MainActivity main = startMainLoggedIn();
        // the employer finishing the work sends the user a tracking message
        finishedSignUp();
        RegistrationMessageActivity list = openFromNews(main, R.id.rl_news_enroll, RegistrationMessageActivity.class);
        // Waiting for the title makes sure the list has loaded and bound its row before it is
        // looked up by position.
        waitUntil(() -> texts(list).contains("报名状态更新"));

        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler_system);
        // findViewByPosition returns only a row that is laid out, so this depends on the wait
        // above.
        recycler.getLayoutManager().findViewByPosition(0).performClick();
        Intent tracking = shadowOf(list).getNextStartedActivity();
        assertEquals(ReportListActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals(String.valueOf(JOB_ID), tracking.getStringExtra("jobId"));
    }
}
