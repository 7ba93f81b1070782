/*
 * Builds server seeds and walks the running app's views for the home tests. Seed helpers parse the
 * server's default seed into a JsonObject, let a test add jobs built by job or edit entries found
 * by first, and send the result back before the app starts. View helpers find the home fragment
 * inside MainActivity, then its per-type tab pages. They search view trees depth-first for shown
 * text, so a tap goes to the clickable ancestor or to the grid cell that offers it. popup lays out
 * the newest pop-up at screen size so its views have real sizes before they are searched or
 * touched.
 */
package com.melvoza.independence.module.home;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.module.main.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import standin.backend.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the home tests share: the seed they change, the home tab's views and lists, taps on rows.
 */
final class HomeSteps {

    private HomeSteps() {
    }

    /** Reseeds the server with the shipped seed as the edit leaves it. */
    static void reseed(StandInServer server, Consumer<JsonObject> edit) throws Exception {
        // The edit works on this parsed copy. Only what the copy holds when loadSeed runs reaches
        // the server, so changes made after reseed returns are lost.
        JsonObject seed = new JsonParser().parse(StandInServer.defaultSeed()).getAsJsonObject();
        edit.accept(seed);
        server.loadSeed(seed.toString());
    }

    /** A job in seed form: a Shanghai or Beijing job with one address in the region, open from today. */
    static JsonObject job(String title, int city, int region, int subType, int gender, int... profiles) {
        // type_id_v2 is the sub-type's hundreds, by integer division: 201 gives 2, while 101 and
        // 102 both give 1.
        JsonObject j = new JsonParser().parse("{\"enterprise_id\":1,\"organization_id\":1,\"store_id\":11,\"store_type\":1,"
                + "\"type_id\":1,\"type_id_v2\":" + subType / 100 + ",\"salary\":30,\"salary_unit_id\":1,\"salary_period_id\":1,"
                + "\"job_date_type\":1,\"start_day\":0,\"end_day\":30,\"labels\":[],\"requirements\":[],\"job_times\":[],\"contacts\":[]}")
                .getAsJsonObject();
        j.addProperty("title", title);
        j.addProperty("city_id", city);
        j.addProperty("sub_type_id_v2", subType);
        j.addProperty("gender_id", gender);
        JsonArray p = new JsonArray();
        // With no profile ids the array stays empty, so the job is tagged with no home profile.
        for (int id : profiles) {
            p.add(id);
        }
        j.add("profile_ids", p);
        JsonObject a = new JsonObject();
        a.addProperty("name", title + "门店");
        a.addProperty("region_id", region);
        // Only city 110100 gets the northern coordinates; every other city id gets 31.23 and
        // 121.47, whatever its region.
        a.addProperty("latitude", city == 110100 ? 39.92 : 31.23);
        a.addProperty("longitude", city == 110100 ? 116.46 : 121.47);
        a.addProperty("need", 3);
        JsonArray as = new JsonArray();
        as.add(a);
        j.add("addresses", as);
        return j;
    }

    static JsonArray array(JsonObject seed, String key) {
        return seed.getAsJsonArray(key);
    }

