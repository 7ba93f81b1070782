/*
 * Logs a user in, opens search from the home tab and runs keyword searches through
 * SearchResultActivity. It checks both the screen's history list and the user's search_logs on the
 * server. Each search types into the field, taps search and takes the result screen started for a
 * result; close finishes that screen and returns to search, after which the history shows the
 * keyword. History is listed newest first, and a repeated keyword moves to the front instead of
 * being added twice. Deleting or clearing entries is mirrored on the server.
 */
package com.melvoza.independence.module.home;

import android.view.View;
import android.view.ViewGroup;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.home.search.SearchActivity;
import com.melvoza.independence.module.home.search.SearchResultActivity;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search jobs by keyword; the history is shown, deleted and cleared. */
public class SearchTest extends AppTestBase {
    private static final String PHONE = "13900000012";

    @Test
    public void searchShowsResultsAndKeepsHistory() throws Exception {
        // no pinned job, so a search shows only what matches
        HomeSteps.reseed(server, seed -> HomeSteps.first(seed, "jobs", "id", 1).addProperty("stick", false));
        MainActivity main = AppFlow.startApp();
        AppFlow.logIn(server, main, PHONE);
        AppFlow.tap(main, R.id.tab_home);
        AppFlow.tap(HomeSteps.view(main, R.id.home_search));
        SearchActivity search = (SearchActivity) AppFlow.next(main);
        // The hot keywords are shown before anything is typed.
        assertTrue(texts(search).containsAll(Arrays.asList("服务员", "促销", "家教")));

        // an empty keyword is refused
        AppFlow.tap(search, R.id.tv_search);
        assertEquals("请输入搜索内容", AppFlow.lastToast());
        // A refused keyword starts no result screen.
        assertNull(shadowOf(search).getNextStartedActivity());

        SearchResultActivity result = search(search, "服务员");
        waitUntil(() -> texts(result).contains("餐厅服务员（周末）"));
        assertFalse(texts(result).contains("育儿嫂"));
        close(search, result);
        waitUntil(() -> history(search).contains("服务员"));

        SearchResultActivity none = search(search, "潜水教练");
        // A keyword that matches no job shows the no-result layout and hides the result layout.
        waitUntil(() -> none.findViewById(R.id.linearLayout_noResult).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.relayout_result).getVisibility());
        close(search, none);
        waitUntil(() -> history(search).equals(Arrays.asList("潜水教练", "服务员")));

        // a tapped history entry searches again
        server.clearRequests();
        HomeSteps.tapText(search.findViewById(R.id.flowlayout_history), "服务员");
        SearchResultActivity again = (SearchResultActivity) AppFlow.nextForResult(search);
        assertEquals("服务员", again.getIntent().getStringExtra("content"));
        // the search goes out once the pinned jobs came back
        waitForReply(server, "POST /api/c/experiment/jobs 200");
        close(search, again);

        // the first entry (the latest search) deleted, then all cleared
        waitUntil(() -> history(search).equals(Arrays.asList("服务员", "潜水教练")));
        search.delete(0, 1);
        // The user's search_logs is read from the server as a string. The deleted keyword goes
        // while the other one stays.
        waitUntil(() -> !server.user(PHONE, "search_logs").contains("服务员"));
        assertTrue(server.user(PHONE, "search_logs").contains("潜水教练"));
        AppFlow.tap(search, R.id.image_clear);
        // The local history empties at once, while the server's log is emptied later, hence the
        // wait on it.
        assertTrue(history(search).isEmpty());
        waitUntil(() -> server.user(PHONE, "search_logs").equals("[]"));
    }

    private static SearchResultActivity search(SearchActivity search, String keyword) {
        // The field is typed into through the decor view, so the id is looked up in the whole
        // window.
        AppFlow.type(search.getWindow().getDecorView(), R.id.et_search_content, keyword);
        AppFlow.tap(search, R.id.tv_search);
        return (SearchResultActivity) AppFlow.nextForResult(search);
    }

    private static void close(SearchActivity search, SearchResultActivity result) {
        // The result screen is finished before AppFlow.back takes the test back to the search
        // screen.
        result.finish();
        AppFlow.back(search, result);
    }

    private static java.util.List<String> history(SearchActivity search) {
        return texts((ViewGroup) search.findViewById(R.id.flowlayout_history));
    }
}
