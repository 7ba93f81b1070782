package com.melvoza.independence.module.evaluate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with plain text titles. Pages and titles are matched by index, so titles
 * must have at least as many entries as the fragment list.
 */
public class ViewPagerTitleAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    private String[] mTitles;

    public ViewPagerTitleAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String[] titles) {
        super(fragmentManager);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles == null ? null : mTitles[position];
    }
}
