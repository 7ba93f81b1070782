package com.melvoza.independence.module.company;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.work.JobSteps;
import com.melvoza.independence.module.work.general.DetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A job's company link opens its employer with its jobs in the city; a job opens its detail. */
public class CompanyDetailsActivityTest extends AppTestBase {

    @Test
    public void showsTheEmployerAndItsJobs() {
        CompanyDetailsActivity company = openCompanyOfTutorJob(JobSteps.main().get());
        ListView list = (ListView) company.findViewById(R.id.listview);
        waitUntil(() -> texts(list).contains("北京优选零售有限公司") && texts(list).contains("初中数学家教"));
        // the job rows name the employer too: the header's own reply may still be on its way
        settle();
        assertTrue(texts(list).contains("社区连锁超市。"));
        assertTrue(texts(list).contains("北京市朝阳区朝阳北路101号"));
        assertTrue(texts(list).contains("零售"));
        assertFalse(texts(list).contains("餐厅服务员（周末）"));

        int row = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("初中数学家教")) {
                row = i;
            }
        }
        View job = list.getChildAt(row);
        list.performItemClick(job, list.getFirstVisiblePosition() + row, 0);
        Intent opened = shadowOf(company).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("6", opened.getStringExtra("jobId"));
    }

    /** From the home list: the tutoring job (no brand) and its company line. */
    public static CompanyDetailsActivity openCompanyOfTutorJob(MainActivity main) {
        DetailActivity detail = JobSteps.openFromHome(main, "初中数学家教", DetailActivity.class).get();
        waitUntil(() -> texts(detail).contains("初中数学家教"));
        AppFlow.tap(detail, R.id.rl_detail_company);
        return JobSteps.next(detail, CompanyDetailsActivity.class).get();
    }
}
