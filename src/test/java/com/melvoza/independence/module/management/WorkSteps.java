package com.melvoza.independence.module.management;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Steps the my-jobs tests share: the seeded user's sign-ups (made as the user would, through the
 * backend's own sign-up endpoint), the employer's side, and the my-jobs tab of the running app.
 */
final class WorkSteps {
    /** The seeded user: a complete resume, so sign-ups are accepted. */
    static final String PHONE = "13800000001";
    /** Ordinary job 1 at its address 101, MVP job 3 at its address 203. */
    static final int JOB = 1, JOB_ADDRESS = 101, MVP_JOB = 3, MVP_ADDRESS = 203;

    private WorkSteps() {
    }

    /** Signs the user up for the job at the address; returns the sign-up id. */
    static int signUp(StandInServer server, int jobId, int addressId) {
        post(server, "/api/c/sign-up", "{\"job_id\":" + jobId + ",\"job_address_id\":" + addressId + "}");
        for (JsonElement e : new JsonParser().parse(server.signUps(PHONE)).getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("job_id").getAsInt() == jobId) {
                return s.get("id").getAsInt();
            }
        }
        throw new AssertionError("no sign-up for job " + jobId);
    }

    /** The sign-up as the server holds it. */
    static JsonObject signUpOf(StandInServer server, int signUpId) {
        JsonArray all = new JsonParser().parse(server.signUps(PHONE)).getAsJsonArray();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("id").getAsInt() == signUpId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static int status(StandInServer server, int signUpId) {
        JsonObject s = signUpOf(server, signUpId);
        return s == null ? 12 : s.get("status").getAsInt();
    }

    /** Makes the user a member of the MVP programme: the application, then the review. */
    static void becomeMvp(StandInServer server) {
        post(server, "/api/c/mvp/profile/complete", "{\"is_mvp\":1,\"profile\":{\"name\":\"张三\"},"
                + "\"plan_addresses\":[{\"name\":\"人民广场\",\"latitude\":31.23,\"longitude\":121.47}],"
                + "\"plan_times\":[{\"week\":1,\"time\":1}]}");
        server.reviewMvp(PHONE, true);
    }

    /** The app started and logged in as the seeded user, showing the my-jobs tab. */
    static MainActivity myJobsTab(StandInServer server) {
        MainActivity main = AppFlow.startApp();
        AppFlow.logIn(server, main, PHONE);
        // Showing the tab after the log-in, as the user comes to it.
        AppFlow.tap(main, R.id.tab_my_job);
        AppFlow.tap(main, R.id.tab_home);
        AppFlow.tap(main, R.id.tab_my_job);
        return main;
    }

    static WorkFragment workFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkFragment) {
                return (WorkFragment) f;
            }
        }
        throw new AssertionError("no my-jobs tab");
    }

    /** The shown page of a list host (ManagementFragment or ManagementFragment1) of the tab. */
    static ListView list(MainActivity main, String tag, int page) {
        Fragment host = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("list host " + tag, host);
        android.support.v4.view.ViewPager pager = host.getView().findViewById(R.id.vp_view_pager);
        pager.setCurrentItem(page);
        AppTestBase.waitUntil(() -> true);
        FragmentManager children = host.getChildFragmentManager();
        for (Fragment f : children.getFragments()) {
            if (f.getView() != null && f.getUserVisibleHint()) {
                return f.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** The row views of a list, laid out. */
    static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position, row);
        return row;
    }

    /** The screen of the given class that `from` started (earlier starts are skipped). */
    static android.content.Intent started(android.app.Activity from, Class<?> type) {
        for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not opened from " + from.getClass().getSimpleName());
    }

    /** The root views of the windows shown (activities, dialogs, popups), oldest first. */
    @SuppressWarnings("unchecked")
    static java.util.List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new java.util.ArrayList<>((java.util.List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The window shown last (a popup or dialog over the screen). */
    static View lastWindow() {
        java.util.List<View> all = windows();
        return all.get(all.size() - 1);
    }

    static String post(StandInServer server, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            c.setRequestProperty("Teldezo-Token", token(server));
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; in != null && (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            String body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            assertEquals(path + " " + body, 200, code);
            return body;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String token;
    private static StandInServer tokenServer;

    private static String token(StandInServer server) {
        if (tokenServer != server) {
            tokenServer = server;
            token = server.login(PHONE);
        }
        return token;
    }
}
