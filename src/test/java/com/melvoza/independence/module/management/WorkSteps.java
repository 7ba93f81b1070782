package com.melvoza.independence.module.management;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.management.complaint.ReportListActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Steps the my-jobs tests share: the seeded user's sign-ups (made through the backend's own sign-up
 * endpoint, as the job detail screens make them), the employer's side, and the my-jobs tab of the
 * running app with its lists and rows.
 */
public final class WorkSteps {
    /** The seeded user: a complete resume, so sign-ups are accepted. */
    public static final String PHONE = "13800000001";

    private WorkSteps() {
    }

    /** Signs the user up for the job at the address; returns the sign-up id. */
    public static int signUp(StandInServer server, int jobId, int addressId) {
        post(server, "/api/c/sign-up", "{\"job_id\":" + jobId + ",\"job_address_id\":" + addressId + "}");
        JsonObject s = signUpOfJob(server, jobId);
        assertNotNull("sign-up for job " + jobId, s);
        return s.get("id").getAsInt();
    }

    /** The user's latest sign-up for the job as the server holds it, or null. */
    public static JsonObject signUpOfJob(StandInServer server, int jobId) {
        return find(server, "job_id", jobId);
    }

    /** The status the server holds for the sign-up; 12 (deleted) once it is gone from the user's list. */
    public static int status(StandInServer server, int signUpId) {
        JsonObject s = find(server, "id", signUpId);
        return s == null ? 12 : s.get("status").getAsInt();
    }

    private static JsonObject find(StandInServer server, String key, int value) {
        for (JsonElement e : new JsonParser().parse(server.signUps(PHONE)).getAsJsonArray()) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Makes the user a member of the MVP programme: the application, then the review. */
    public static void becomeMvp(StandInServer server) {
        post(server, "/api/c/mvp/profile/complete", "{\"is_mvp\":1,\"profile\":{\"name\":\"张三\"},"
                + "\"plan_addresses\":[{\"name\":\"人民广场\",\"latitude\":31.23,\"longitude\":121.47}],"
                + "\"plan_times\":[{\"week\":1,\"time\":1}]}");
        server.reviewMvp(PHONE, true);
    }

    /** The app started and logged in as the seeded user, showing the my-jobs tab. */
    public static MainActivity myJobsTab(StandInServer server) {
        MainActivity main = AppFlow.startApp();
        AppFlow.logIn(server, main, PHONE);
        AppFlow.tap(main, R.id.tab_my_job);
        AppTestBase.waitForReply(server, "GET /api/c/mvp/resume 200");
        return main;
    }

    /** The my-jobs tab with the MVP list (t2) shown. */
    public static MainActivity mvpList(StandInServer server) {
        MainActivity main = myJobsTab(server);
        int before = count(server, "POST /api/c/mvp/sign-up/jobs 200");
        AppFlow.tap(workFragment(main).getView().findViewById(R.id.t2));
        // one load per status group page
        AppTestBase.waitUntil(() -> count(server, "POST /api/c/mvp/sign-up/jobs 200") >= before + 4);
        return main;
    }

    /** Taps the job's row on the first page of the ordinary list and opens its tracking page. */
    public static ReportListActivity track(StandInServer server, MainActivity main, String title) {
        ListView all = page(main, "1", 0);
        tapRow(all, rowOf(all, title));
        ReportListActivity tracking = open(main, ReportListActivity.class);
        AppTestBase.waitUntil(() -> server.requests().contains("POST /api/c/sign-up/logs 200")
                && server.requests().contains("POST /api/c/sign-up/progress 200"));
        AppTestBase.settle();
        return tracking;
    }

    public static WorkFragment workFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkFragment) {
                return (WorkFragment) f;
            }
        }
        throw new AssertionError("no my-jobs tab");
    }

    /**
     * Selects a page tab of a list host (tag "1" ordinary, "2" MVP) and returns its list, laid out.
     */
    public static ListView page(MainActivity main, String host, int page) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(host);
        assertNotNull("list " + host, fragment);
        TabLayout tabs = fragment.getView().findViewById(R.id.tl_tab_title);
        tabs.getTabAt(page).select();
        AppTestBase.waitUntil(() -> true);
        Fragment child = fragment.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_view_pager + ":" + page);
        assertNotNull("page " + page, child);
        ListView list = child.getView().findViewById(R.id.listview);
        layout(list);
        return list;
    }

    /** Measures and lays the view out at a phone's size, so its rows exist. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
    }

    /** The row of the list whose title is the job's title, or null. */
    public static View row(ListView list, String title) {
        int i = titles(list).indexOf(title);
        return i < 0 ? null : list.getChildAt(i);
    }

    /** The row of the job, once the list shows it. */
    public static View rowOf(ListView list, String title) {
        AppTestBase.waitUntil(() -> row(list, title) != null);
        return row(list, title);
    }

    /** The titles of the list's rows (all rows fit the laid-out list). */
    public static List<String> titles(ListView list) {
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    /** The row's button with the id, checking it is shown with the text. */
    public static View button(View row, int id, String text) {
        View b = row.findViewById(id);
        assertEquals(View.VISIBLE, b.getVisibility());
        assertEquals(text, ((TextView) b).getText().toString());
        return b;
    }

    /** Taps the row itself (not one of its buttons). */
    public static void tapRow(ListView list, View row) {
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppTestBase.waitUntil(() -> true);
    }

    /** The intent of the screen of the given class that `from` started (earlier starts are skipped). */
    public static Intent started(Activity from, Class<?> type) {
        for (Intent i; (i = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not opened from " + from.getClass().getSimpleName());
    }

    /** Opens the screen of the given class that `from` started. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The window shown last (a popup or dialog over the screen). */
    @SuppressWarnings("unchecked")
    public static View lastWindow() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
            return all.get(all.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown view in a tree whose text is the given one. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static int count(StandInServer server, String request) {
        int n = 0;
        for (String r : server.requests()) {
            n += r.equals(request) ? 1 : 0;
        }
        return n;
    }

    /** A request to the backend in a session of the user, as the app's own calls carry it. */
    public static void post(StandInServer server, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            c.setRequestProperty("Teldezo-Token", server.login(PHONE));
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(path, 200, c.getResponseCode());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
