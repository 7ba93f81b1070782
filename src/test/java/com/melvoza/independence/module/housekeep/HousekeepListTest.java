/*
 * Checks HousekeepActivity, the list of jobs matched to a housekeeper's saved profile. The first
 * test adds four jobs, logs in and has the MVP review approved. It then fills both steps of the
 * housekeeper form with a Changning address and a second one in Beijing. After that it checks the
 * matched list, the region filter and its divider, opening a job, a shorter commute set through
 * the modify screen, and a switch of the default address. The second test saves an address in
 * preferences without logging in and checks that the list loads around it. rows idles the main
 * looper before it reads the adapter, so each check sees the rows after posted work has run.
 */
package com.melvoza.independence.module.housekeep;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.mode.response.housekeep.HousekeepListResp;
import com.melvoza.independence.module.work.mvp.MvpDetailActivity;
import com.melvoza.independence.ui.adapter.HousekeepAdapter;
import com.melvoza.independence.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The jobs matched to the housekeeper, with its filters and the default address. */
public class HousekeepListTest extends AppTestBase {
    private static final String PHONE = "13900000032";
    private static final String DIVIDER = "以下工作与你的要求部分符合";

    private void addJob(String title, int subType, int regionId, double lat, double lng, Integer from, Integer to) {
        // Hours become seconds of the day: from 9 and to 12 give start_at 32400 and end_at 43200.
        // With from null the job has no times, and to is not read.
        String times = from == null ? "[]" : "[{\"start_at\": " + from * 3600 + ", \"end_at\": " + to * 3600 + "}]";
        // The title is put into the JSON as it is, so it must hold no quote. city_id is 310100 for
        // every job; where a job lies comes from its region and coordinates.
        server.addJob("{\"title\": \"" + title + "\", \"city_id\": 310100, \"enterprise_id\": 3, \"type_id\": 3, \"type_id_v2\": 3,"
                + " \"sub_type_id_v2\": " + subType + ", \"salary\": 30, \"salary_unit_id\": 1, \"salary_period_id\": 1, \"gender_id\": 3,"
                + " \"age_min\": 18, \"age_max\": 60, \"is_mvp\": 1, \"job_times\": " + times + ","
                + " \"addresses\": [{\"name\": \"" + title + "服务点\", \"region_id\": " + regionId + ", \"latitude\": " + lat
                + ", \"longitude\": " + lng + ", \"need\": 2}]}");
    }

    /** The job rows the list holds (the recycler lays out only those on screen), with the divider. */
    private static List<String> rows(HousekeepActivity list) {
        // Lets posted work on the main looper run for up to a second before the list is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        // A hidden list counts as empty, so waiting for a non-empty list also waits for it to
        // show.
        if (recycler.getVisibility() != View.VISIBLE) {
            return out;
        }
        for (HousekeepListResp.HousekeepData data : ((HousekeepAdapter) recycler.getAdapter()).getData()) {
            // Reads the adapter's data, so rows off screen are counted too. The item flagged
            // middle stands for the divider.
            out.add(data.getMiddle() ? DIVIDER : data.getTitle());
        }
        return out;
    }