    static JsonObject first(JsonObject seed, String key, String field, int value) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            // The field is read with getAsInt, so it must hold a number. The first match in array
            // order wins, and the object returned is the seed's own, so edits to it change the
            // seed.
            if (e.getAsJsonObject().get(field).getAsInt() == value) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + key + " with " + field + "=" + value);
    }

    static HomePageFragment home(MainActivity main) {
        // Only the activity's own fragment manager is searched, and the first HomePageFragment
        // found is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                return (HomePageFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The list of the home tab page of the given portrait type (0 = 精选推荐), once it has one. */
    static RecyclerView tabList(MainActivity main, int workType) {
        // Tab pages appear only after the home tab builds them, so the lookup is repeated until
        // one exists.
        AppTestBase.waitUntil(() -> tabPage(main, workType) != null);
        // The page's root view is cast, so the page must use the RecyclerView itself as its root.
        return (RecyclerView) tabPage(main, workType).getView();
    }

    private static Fragment tabPage(MainActivity main, int workType) {
        for (Fragment f : home(main).getChildFragmentManager().getFragments()) {
            // A page whose view is not yet created is skipped, so tabList never gets a null view.
            // Pages are told apart by their workType argument.
            if (f instanceof HomePageFragment.WorkPagerFragment && f.getView() != null
                    && f.getArguments().getInt("workType") == workType) {
                return f;
            }
        }
        return null;
    }

    /** How many rows (jobs and adverts) a list's adapter holds. */
    static int rows(RecyclerView list) {
        // Counts the adapter's data list, so any header or footer views the adapter adds are not
        // included.
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** Scrolls the list to its last row and lets it lay out (the adapter then asks for the next page). */
    static void scrollToEnd(RecyclerView list) {
        // getItemCount counts every adapter position, so the last position can be a footer rather
        // than a data row.
        scrollTo(list, list.getAdapter().getItemCount() - 1);
    }

    static void scrollTo(RecyclerView list, int position) {
        // scrollToPosition only asks for a layout. Measuring with EXACTLY specs at the current
        // size and laying out at the current bounds runs that layout at once, so the rows at the
        // position are bound before the caller looks.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** The shown TextView with exactly this text, or null. */
    static TextView withText(View root, String text) {
        // An invisible or gone view hides its whole subtree, so text inside it is never matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact on the full text of the TextView.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            // Children are searched depth-first in child order, and the first hit is returned.
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text, or the nearest clickable view around it (a list row, a grid cell). */
    static void tapText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("shown: " + text, v);
        // Climbs until a view has a click listener or the parent is no longer a View. In the
        // second case the topmost view is clicked even without a listener.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppTestBase.waitUntil(() -> true);
    }

    /** The filter pop-up shown last, laid out at screen size. */
    static View popup() {
        // Robolectric's application shadow keeps only the newest PopupWindow, so after two pop-ups
        // only the later one is found.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a pop-up shows", popup);
        View content = popup.getContentView();
        DisplayMetrics dm = content.getResources().getDisplayMetrics();
        // Laying the content out over the whole display gives its views real sizes and positions.
        // ScreenTest's tapDay divides the calendar's width by 7, which needs this layout.
        content.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, dm.widthPixels, dm.heightPixels);
        return content;
    }

    /** Taps the cell with the text in the first grid (of a pop-up) that offers it. */
    static void pickInGrid(View root, String text) {
        GridView grid = gridWith(root, text);
        assertNotNull("a grid offers " + text, grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is built fresh from the adapter with no convert view, so cells not on
            // screen are still found. That new cell, not a child of the grid, is passed to
            // performItemClick. If no cell matches, the method returns without clicking.
            View cell = grid.getAdapter().getView(i, null, grid);
            if (withText(cell, text) != null) {
                grid.performItemClick(cell, i, grid.getAdapter().getItemId(i));
                AppTestBase.waitUntil(() -> true);
                return;
            }
        }
    }

    private static GridView gridWith(View root, String text) {
        // A GridView is judged by its adapter's cells and not by its children. When it does not
        // offer the text, nothing inside it is searched.
        if (root instanceof GridView) {
            GridView grid = (GridView) root;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (withText(grid.getAdapter().getView(i, null, grid), text) != null) {
                    return grid;
                }
            }
        } else if (root instanceof ViewGroup) {
            // Unlike withText, groups are searched here whatever their visibility; only the cells'
            // own visibility is checked, through withText.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                GridView found = gridWith(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View view(MainActivity main, int id) {
        // Looks up the id only inside the home fragment's view, so views that belong to other tabs
        // are not found.
        return home(main).getView().findViewById(id);
    }
}
