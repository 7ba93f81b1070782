/*
 * Drives the city picker from search to district. A search string filters the city list, and
 * tapping the match starts the region screen for a result. The test then hands that screen's
 * result back to the city screen, which finishes with a `CityBean` combining the city and the
 * district.
 */
package com.melvoza.independence.component.city;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.util.GetAddressInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.melvoza.independence.web.WebSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A city found by search, then one of its districts, handed back to the caller. */
public class SelectCityActivityTest extends AppTestBase {

    @Test
    public void picksACityAndADistrict() {
        ActivityController<SelectCityActivity> controller = Robolectric.buildActivity(SelectCityActivity.class).setup();
        SelectCityActivity cities = controller.get();
        // The progress view hides once the city list reply has been shown.
        waitUntil(() -> !cities.findViewById(R.id.progress).isShown());
        assertTrue(texts(cities).contains("上海市"));

        EditText search = cities.findViewById(R.id.searchview);
        search.setText("广州");
        // The condition is already true; the call is made only so the filter can run before the
        // list is read.
        waitUntil(() -> true);
        // A city that is not in the server's list leaves only the not-found message.
        assertTrue(texts(cities).contains("没有找到该城市"));
        search.setText("北京");
        waitUntil(() -> true);
        ListView found = cities.findViewById(R.id.lv_city_search);
        assertEquals("[北京市]", rows(found).toString());
        // The click targets the child view at position 0 with id 0, the only row after the filter.
        found.performItemClick(found.getChildAt(0), 0, 0);

        ShadowActivity.IntentForResult toRegions = shadowOf(cities).getNextStartedActivityForResult();
        assertEquals(SelectRegionsActivity.class.getName(), toRegions.intent.getComponent().getClassName());
        // The chosen city's id travels to the region screen as an int extra.
        assertEquals(110100, toRegions.intent.getIntExtra("cityId", 0));
        SelectRegionsActivity regions = Robolectric.buildActivity(SelectRegionsActivity.class, toRegions.intent).setup().get();
        ListView list = regions.findViewById(R.id.lt_view);
        assertEquals("[东城区, 朝阳区, 海淀区]", rows(list).toString());
        // Position 1 is 朝阳区 in the list above, so its id 110105 appears in the final result.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(regions.isFinishing());
        // The two activities were built separately, so the region screen's result code and intent
        // are delivered to the city screen by hand.
        shadowOf(cities).receiveResult(toRegions.intent, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());

        assertTrue(cities.isFinishing());
        assertEquals(200, shadowOf(cities).getResultCode());
        CityBean city = (CityBean) shadowOf(cities).getResultIntent().getSerializableExtra("city");
        assertEquals(110100, city.getCityid());
        assertEquals("北京市", city.getCityname());
        assertEquals(110105, city.getRegionid());
        assertEquals("朝阳区", city.getRegionname());
    }

    @Test
    public void locatedCityFallsBackToTheDefaultNameWhenOnlyItsIdIsKept() {
        // the located place's id is kept (as when the switch prompt is declined), its name is not
        GetAddressInfo.savaCurrentlocation(RuntimeEnvironment.getApplication(), "110100");
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        waitUntil(() -> !cities.findViewById(R.id.progress).isShown());
        assertEquals("上海市", ((TextView) cities.findViewById(R.id.tv_headcity)).getText().toString());
    }
}
