/*
 * Adds a home profile with id 5 and three jobs tagged with it, opens that profile from the home
 * tab and checks the ScreenActivity list as its filters change. The list starts with the two
 * Shanghai jobs. The sub-type, region and gender filters each cut it down, the gender reset
 * restores it, and a date picked on the calendar pop-up removes the last job. Job titles are read
 * from the adapter's HomeBean items. Calendar taps are placed by arithmetic on the calendar's
 * width and its header heights, which are read by reflection.
 */
package com.melvoza.independence.module.home;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.home.screen.ScreenActivity;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.my_calendar.MoreSelectCalendar;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The jobs of one type (a home grid entry), narrowed by sub-type, region, gender and date. */
public class ScreenTest extends AppTestBase {
    private static final String A = "徐汇周末促销";
    private static final String B = "浦东周末传菜";

    @Test
    public void filtersNarrowTheList() throws Exception {
        HomeSteps.reseed(server, seed -> {
            // The jobs below list id 5 in their profile_ids, and the screen receives the same id
            // as jobtype.
            seed.getAsJsonArray("profiles").add(new JsonParser().parse(
                    "{\"id\":5,\"subject\":\"周末\",\"title\":\"周末兼职\",\"icon\":\"p/5.png\",\"action\":\"\",\"view\":1,\"parameters\":{\"id\":5,\"title\":\"周末兼职\",\"url\":\"\"}}"));
            JsonArray jobs = seed.getAsJsonArray("jobs");
            // A sits in region 310104 with sub-type 201 and gender 2, while B sits in 310115 with
            // sub-type 102 and gender 1. The Beijing job must stay out of the list.
            JsonObject a = HomeSteps.job(A, 310100, 310104, 201, 2, 5);
            // job_days lists two days, which makes the row show dates; the assertion below relies
            // on it.
            a.add("job_days", new JsonParser().parse("[2,3]"));
            jobs.add(a);
            jobs.add(HomeSteps.job(B, 310100, 310115, 102, 1, 5));
            jobs.add(HomeSteps.job("北京周末导购", 110100, 110105, 201, 3, 5));
        });
        MainActivity main = AppFlow.startApp();
        waitUntil(() -> texts(HomeSteps.home(main).getView()).contains("周末兼职"));
        HomeSteps.tapText(HomeSteps.home(main).getView(), "周末兼职");
        ScreenActivity screen = (ScreenActivity) AppFlow.next(main);
        assertEquals(5, screen.getIntent().getIntExtra("jobtype", -1));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        waitUntil(() -> jobs(list).equals(Arrays.asList(A, B)));
        // the job of two listed days shows its dates, not 长期
        assertTrue(texts(list).contains(A) && !texts(list).contains("长期"));

        // sub-type 传菜员, then reset
        AppFlow.tap(screen, R.id.ly_type);
        HomeSteps.pickInGrid(HomeSteps.popup(), "传菜员");
        AppFlow.tap(HomeSteps.popup().findViewById(R.id.btn_type_confirm));
        waitUntil(() -> jobs(list).equals(Collections.singletonList(B)));
        AppFlow.tap(screen, R.id.ly_type);
        AppFlow.tap(HomeSteps.popup().findViewById(R.id.btn_type_reset));
        waitUntil(() -> jobs(list).size() == 2);

        // region 徐汇区
        AppFlow.tap(screen, R.id.ly_city);
        HomeSteps.pickInGrid(HomeSteps.popup(), "徐汇区");
        // The region filter keeps only A, the one job in 310104.
        waitUntil(() -> jobs(list).equals(Collections.singletonList(A)));
        assertEquals("徐汇区", texts(screen.findViewById(R.id.tv_city)).get(0));

        // men only: nothing left, the empty view says so; reset brings the job back
        AppFlow.tap(screen, R.id.ly_screen);
        HomeSteps.tapText(HomeSteps.popup(), "男");
        AppFlow.tap(HomeSteps.popup().findViewById(R.id.btn_confirm));
        waitUntil(() -> jobs(list).isEmpty() && texts(list).contains("暂无相关职位"));
        AppFlow.tap(screen, R.id.ly_screen);
        // The gender reset keeps the region filter, so only A comes back, not B.
        AppFlow.tap(HomeSteps.popup().findViewById(R.id.btn_reset));
        waitUntil(() -> jobs(list).equals(Collections.singletonList(A)));

        // today: the job works only on two later days
        AppFlow.tap(screen, R.id.ly_time);
        View dates = HomeSteps.popup();
        // tapDay reads the calendar's width from the layout that popup gave it.
        tapDay((MoreSelectCalendar) dates.findViewById(R.id.ctime), Calendar.getInstance());
        // The confirm button counts the selected days, here 1 for today alone.
        assertEquals("确定（已选  1天）", texts(dates.findViewById(R.id.btn_date_confirm)).get(0));
        AppFlow.tap(dates.findViewById(R.id.btn_date_confirm));
        // Today is not one of A's two listed days, so the list empties.
        waitUntil(() -> jobs(list).isEmpty());
    }

    /** The job titles the list holds. */
    private static List<String> jobs(RecyclerView list) {
        List<String> titles = new java.util.ArrayList<>();
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData()) {
            titles.add(((HomeBean) o).getJobsBean().getTitle());
        }
        return titles;
    }

    /** Taps the day's cell on the calendar (it shows the current month). */
    private static void tapDay(MoreSelectCalendar calendar, Calendar day) throws Exception {
        // headHeight and weekHeight are floats read by reflection. Their sum is where the day grid
        // starts vertically.
        float head = field(calendar, "headHeight") + field(calendar, "weekHeight");
        float size = calendar.getWidth() / 7f;
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The cell index counts from Sunday: DAY_OF_WEEK of the 1st minus 1 gives its column, and
        // the days before this one are added to it. For a month starting on a Wednesday (4), day
        // 10 gives index 3 + 9 = 12, which is column 5, row 1.
        int index = first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
        float x = (index % 7 + 0.5f) * size;
        // Cells are width/7 wide and width/7 divided by 1.5 tall, and the point is the cell's
        // centre. For index 12, x is 5.5 cells across and y is head plus 1.5 rows, which equals
        // head + size.
        float y = head + (index / 7 + 0.5f) * size / 1.5f;
        // A down and then an up at the same point, 10 ms apart, make the calendar see a tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static float field(Object o, String name) throws Exception {
        // Looks only in the direct superclass of the object's class, so each field must be
        // declared there and be a float.
        Field f = o.getClass().getSuperclass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getFloat(o);
    }
}
