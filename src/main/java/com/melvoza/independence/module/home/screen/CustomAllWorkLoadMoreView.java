package com.melvoza.independence.module.home.screen;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.melvoza.independence.R;

/**
 * Load-more footer of the full job lists (ScreenActivity, ScreenSecondActivity). It uses the home
 * footer layout, but these lists are already "all jobs", so the end state always shows the "no
 * more" text and never the "show all" link.
 */
public final class CustomAllWorkLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.home_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);

        View view = holder.getView(R.id.load_more_load_end_view);
        if (view != null) {
            TextView tvNoMore = (TextView) view.findViewById(R.id.tv_no_more);
            TextView tvShowAll = (TextView) view.findViewById(R.id.tv_show_all);
            if (tvNoMore == null) {
                return;
            }
            tvNoMore.setVisibility(View.VISIBLE);
            if (tvShowAll != null) {
                tvShowAll.setVisibility(View.GONE);
            }
        }
    }
}
