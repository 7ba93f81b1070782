/*
 * Follows a job's detail page to its address list and then to the route screen for one address. No
 * map server answers here, so the route search ends with an empty result and zero figures. Tapping
 * the route button afterwards then gives an error toast.
 */
package com.melvoza.independence.component.route;

import android.widget.ListView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.work.JobSteps;
import com.melvoza.independence.module.work.general.ChangeAdressActivity;
import com.melvoza.independence.module.work.general.DetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A job's work addresses and the bus route to one (no map server answers here). */
public class RouteMainActivityTest extends AppTestBase {

    @Test
    public void addressesListAndTheRouteSearchReportsNoRoute() {
        DetailActivity detail = JobSteps.openFromHome(JobSteps.main().get(), "餐厅服务员（周末）", DetailActivity.class).get();
        // The address count appears only after the job detail reply has been handled.
        waitUntil(() -> texts(detail).contains("2个地址"));
        JobSteps.click(detail.findViewById(R.id.rl_detail_address));
        ChangeAdressActivity addresses = JobSteps.next(detail, ChangeAdressActivity.class).get();
        assertTrue(texts(addresses).contains("查看工作路线"));
        ListView list = addresses.findViewById(R.id.address_list);
        assertEquals(2, list.getAdapter().getCount());
        // `getView(1, null, list)` builds row 1 fresh, so its text can be read whether or not the
        // list has been laid out.
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("味之道徐家汇店"));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        RouteMainActivity route = JobSteps.next(addresses, RouteMainActivity.class).get();
        // The end latitude comes from the address at position 1, compared with a tolerance of
        // 1e-9.
        assertEquals(31.195, route.getIntent().getDoubleExtra("endlat", 0), 1e-9);
        // Advancing the main looper two seconds lets delayed route-search work run before the
        // result is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitUntil(() -> texts(route).contains("未查询到路线"));
        assertTrue(texts(route).contains("0站 0公里 步行0米 0元"));

        JobSteps.click(route.findViewById(R.id.edit_bt_id));
        assertEquals("路线查询异常", JobSteps.lastToast());
    }
}
