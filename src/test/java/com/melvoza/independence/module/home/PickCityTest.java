package com.melvoza.independence.module.home;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.component.pickcity.PickCityActivity;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick the city from the list, or switch to the located one; the home feed follows. */
public class PickCityTest extends AppTestBase {

    @Test
    public void pickedOrLocatedCityReloadsTheFeed() {
        MainActivity main = AppFlow.startApp();
        RecyclerView featured = HomeSteps.tabList(main, 0);
        waitUntil(() -> texts(featured).contains("餐厅服务员（周末）"));

        // the picker: tap 北京市 in the list of service cities
        pickCity(main, "北京市");
        waitUntil(() -> texts(featured).contains("超市促销员"));
        assertFalse(texts(featured).contains("餐厅服务员（周末）"));
        assertEquals("北京市", cityButton(main).getText().toString());

        // the location callback reports Shanghai: asked to switch, the user agrees
        main.onLocationChanged(location("310104", "上海市", 31.19, 121.43));
        answer("切换");
        waitUntil(() -> texts(featured).contains("餐厅服务员（周末）"));
        assertEquals("上海市", cityButton(main).getText().toString());

        // later it reports Beijing: declined, the feed stays; the picker then offers it on top
        main.onLocationChanged(location("110105", "北京市", 39.92, 116.46));
        answer("不切换");
        assertEquals("上海市", cityButton(main).getText().toString());
        pickCity(main, "北京市");
        waitUntil(() -> texts(featured).contains("超市促销员"));
    }

    private static TextView cityButton(MainActivity main) {
        return (TextView) HomeSteps.view(main, R.id.home_city);
    }

    /** Opens the picker from the home tab, taps the city (the located one is listed first) and returns. */
    private static void pickCity(MainActivity main, String city) {
        cityButton(main).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PickCityActivity.class.getName(), request.intent.getComponent().getClassName());
        shadowOf(main).getNextStartedActivity();
        PickCityActivity picker = Robolectric.buildActivity(PickCityActivity.class, request.intent).setup().get();
        HomeSteps.tapText(picker.findViewById(R.id.indexableLayout), city);
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static AMapLocation location(String adCode, String city, double lat, double lng) {
        AMapLocation l = new AMapLocation("gps");
        l.setErrorCode(0);
        l.setAdCode(adCode);
        l.setCity(city);
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    private static void answer(String button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int which = "切换".equals(button) ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
        assertEquals(button, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        waitUntil(() -> true);
    }
}