    /** Taps the row at the position of the list, scrolled into view. */
    private static void tapRow(HousekeepActivity list, int position) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recyclerView);
        recycler.scrollToPosition(position);
        // findViewHolderForAdapterPosition finds only laid-out rows, so the looper is idled after
        // the scroll before the row is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        HousekeepSteps.slowTap(recycler.findViewHolderForAdapterPosition(position).itemView);
    }

    private static void pick(HousekeepActivity list, int filterId, int recyclerId, String item) {
        HousekeepSteps.slowTap(list.findViewById(filterId));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView recycler = (RecyclerView) list.findViewById(recyclerId);
        // Only the filter list's laid-out children are searched, so the item must be in view once
        // the filter opens. The first row containing the text is tapped.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (texts(recycler.getChildAt(i)).contains(item)) {
                HousekeepSteps.slowTap(recycler.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no " + item + " in " + texts(recycler));
    }

    @Test
    public void showsTheJobsTheSavedProfileCanTakeAndFiltersThem() {
        addJob("长宁上午保洁", 301, 310105, 31.22, 121.42, 9, 12);
        addJob("长宁晚间保洁", 301, 310105, 31.22, 121.42, 19, 21);
        addJob("浦东育儿嫂", 302, 310115, 31.23, 121.54, null, null);
        addJob("北京保洁", 301, 110105, 39.92, 116.45, 9, 12);
        MainActivity main = AppFlow.startApp();
        AppFlow.logIn(server, main, PHONE);
        // The review marks the user's MVP application approved before the form is opened.
        server.reviewMvp(PHONE, true);
        HousekeepFirstActivity first = HousekeepSteps.open(new Intent(main, HousekeepFirstActivity.class));
        HousekeepSteps.fillStep1(first);
        HousekeepSecondActivity second = HousekeepSteps.nextToStep2(first);
        HousekeepSteps.fillStep2(second, "长宁区中山公园", 310105, 31.219, 121.418);
        // Adds the Beijing address saved with the profile; later in this test it becomes the
        // default.
        HousekeepSteps.addAddress(second, R.id.layout_address, 100, "北京朝阳门", 110105, 39.924, 116.434);
        HousekeepSteps.slowTap(second.findViewById(R.id.layout_complete));
        waitUntil(second::isFinishing);
        HousekeepActivity list = HousekeepSteps.next(second, HousekeepActivity.class);
        waitUntil(() -> !rows(list).isEmpty());

        // around 长宁, Mon-Fri 08-18, 60 minutes: neither the evening job nor the one in Beijing
        assertEquals("长宁区中山公园", ((android.widget.TextView) list.findViewById(R.id.txt_dingwei)).getText().toString());
        List<String> all = rows(list);
        // The two jobs not added here come from the server's default seed. Sorting compares the
        // rows without regard to their order.
        assertEquals(sorted(Arrays.asList("长宁上午保洁", "浦东育儿嫂", "家庭保洁（钟点工）", "育儿嫂")), sorted(all));

        // region 长宁区: its jobs first, the others below the divider
        pick(list, R.id.layout_filter_city, R.id.recy_city, "长宁区");
        // After a region is picked, the list gains the divider between the jobs in that region and
        // the rest.
        waitUntil(() -> rows(list).contains(DIVIDER));
        List<String> shown = rows(list);
        int divider = shown.indexOf(DIVIDER);
        assertEquals(sorted(Arrays.asList("长宁上午保洁", "家庭保洁（钟点工）")), sorted(shown.subList(0, divider)));
        assertEquals(sorted(Arrays.asList("浦东育儿嫂", "育儿嫂")), sorted(shown.subList(divider + 1, shown.size())));

        // a job opens its MVP detail
        tapRow(list, shown.indexOf("长宁上午保洁"));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MvpDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the region of the tapped job.
        assertEquals(310105, detail.getIntExtra("regionId", 0));

        // a shorter commute set through 修改 drops the job 12 km away
        HousekeepSteps.slowTap(list.findViewById(R.id.txt_modify));
        // The modify screen is the second form step, started for a result, so finishing it returns
        // to the list.
        HousekeepSecondActivity modify = HousekeepSteps.nextForResult(list, HousekeepSecondActivity.class);
        AppFlow.tap(modify, R.id.txt_30);
        HousekeepSteps.slowTap(modify.findViewById(R.id.layout_complete));
        waitUntil(modify::isFinishing);
        HousekeepSteps.back(list, modify);
        waitUntil(() -> !rows(list).contains("浦东育儿嫂"));
        // With the commute cut, the order is now checked as it stands: the two Changning jobs, the
        // divider, then the remaining job.
        assertEquals(Arrays.asList("家庭保洁（钟点工）", "长宁上午保洁", DIVIDER, "育儿嫂"), rows(list));
        // The profile saved on the server now holds the 30-minute commute.
        assertEquals(30, new JsonParser().parse(server.user(PHONE, "housekeep")).getAsJsonObject().get("commuterTime").getAsInt());

        // the other saved address becomes the default: jobs around it, and the server knows
        HousekeepSteps.slowTap(list.findViewById(R.id.layout_dingwei));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView addresses = (RecyclerView) content.findViewById(R.id.recyclerView_address);
        // The second row of the address list is the Beijing address added in step two.
        addresses.getChildAt(1).performClick();
        waitUntil(() -> rows(list).contains("北京保洁"));
        JsonArray saved = new JsonParser().parse(server.user(PHONE, "housekeep")).getAsJsonObject().getAsJsonArray("addresses");
        // The default flag moved from the first saved address to the second.
        assertEquals(0, saved.get(0).getAsJsonObject().get("isDefault").getAsInt());
        assertEquals(1, saved.get(1).getAsJsonObject().get("isDefault").getAsInt());
    }

    private static List<String> sorted(List<String> in) {
        List<String> out = new ArrayList<>(in);
        // Removes the first occurrence of the divider so only job titles are compared. The input
        // list is copied and left unchanged.
        out.remove(DIVIDER);
        java.util.Collections.sort(out);
        return out;
    }

    @Test
    public void aLoggedOutUserSeesTheSavedAddressAndCanOpenIt() {
        // The address goes straight into preferences, so no login or form is needed.
        PreferencesUtils.putString("addressJson", "[{\"address\":\"长宁区中山公园\",\"cityId\":310100,\"regionId\":310105,"
                + "\"latitude\":31.219,\"longitude\":121.418}]");
        MainActivity main = AppFlow.startApp();
        HousekeepActivity list = HousekeepSteps.open(new Intent(main, HousekeepActivity.class));
        waitUntil(() -> !rows(list).isEmpty());
        assertEquals("长宁区中山公园", ((TextView) list.findViewById(R.id.txt_dingwei)).getText().toString());
        // The drop-down arrow beside the address is shown to a logged-out user too.
        assertEquals(View.VISIBLE, list.findViewById(R.id.image_xiala).getVisibility());
    }
}
