package com.melvoza.independence.view.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.teldezo.dlrbase.uiview.gridview.MyGridView;
import com.melvoza.independence.module.home.ProfileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of icon grids: {@link #init(List)} splits the items into pages of pageSize, each a grid of
 * COLUMNS columns filled by {@link GridViewAdapter}. A tap reports the page and the item's index in
 * the whole list to the {@link GridItemClickListener}. The pager is as tall as its tallest page.
 * Setters chain: {@code setPageSize(n).setGridItemClickListener(l).init(items)}.
 */
public class GridViewPager extends ViewPager {

    private static final int COLUMNS = 5;

    private int pageSize = COLUMNS * 2;
    private GridItemClickListener gridItemClickListener;
    private final List<GridView> pages = new ArrayList<>();

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Items per page; values below 1 are taken as 1. */
    public GridViewPager setPageSize(int pageSize) {
        this.pageSize = Math.max(1, pageSize);
        return this;
    }

    public GridViewPager setGridItemClickListener(GridItemClickListener listener) {
        this.gridItemClickListener = listener;
        return this;
    }

    /** Builds the pages for items, replacing any shown before. */
    public void init(List<ProfileBean> items) {
        pages.clear();
        List<ProfileBean> data = items == null ? new ArrayList<ProfileBean>() : items;
        int pageCount = (data.size() + pageSize - 1) / pageSize;
        for (int i = 0; i < pageCount; i++) {
            MyGridView gridView = new MyGridView(getContext());
            gridView.setNumColumns(COLUMNS);
            gridView.setVerticalSpacing(0);
            gridView.setSelector(android.R.color.transparent);
            gridView.setAdapter(new GridViewAdapter(getContext(), data, i, pageSize, new GridItemClickListener() {
                @Override
                public void click(int page, int position, String title) {
                    if (gridItemClickListener != null) {
                        gridItemClickListener.click(page, position, title);
                    }
                }
            }));
            pages.add(gridView);
        }
        setAdapter(new GridPagerAdapter());
        requestLayout();
    }

    public int getPageCount() {
        return pages.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ViewPager does not wrap its content; measure the pages and take the tallest.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()),
                    MeasureSpec.EXACTLY);
            for (GridView page : pages) {
                page.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, page.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class GridPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView page = pages.get(position);
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
