/*
 * Opens a brand from the brand list reached by deep link. It checks that the page lists both of
 * the brand's jobs and that choosing 浦东新区 in the region popup keeps only the job there. It then
 * opens the brand through a store push, with the detail reply landing before layout. A separate
 * test checks how the star rating is shown.
 */
package com.melvoza.independence.module.brand;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.util.RouteUtil;
import com.teldezo.dlrbase.bean.RouteBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A brand card opens the brand with its info and its jobs; the region filter narrows them. */
public class BrandDetailActivityTest extends AppTestBase {

    @Test
    public void showsTheBrandAndFiltersItsJobsByRegion() {
        // A second job of enterprise 1 in region 310115, so the region filter has one job to keep
        // and one to drop.
        server.addJob("{\"title\":\"浦东店员\",\"city_id\":310100,\"enterprise_id\":1,\"organization_id\":1,\"store_id\":11,"
                + "\"store_type\":1,\"type_id\":1,\"type_id_v2\":1,\"sub_type_id_v2\":101,\"salary\":30,\"salary_unit_id\":1,"
                + "\"salary_period_id\":1,\"gender_id\":3,\"job_date_type\":1,\"start_day\":0,\"end_day\":30,\"labels\":[],"
                + "\"requirements\":[],\"job_times\":[],\"contacts\":[],\"profile_ids\":[1],\"addresses\":[{\"name\":\"浦东门店\","
                + "\"region_id\":310115,\"latitude\":31.22,\"longitude\":121.54,\"need\":3}]}");
        BrandListActivity list = (BrandListActivity) BrandSteps.route("dlrc://brandlist");
        // The card view and the brand name must both be present before the card can be tapped.
        waitUntil(() -> list.findViewById(R.id.bg) != null && texts(list).contains("味之道"));
        AppFlow.tap(list.findViewById(R.id.bg));
        Activity brand = AppFlow.next(list);
        waitUntil(() -> texts(brand).contains("餐厅服务员（周末）") && texts(brand).contains("浦东店员"));
        assertTrue(texts(brand).contains("味之道"));

        AppFlow.tap(brand, R.id.layout_diqu);
        waitUntil(() -> popup() != null && popup().isShowing());
        GridView regions = (GridView) popup().getContentView().findViewById(R.id.pwlist);
        waitUntil(() -> texts(regions).contains("浦东新区"));
        // The index in the cell texts is used as the grid position, which holds when each cell
        // contributes one text.
        int at = texts(regions).indexOf("浦东新区");
        regions.performItemClick(regions.getChildAt(at), at, 0);
        waitUntil(() -> !texts(brand).contains("餐厅服务员（周末）"));
        assertTrue(texts(brand).contains("浦东店员"));
        // The filter bar now shows the chosen region's name.
        assertTrue(texts(brand).contains("浦东新区"));

        // push view 4 names only a store (11, of 味之道): the brand opens with its jobs and reviews,
        // also when its reply comes before the pages are laid out
        RouteBean push = new RouteBean();
        push.view = 4;
        push.parameters = "{\"id\":11}";
        // The brand screen is the context, so the started intent is recorded on its shadow.
        RouteUtil.startActivity(push, brand);
        // Only `create` runs first, so the brand reply can arrive before the pages are laid out.
        ActivityController<BrandDetailActivity> byStore = Robolectric.buildActivity(BrandDetailActivity.class,
                shadowOf(brand).getNextStartedActivity()).create();
        waitUntil(() -> texts(byStore.get()).contains("味之道"));
        byStore.start().resume().visible();
        // 不相符 comes from the reviews, shown only after the page is visible.
        waitUntil(() -> texts(byStore.get()).contains("餐厅服务员（周末）") && texts(byStore.get()).contains("不相符"));
    }

    @Test
    public void showsAFractionalRatingHalvedToOneDecimal() {
        // The star value 7.4 halves to 3.7, shown with one decimal.
        BrandInfoResponse bean = new Gson().fromJson("{\"id\":1,\"name\":\"味之道\",\"extra\":{\"star\":7.4}}", BrandInfoResponse.class);
        Activity brand = AppFlow.open(new Intent(RuntimeEnvironment.getApplication(), BrandDetailActivity.class).putExtra("bean", bean));
        // `settle` lets pending work finish before the rating is read.
        settle();
        assertEquals("3.7", ((TextView) brand.findViewById(R.id.txt_star)).getText().toString());
    }

    /**
     * The region filter shows as a popup, found as the latest popup window of the application.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
