/*
 * Checks where taps on the home screen's banner pager lead, using banners put into the server's
 * seed data. banners() reloads the server with a new banner list and has to run before home()
 * starts the app. home() waits until the pager has pages and clears the intents started so far.
 * After that, each tap's intent is the next one the Robolectric shadow returns, and tap() clicks
 * one pager child and then waits.
 */
package com.melvoza.independence.util;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.collection.CollectionActivity;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.work.general.DetailActivity;
import com.melvoza.independence.web.WebActivity;
import com.melvoza.independence.web.WebSteps;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import standin.backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home banners the server sends lead where their view code says. */
public class RouteUtilTest extends AppTestBase {

    /** The shipped seed with these banners (for every city) instead of its own. */
    private void banners(String... json) throws Exception {
        // Each call parses the default seed again, so the banners given here replace, rather than
        // add to, those of an earlier call.
        JsonObject seed = new JsonParser().parse(StandInServer.defaultSeed()).getAsJsonObject();
        JsonArray list = new JsonArray();
        for (int i = 0; i < json.length; i++) {
            JsonObject b = new JsonParser().parse(json[i]).getAsJsonObject();
            // Ids follow position: the first banner gets 900 and the second 901. Each banner also
            // gets its own image path.
            b.addProperty("id", 900 + i);
            b.addProperty("city_id", 0);
            b.addProperty("image", "banner/" + i + ".png");
            list.add(b);
        }
        // Setting "banners" overwrites the seed's array, and loadSeed then hands the whole changed
        // seed to the server as JSON text.
        seed.add("banners", list);
        server.loadSeed(seed.toString());
    }

    /** The main screen as the app starts, once its home banner is up. */
    private MainActivity home() {
        MainActivity main = WebSteps.mainScreen();
        // The pager is looked up on every check because it may not exist yet. A child count above
        // zero means there is at least one page view for tap() to click.
        waitUntil(() -> pager(main) != null && pager(main).getAdapter() != null && pager(main).getChildCount() > 0);
        // Drops the intents started during start-up, so getNextStartedActivity below returns the
        // banner's intent and not an earlier one.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.bannerViewPager);
    }

    /** Taps a page of the banner (the first pages are laid out in order). */
    private static void tap(MainActivity main, int page) {
        // getChildAt counts laid-out child views, not adapter positions. A page past those laid
        // out gives null, and the click then throws a NullPointerException.
        pager(main).getChildAt(page).performClick();
        waitUntil(() -> true);
    }

    @Test
    public void bannersNeedingLogInAskForItFirst() throws Exception {
        // Banner 0 has view 7 and an empty url; banner 1 has view 16 and a page url. The
        // assertions below state what each code must open.
        banners("{\"view\":7,\"parameters\":{\"title\":\"我的收藏\",\"url\":\"\"}}",
                "{\"view\":16,\"parameters\":{\"title\":\"秋季活动\",\"url\":\"https://m.example.com/autumn\"}}");
        MainActivity main = home();

        tap(main, 0);
        // While logged out, the first tap must start LoginActivity for a result, with request code
        // 101, instead of opening its own screen.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(101, login.requestCode);
        // Robolectric also records an activity started for a result among the plain started ones.
        // That entry is taken off first, and the test then asserts that nothing else was started.
        shadowOf(main).getNextStartedActivity();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Logs in on the screen the app itself started, so the session comes from the same path a
        // user takes.
        WebSteps.logIn(server, login.intent, "13800000001");
        // Clears what the log-in screen started, so the next read returns the intent from the
        // banner tap.
        shadowOf(main).clearNextStartedActivities();
        tap(main, 0);
        // Once logged in, the same banner opens CollectionActivity directly.
        assertEquals(CollectionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a view code with no screen of its own opens the banner's page
        tap(main, 1);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The banner's title and url parameters become WebActivity extras with the same names.
        assertEquals("秋季活动", page.getStringExtra("title"));
        assertEquals("https://m.example.com/autumn", page.getStringExtra("url"));
    }

    @Test
    public void jobAndPageBannersOpenWithoutLogIn() throws Exception {
        // The job banner puts its city under "city_Id", with a capital I, and its job under
        // "job_id". The assertions expect them as the int extras cityId and jobId.
        banners("{\"view\":12,\"parameters\":{\"title\":\"超市促销员\",\"url\":\"\",\"city_Id\":110100,\"job_id\":2}}",
                "{\"view\":13,\"parameters\":{\"title\":\"新人指南\",\"url\":\"https://m.example.com/guide\"}}");
        MainActivity main = home();

        tap(main, 0);
        Intent job = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), job.getComponent().getClassName());
        // getIntExtra falls back to 0, so checking for the nonzero values 2 and 110100 proves that
        // both extras were actually put.
        assertEquals(2, job.getIntExtra("jobId", 0));
        assertEquals(110100, job.getIntExtra("cityId", 0));

        // No log-in comes before this page, so it is the very next started intent.
        tap(main, 1);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("新人指南", page.getStringExtra("title"));
        assertEquals("https://m.example.com/guide", page.getStringExtra("url"));
    }
}
