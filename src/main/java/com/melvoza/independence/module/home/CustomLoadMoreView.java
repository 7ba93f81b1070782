/*
 * Load-more footer for the adapter library's lists, using custom layout and view ids. When loading
 * has ended, convert shows either a no-more label or, if showAll was set, a show-all link.
 * Clicking that link calls the ShowAllCallBack passed to the constructor.
 */
package com.melvoza.independence.module.home;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.melvoza.independence.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class CustomLoadMoreView extends LoadMoreView {

    /**
     * Fixed at construction; selects which end-of-list label appears.
     */
    private boolean mShowAll;
    private ShowAllCallBack mShowAllCallBack;

    public CustomLoadMoreView(boolean showAll, ShowAllCallBack callBack) {
        mShowAll = showAll;
        mShowAllCallBack = callBack;
    }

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
        // Runs the base binding first, then adjusts the labels inside the end view.
        super.convert(holder);

        // 加载结束的时候显示提示文字

        View view = holder.getView(R.id.load_more_load_end_view);
        if (view != null) {
            TextView tvNoMore = (TextView) view.findViewById(R.id.tv_no_more);
            TextView tvShowAll = (TextView) view.findViewById(R.id.tv_show_all);


            // Returns without changes if the end view lacks the no-more label.
            if (tvNoMore == null) {
                return;
            }

            if (mShowAll) {
                tvNoMore.setVisibility(View.GONE);
                tvShowAll.setVisibility(View.VISIBLE);
                // The listener is set again on every bind, and mShowAllCallBack must be non-null
                // whenever showAll is true.
                tvShowAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);

                        // 点击显示全部
                        mShowAllCallBack.callBack();

                    }
                });
            } else {
                tvNoMore.setVisibility(View.VISIBLE);
                tvShowAll.setVisibility(View.GONE);
            }
        }
    }

    public interface ShowAllCallBack {
        void callBack();
    }

}
