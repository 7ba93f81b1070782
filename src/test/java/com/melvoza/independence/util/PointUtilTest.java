/*
 * Exercises analytics recording through real screens against the test server. The first test
 * clears the upload timers and clicks a web page's button ten times. It checks that ten points are
 * stored with that page's code, and that all ten are uploaded and marked status 2. The second test
 * tags a filter view, collects click records from the EventBus while clicking it, and checks the
 * recorded id. It then confirms the filter popup and checks that an action log reaches the server
 * with the expected module, page and resume ids.
 */
package com.melvoza.independence.util;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.chenenyu.router.Router;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.beans.PointBean;
import com.melvoza.independence.module.home.screen.ScreenActivity;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.web.WebActivity;
import com.melvoza.independence.web.WebSteps;
import com.orm.SugarRecord;
import com.teldezo.dlrbase.event.ActivityRecordEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Analytics points, action logs and tagged clicks. */
public class PointUtilTest extends AppTestBase {

    @Test
    public void pointsAreStoredAndUploadedByTens() {
        // a fresh start: no upload has been tried yet
        Constants.intervalTime = null;
        // With intervalTime also nulled, the upload logic sees a start with no earlier upload
        // attempt. After the upload, lastUploadTime is expected to be null again.
        Constants.lastUploadTime = null;
        MainActivity main = WebSteps.mainScreen();
        // the insurance page of the MVP sign-up counts as page 1200
        Router.build(RouterUtils.ROUTER_WEBVIEW).with("url", "https://m.example.com/insurance").with("page", 1200).go(main);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        for (int i = 0; i < 10; i++) {
            // Each click of edit_bt_id on this page stores one point, with action code 6 and page
            // code 1200.
            page.findViewById(R.id.edit_bt_id).performClick();
        }
        List<PointBean> points = SugarRecord.listAll(PointBean.class);
        assertEquals(10, points.size());
        assertEquals(6, (int) points.get(0).getActionCode());
        assertEquals(1200, (int) points.get(0).getPageCode());

        // the tenth point sends them all to the tracking host (the stand-in), which keeps them
        waitUntil(() -> SugarRecord.count(PointBean.class, "status = 2", null) == 10);
        // Splitting on the 'behavior' marker with limit -1 keeps trailing empty pieces. So the
        // number of pieces minus one equals the marker count, even when a marker ends the string.
        assertEquals(10, server.records("logs").split("\"kind\":\"behavior\"", -1).length - 1);
        assertNull(Constants.lastUploadTime);
    }

    /**
     * Collects the clickResId of each ActivityRecordEvent posted while it is registered. The class
     * and its subscriber method are public so EventBus can find and call them.
     */
    public static class Clicks {
        final List<String> ids = new ArrayList<>();

        @Subscribe
        public void on(ActivityRecordEvent event) {
            ids.add(event.clickResId);
        }
    }

    @Test
    public void actionLogsReachTheServerAndTaggedClicksAreTracked() {
        // the job list of one type, as the home grid opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenActivity.class)
                .putExtra("jobtype", 1).putExtra("title", "餐饮");
        ScreenActivity list = Robolectric.buildActivity(ScreenActivity.class, intent).setup().get();
        waitUntil(() -> true);
        // The view is tagged 'screen_filter', and the click record for it reports
        // 'screen_filter_time'.
        View filter = list.findViewById(R.id.ly_screen);
        filter.setTag("screen_filter");
        // the click proxy wraps the screen's listeners shortly after it shows
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Clicks clicks = new Clicks();
        EventBus.getDefault().register(clicks);
        // Unregistering in finally keeps the collector off the default bus even if the click
        // throws.
        try {
            filter.performClick();
        } finally {
            EventBus.getDefault().unregister(clicks);
        }
        assertEquals("[screen_filter_time]", clicks.ids.toString());

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
        // Confirming the filter sends the action log. The wait matches module id 4, and page 3 and
        // resume -1 are then checked in the same records.
        waitUntil(() -> server.records("logs").contains("\"module_id\":4"));
        String logs = server.records("logs");
        assertTrue(logs, logs.contains("\"page_id\":3"));
        assertTrue(logs, logs.contains("\"resume_id\":-1"));
    }
}
