/*
 * Checks the MVP job-intention screen opened from the logged-in "me" tab. Saving is refused with a
 * toast naming the first missing part, in the order place, commute, work time, until all three are
 * given. After a full save the test reads the MVP profile stored by the fake server and checks the
 * intention fields, and that the existing profile name survived. It then waits for the app's
 * refetched, cached profile before reopening the screen to see the saved place listed.
 */
package com.melvoza.independence.module.intension;

import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.housekeep.HousekeepSteps;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.personal.MeSteps;
import com.melvoza.independence.mvp.activity.information.MvpSteps;
import com.melvoza.independence.mvp.mode.information.InformationBean;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The MVP job intention (places, commute, times, job types) from the "me" tab. */
public class IntentionSettingMvpTest extends AppTestBase {
    private static final String PHONE = "13800000001";

    /**
     * Saving is the title button; each call is one attempt, and its outcome shows as a toast or as
     * the screen finishing.
     */
    private static void save(IntentionSettingMvpActivity screen) {
        AppFlow.tap(screen, R.id.edit_bt_id);
    }

    /** How often the app fetched the MVP profile (it caches the reply for these screens). */
    private long profileFetches() {
        // Counts only exact matches of the logged request line, so only successful GETs of the
        // profile are counted.
        return server.requests().stream().filter("GET /api/c/mvp/profile 200"::equals).count();
    }

    @Test
    public void eachPartIsAskedForThenTheIntentionIsSaved() {
        ActivityController<MainActivity> main = MeSteps.loggedIn(server, PHONE);
        // Waits for the first profile fetch, so the screen opens on the profile the app has
        // cached.
        waitForReply(server, "GET /api/c/mvp/profile 200");
        AppFlow.tap(main.get(), R.id.relayout_intension);
        IntentionSettingMvpActivity screen = HousekeepSteps.next(main.get(), IntentionSettingMvpActivity.class);

        save(screen);
        assertEquals("请选择常用位置", AppFlow.lastToast());
        HousekeepSteps.addAddress(screen, R.id.btn_addadress, 100, "黄浦区人民广场", 310101, 31.232, 121.475);
        save(screen);
        assertEquals("请填写可接受路程", AppFlow.lastToast());
        AppFlow.tap(screen, R.id.btn_time60);
        save(screen);
        assertEquals("请选择工作时段", AppFlow.lastToast());
        MvpSteps.addTime(screen, R.id.btn_addtime, 18, 22, 4);
        GridView types = (GridView) screen.findViewById(R.id.mygridview);
        // performItemClick with position and id 2 selects the third job type, which is saved below
        // as type id 3.
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);

        // The count before saving lets the wait below tell a refetch after the save apart from the
        // fetch at start.
        long fetched = profileFetches();
        save(screen);
        waitUntil(screen::isFinishing);
        assertEquals("设置成功", AppFlow.lastToast());
        JsonObject p = new JsonParser().parse(server.user(PHONE, "mvp_profile")).getAsJsonObject();
        JsonObject place = p.getAsJsonArray("plan_addresses").get(0).getAsJsonObject();
        assertEquals("黄浦区人民广场", place.get("address").getAsString());
        assertEquals(60, place.get("scope").getAsInt());
        assertEquals("[4,5,6]", p.getAsJsonArray("plan_times").get(0).getAsJsonObject().get("weekdays").toString());
        assertEquals("[3]", p.get("types_v2").toString());
        // the profile itself is kept
        assertEquals("张三", p.getAsJsonObject("profile").get("name").getAsString());

        // opened again, it shows what was saved
        HousekeepSteps.leave(screen);
        // the profile fetched after saving is kept for the screen
        waitUntil(() -> profileFetches() > fetched && InformationBean.getUserMvp(main.get()).plan_addresses != null
                && InformationBean.getUserMvp(main.get()).plan_addresses.size() == 1);
        // The screen is reopened only after the cache holds exactly one plan address, so the list
        // check reads the saved data and not the profile from before the save.
        AppFlow.tap(main.get(), R.id.relayout_intension);
        IntentionSettingMvpActivity again = HousekeepSteps.next(main.get(), IntentionSettingMvpActivity.class);
        assertTrue(MeSteps.rows((ListView) again.findViewById(R.id.mylistview1)).contains("黄浦区人民广场"));
    }
}
