/*
 * Seeds two extra Shanghai jobs and one Beijing job, opens the first activity tile of the home tab
 * and checks the ScreenSecondActivity list under its three filters. The list is read from the
 * adapter's FastJobsResponse items. Each filter step waits for the list to reach the expected
 * titles.
 */
package com.melvoza.independence.module.home;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A themed job collection from the home activity tiles, narrowed by the same filters. */
public class ScreenSecondTest extends AppTestBase {
    private static final String SEEDED = "餐厅服务员（周末）";
    private static final String WAITER = "长宁服务员";
    private static final String RUNNER = "浦东传菜";

    @Test
    public void tileOpensItsCollectionAndFiltersNarrowIt() throws Exception {
        HomeSteps.reseed(server, seed -> {
            // Sub-types 101 and 102 both give type 1 through job. The Beijing job shares WAITER's
            // sub-type but not its city, so it must stay out of the Shanghai list.
            HomeSteps.array(seed, "jobs").add(HomeSteps.job(WAITER, 310100, 310105, 101, 2));
            HomeSteps.array(seed, "jobs").add(HomeSteps.job(RUNNER, 310100, 310115, 102, 1));
            HomeSteps.array(seed, "jobs").add(HomeSteps.job("北京服务员", 110100, 110105, 101, 3));
        });
        MainActivity main = AppFlow.startApp();
        // the Shanghai tiles: 餐饮, 零售, 家政
        waitUntil(() -> HomeSteps.view(main, R.id.iv_activity_first).hasOnClickListeners());
        AppFlow.tap(HomeSteps.view(main, R.id.iv_activity_first));
        ScreenSecondActivity collection = (ScreenSecondActivity) AppFlow.next(main);
        assertTrue(texts(collection).contains("餐饮"));
        RecyclerView list = (RecyclerView) collection.findViewById(R.id.recycler_view);
        // The seeded job comes first, then the added ones in the order they were added; equals
        // makes the order part of the check.
        waitUntil(() -> jobs(list).equals(Arrays.asList(SEEDED, WAITER, RUNNER)));

        // sub-type 传菜员, then reset
        AppFlow.tap(collection, R.id.ly_type);
        HomeSteps.pickInGrid(HomeSteps.popup(), "传菜员");
        AppFlow.tap(HomeSteps.popup().findViewById(R.id.btn_type_confirm));
        // Only RUNNER has sub-type 102, so picking 传菜员 and confirming leaves it alone.
        waitUntil(() -> jobs(list).equals(Collections.singletonList(RUNNER)));
        AppFlow.tap(collection, R.id.ly_type);
        AppFlow.tap(HomeSteps.popup().findViewById(R.id.btn_type_reset));
        waitUntil(() -> jobs(list).size() == 3);

        // region 长宁区
        AppFlow.tap(collection, R.id.ly_city);
        HomeSteps.pickInGrid(HomeSteps.popup(), "长宁区");
        // The region pick needs no confirm button, and only WAITER sits in region 310105.
        waitUntil(() -> jobs(list).equals(Collections.singletonList(WAITER)));

        // men only: nothing left there
        AppFlow.tap(collection, R.id.ly_screen);
        HomeSteps.tapText(HomeSteps.popup(), "男");
        AppFlow.tap(HomeSteps.popup().findViewById(R.id.btn_confirm));
        // WAITER was seeded with gender 2, so with the region still 长宁区 the men-only filter leaves
        // nothing. The list then shows the empty view's text.
        waitUntil(() -> jobs(list).isEmpty() && texts(list).contains("暂无相关职位"));
        assertEquals("长宁区", texts(collection.findViewById(R.id.tv_city)).get(0));
    }

    private static List<String> jobs(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            // Every data item is cast, so a row of any other type would fail with
            // ClassCastException.
            titles.add(((FastJobsResponse) o).title);
        }
        return titles;
    }
}
