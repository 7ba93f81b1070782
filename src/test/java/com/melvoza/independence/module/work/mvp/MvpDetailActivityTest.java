package com.melvoza.independence.module.work.mvp;

import android.content.Intent;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.module.work.JobSteps;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;


import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A managed job's detail, opened by a server route (view 23) as banners and pushes give it. */
public class MvpDetailActivityTest extends AppTestBase {

    @Test
    public void managedJobShowsPayEmployerSlotsAndAddresses() {
        MvpDetailActivity detail = JobSteps.openManaged(server, JobSteps.main(), 4, JobSteps.SEEDED);
        waitUntil(() -> texts(detail).contains("2个地址") && texts(detail).toString().contains("距世纪大道站"));
        // the addresses come in their own reply; the job's may still be on its way
        settle();
        List<String> shown = texts(detail);
        assertTrue(shown.contains("家庭保洁（钟点工）"));
        assertTrue(shown.contains("40.0元/小时"));
        assertTrue(shown.contains("安心家政服务有限公司"));
        assertTrue(shown.contains("08:00 － 12:00"));
        assertTrue(shown.contains("浦东新区世纪大道服务点"));
        assertTrue(shown.toString(), shown.toString().contains("距离你"));
    }

    @Test
    public void openedWithoutAJobIdStaysOpen() {
        JobSteps.main();
        MvpDetailActivity detail = Robolectric.buildActivity(MvpDetailActivity.class, new Intent().putExtra("jobId", 0)).setup().get();
        assertFalse(detail.isFinishing());
        assertTrue(texts(detail).contains("兼职详情"));
    }
}
