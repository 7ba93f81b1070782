/*
 * Walks the map address picker through its search while no map server is reachable. The SDK's own
 * requests are first given time to fail, leaving both lists empty. The test then calls the
 * activities' POI and input-tip listeners directly with results it builds itself. It checks the
 * rows shown, that the search field opens AddressSearchActivity with request code 102, and that an
 * error answer clears the tips. Finally it checks that a picked tip returns through both
 * activities with result 100 as an AddressInfo.
 */
package com.melvoza.independence.ui.activity.selectaddress;

import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.teldezo.dlrbase.location.AddressInfo;
import com.teldezo.dlrbase.location.CityValue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import static com.melvoza.independence.web.WebSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A place picked on the map screen through its search. No AMap server answers here: the
 * SDK's own requests fail and are handled as such, and its answers are then handed to the
 * listeners as the SDK hands them.
 */
public class GaoDeMapActivityTest extends AppTestBase {

    /** Lets the SDK's failing requests come back. */
    private static void letAMapAnswer() {
        // The wait runs for a fixed two seconds of wall-clock time while the main looper keeps
        // turning, so the failed SDK replies are delivered before the lists are read.
        long end = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void searchesAndPicksAPlace() {
        GaoDeMapActivity map = Robolectric.buildActivity(GaoDeMapActivity.class).setup().get();
        letAMapAnswer();
        ListView nearby = map.findViewById(R.id.lt_view);
        assertEquals(0, nearby.getAdapter().getCount());

        // the nearby places around the map's centre, as a POI search answers
        PoiItem here = new PoiItem("B001", new LatLonPoint(31.2304, 121.4737), "人民广场", "人民大道");
        here.setCityName("上海市");
        here.setAdName("黄浦区");
        here.setAdCode("310101");
        // A one-page result holding one item, with code 1000, goes straight to the callback the
        // SDK would call. Its single row is shown prefixed '【当前位置】'.
        map.onPoiSearched(PoiResult.createPagedResult(null, null, null, null, 20, 1, new ArrayList<>(Arrays.asList(here))), 1000);
        assertEquals("[【当前位置】人民广场, 上海市黄浦区人民大道]", rows(nearby).toString());

        map.findViewById(R.id.ed_content).performClick();
        ShadowActivity.IntentForResult toSearch = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(AddressSearchActivity.class.getName(), toSearch.intent.getComponent().getClassName());
        assertEquals(102, toSearch.requestCode);
        // The search screen is built from the exact intent the map started, so it receives
        // whatever extras the map passed.
        AddressSearchActivity search = Robolectric.buildActivity(AddressSearchActivity.class, toSearch.intent).setup().get();
        ListView found = search.findViewById(R.id.lt_view);

        ((EditText) search.findViewById(R.id.ed_content)).setText("徐家汇");
        letAMapAnswer();
        assertEquals(0, found.getAdapter().getCount());

        Tip tip = new Tip();
        tip.setName("徐家汇");
        tip.setDistrict("上海市徐汇区");
        tip.setAddress("虹桥路1号");
        tip.setAdcode("310104");
        tip.setPostion(new LatLonPoint(31.1930, 121.4370));
        search.onGetInputtips(Arrays.asList(tip), 1000);
        assertEquals("[徐家汇, 上海市徐汇区虹桥路1号]", rows(found).toString());
        // an error answer for later text takes the earlier places away
        search.onGetInputtips(null, 1804);
        assertEquals(0, found.getAdapter().getCount());
        // The tip is handed back once more, so the list has a row to tap.
        search.onGetInputtips(Arrays.asList(tip), 1000);

        found.performItemClick(found.getChildAt(0), 0, 0);
        assertTrue(search.isFinishing());
        assertEquals(100, shadowOf(search).getResultCode());
        // The search's result intent is passed to the map by hand. The map then finishes with code
        // 100 and the place in its own result.
        shadowOf(map).receiveResult(toSearch.intent, 100, shadowOf(search).getResultIntent());

        assertTrue(map.isFinishing());
        assertEquals(100, shadowOf(map).getResultCode());
        AddressInfo picked = CityValue.getCityValue(shadowOf(map).getResultIntent());
        assertEquals("上海市徐汇区虹桥路1号", picked.getAddress());
        assertEquals("徐家汇", picked.getRemarks());
        // The tip carries only adcode 310104. The returned place holds that as region_id and
        // 310100 as city_id.
        assertEquals(310100, picked.getCity_id());
        assertEquals(310104, (int) picked.getRegion_id());
        assertEquals(31.1930, picked.latitude, 1e-6);
        assertEquals(121.4370, picked.longitude, 1e-6);
    }
}
