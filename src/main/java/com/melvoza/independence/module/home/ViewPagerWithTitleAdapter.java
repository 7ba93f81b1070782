/*
 * Serves fragments from a fixed list to a ViewPager by index and uses each JobTabBean's
 * mvpPortraitName as the page title. The page count follows the fragment list alone, so the titles
 * array must have at least as many entries, and a null list gives zero pages.
 */
package com.melvoza.independence.module.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvoza.independence.mode.JobTabBean;

import java.util.List;

public class ViewPagerWithTitleAdapter  extends FragmentPagerAdapter {

    private List<Fragment> mRecyclerViews;

    private JobTabBean[] mTitles;

    public ViewPagerWithTitleAdapter(FragmentManager supportFragmentManager, List<Fragment> mRecyclerViewList, JobTabBean[] titles) {

        super(supportFragmentManager);

        this.mRecyclerViews = mRecyclerViewList;

        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {

        return mRecyclerViews.get(position);

    }

    @Override
    public int getCount() {

        return mRecyclerViews == null ? 0 : mRecyclerViews.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // A null titles array yields a null title for every page instead of failing.
        return mTitles == null?null:mTitles[position].mvpPortraitName;
    }

}
