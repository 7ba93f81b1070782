package com.melvoza.independence.module.brand;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Brands by category, one tab per organization type; a card opens its brand. */
public class BrandListActivityTest extends AppTestBase {

    @Test
    public void listsTheBrandsOfEachCategory() {
        BrandListActivity list = (BrandListActivity) BrandSteps.route("dlrc://brandlist");
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewpager);
        assertTrue(texts(list.findViewById(R.id.titleLl)).containsAll(Arrays.asList("餐饮", "零售")));
        // The first page's brands come from the server after the pager is shown, so the test polls
        // for them before checking any rows.
        waitUntil(() -> texts(page(list, 0)).contains("味之道"));
        assertTrue(texts(page(list, 0)).contains("包工作餐"));
        assertFalse(texts(page(list, 0)).contains("优选超市"));

        // Taps the strip's child with id 1; the pager index must then be 1, matching the second
        // title.
        AppFlow.tap(list.findViewById(R.id.titleLl).findViewById(1));
        assertEquals(1, pager.getCurrentItem());
        waitUntil(() -> texts(page(list, 1)).contains("优选超市"));
        assertFalse(texts(page(list, 1)).contains("味之道"));

        AppFlow.tap(page(list, 0).findViewById(R.id.bg));
        // getNextStartedActivity takes the intent off the queue, so only the card tap's start is
        // read here.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(BrandDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("味之道", ((BrandInfoResponse) opened.getSerializableExtra("bean")).getName());
    }

    /** The list page of the pager's tab. */
    private static View page(BrandListActivity list, int tab) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // The fragment's "state" argument counts from 1 while pager tabs count from 0: tab 0
            // is the fragment with state 1.
            if (f instanceof BrandListFragment && f.getArguments().getInt("state") == tab + 1) {
                return f.getView();
            }
        }
        // A missing page fails the test with this message instead of handing a null view to the
        // caller.
        throw new AssertionError("no page " + tab);
    }
}
