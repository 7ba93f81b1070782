/*
 * Pager adapter whose pages are a caller-supplied list of RecyclerViews. Each page's key object is
 * the view itself: it is added to the container when instantiated and removed when destroyed.
 */
package com.melvoza.independence.my_calendar.sigin_calendar;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CalendarViewPageAdapter extends PagerAdapter {
    private final List<RecyclerView> list;

    public CalendarViewPageAdapter(List<RecyclerView> list) {
        this.list = list;
    }

    public void setIndex(int index) {

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem must remove it before this page can be
        // added again.
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RecyclerView ) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
