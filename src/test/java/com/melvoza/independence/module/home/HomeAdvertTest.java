package com.melvoza.independence.module.home;

import android.content.Intent;
import android.widget.PopupWindow;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.util.PreferencesUtils;
import com.melvoza.independence.web.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The home pop-up advert shows at most once a day; a tap routes its action. */
public class HomeAdvertTest extends AppTestBase {

    @Test
    public void advertShowsOnceADayAndRoutesItsAction() throws Exception {
        // the pop-up shows once the seed's picture has loaded from the picture host
        MainActivity main = AppFlow.startApp();
        waitUntil(() -> advert() != null);
        assertTrue(server.requests().contains("GET /files/resource/popup.png 200"));
        String today = PreferencesUtils.getString("dateRecord");
        assertEquals(8, today.length());
        advert().getContentView().findViewById(R.id.iv_advert_image).performClick();
        assertNull(advert());
        Intent routed = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("新人礼包", routed.getStringExtra("title"));
        assertEquals("https://m.example.com/gift", routed.getStringExtra("url"));

        // the same day it does not show again
        AppFlow.startApp();
        waitForReply(server, "GET /persistence/c/resume/userprofile/checkmvp 200");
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
