package com.melvoza.independence.module.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import com.melvoza.independence.R;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.module.brand.BrandListActivity;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.work.general.DetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed of the chosen city, its tabbed lists that page, and a tap on a job. */
public class HomeFeedTest extends AppTestBase {

    @Test
    public void feedShowsTheCityAndPagesAndOpensAJob() throws Exception {
        // 22 more Shanghai jobs: with the three seeded ones the list runs past its first page of 20
        HomeSteps.reseed(server, seed -> {
            for (int i = 1; i <= 22; i++) {
                HomeSteps.array(seed, "jobs").add(HomeSteps.job("测试岗位" + i, 310100, 310115, 101, 3));
            }
        });
        MainActivity main = AppFlow.startApp();
        RecyclerView featured = HomeSteps.tabList(main, 0);
        waitUntil(() -> HomeSteps.rows(featured) > 0);

        View home = HomeSteps.home(main).getView();
        // the grid of job types, the activity tiles, the banner and the tabs
        assertTrue(texts(home).containsAll(java.util.Arrays.asList("上海市", "日结", "品牌专区", "精选推荐", "餐饮", "家政")));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_activity_right).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner).getVisibility());
        // the banner, the activity tiles and the static advert load the seed's pictures
        for (String picture : new String[]{"banner/1.png", "home/1.png", "resource/static.png"}) {
            waitUntil(() -> server.requests().contains("GET /files/" + picture + " 200"));
        }
        // each grid cell opens its page (the job list adds 兼职 to the title)
        View grid = home.findViewById(R.id.mGridViewPager);
        HomeSteps.tapText(grid, "日结");
        assertEquals("日结", shadowOf(main).getNextStartedActivity().getStringExtra("title"));
        HomeSteps.tapText(grid, "品牌专区");
        assertEquals(BrandListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        HomeSteps.tapText(grid, "兼职攻略");
        assertEquals("https://m.example.com/tips", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        // the pinned job first, then the first page; no Beijing job
        assertEquals("餐厅服务员（周末）", texts(featured).get(0));
        assertTrue(!texts(featured).contains("超市促销员"));
        assertEquals(1 + 20, HomeSteps.rows(featured));

        HomeSteps.scrollToEnd(featured);
        waitUntil(() -> HomeSteps.rows(featured) == 1 + 25);

        HomeSteps.scrollTo(featured, 0);
        HomeSteps.tapText(featured, "餐厅服务员（周末）");
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", String.valueOf(detail.getExtras().get("jobId")));
    }

    @Test
    public void aJobWithAnUnknownSalaryUnitStillShows() throws Exception {
        HomeSteps.reseed(server, seed -> {
            JsonObject job = HomeSteps.job("未知单位岗位", 310100, 310115, 101, 3);
            job.addProperty("salary_unit_id", 99);
            HomeSteps.array(seed, "jobs").add(job);
        });
        MainActivity main = AppFlow.startApp();
        RecyclerView featured = HomeSteps.tabList(main, 0);
        waitUntil(() -> HomeSteps.rows(featured) > 0);
        List<String> titles = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter) featured.getAdapter()).getData()) {
            titles.add(((HomeBean) row).getJobsBean().getTitle());
        }
        assertTrue(titles.toString(), titles.contains("未知单位岗位"));
    }
}
