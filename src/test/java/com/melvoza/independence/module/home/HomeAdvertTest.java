package com.melvoza.independence.module.home;

import android.content.Intent;
import android.widget.PopupWindow;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.home.screen.ScreenActivity;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** Job 11: the home pop-up advert shows at most once a day; a tap routes its action. */
public class HomeAdvertTest extends AppTestBase {

    @Test
    public void advertShowsOnceADayAndRoutesItsAction() throws Exception {
        String picture = server.baseUrl() + "/static/gift.png";
        HomeSteps.reseed(server, seed -> {
            HomeSteps.first(seed, "resources", "type", 10).addProperty("pic", picture);
            HomeSteps.first(seed, "resources", "type", 10).addProperty("action", "dlrc://jobtype?title=新人");
        });

        MainActivity main = AppFlow.startApp();
        waitUntil(() -> advert() != null);
        String today = PreferencesUtils.getString("dateRecord");
        assertEquals(8, today.length());
        advert().getContentView().findViewById(R.id.iv_advert_image).performClick();
        assertNull(advert());
        Intent routed = shadowOf(main).getNextStartedActivity();
        assertEquals(ScreenActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("新人", routed.getStringExtra("title"));

        // the same day it does not show again
        AppFlow.startApp();
        waitUntil(() -> server.requests().contains("GET /persistence/c/resume/userprofile/checkmvp 200"));
        idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(advert());

        // a day after the one it showed last, it does
        PreferencesUtils.putString("dateRecord", "20000101");
        AppFlow.startApp();
        waitUntil(() -> advert() != null);
        assertEquals(today, PreferencesUtils.getString("dateRecord"));
    }

    /** The advert pop-up while it is showing, else null. */
    private static HomeAdvertPopupWindow advert() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup instanceof HomeAdvertPopupWindow && popup.isShowing() ? (HomeAdvertPopupWindow) popup : null;
    }
}
