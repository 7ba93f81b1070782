/*
 * Opens a seeded job from the home list and checks that its detail shows the title, hourly pay,
 * combined tags line, work hours, requirement and sign-up button.
 */
package com.melvoza.independence.module.work.general;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.work.JobSteps;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** An ordinary job's detail, opened from the home list. */
public class DetailActivityTest extends AppTestBase {

    @Test
    public void jobOpenedFromHomeShowsItsDetail() {
        MainActivity main = JobSteps.main().get();
        DetailActivity detail = JobSteps.openFromHome(main, "餐厅服务员（周末）", DetailActivity.class).get();
        // The detail fills from more than one reply, so the test waits for both the address count
        // and the company name. The shown texts and the server's requests are printed either way,
        // to help read a failure.
        try { waitUntil(() -> texts(detail).contains("2个地址") && texts(detail).contains("上海味之道餐饮管理有限公司")); } finally { System.out.println("SHOWN " + texts(detail) + server.requests()); }
        List<String> shown = texts(detail);
        System.out.println(shown);
        assertTrue(shown.contains("餐厅服务员（周末）"));
        assertTrue(shown.contains("25元/小时"));
        assertTrue(shown.contains("服务员 | 日结 | 不限 | 不限"));
        assertTrue(shown.contains("10:00 － 14:00"));
        assertTrue(shown.contains("有健康证"));
        assertTrue(shown.contains("我要报名"));
    }
}
