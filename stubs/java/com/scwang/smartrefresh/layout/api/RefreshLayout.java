// Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh:SmartRefreshLayout), api.RefreshLayout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/** The refresh layout as the app sees it. */
public interface RefreshLayout {
    RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);

    /** Starts a refresh as if pulled down; the listener's onRefresh follows. */
    boolean autoRefresh();

    /**
     * @param delayed  ms before the header starts to open
     * @param duration ms the header takes to open; onRefresh follows
     * @param dragRate how far the header opens, in header heights
     */
    boolean autoRefresh(int delayed, int duration, float dragRate);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadmore();

    boolean isRefreshing();

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    /** Load more as soon as the content is scrolled to its end. */
    RefreshLayout setEnableAutoLoadmore(boolean enable);

    RefreshLayout setEnableOverScrollBounce(boolean enable);

    /** After a load-more, scroll the content on to show the new items. */
    RefreshLayout setEnableScrollContentWhenLoaded(boolean enable);
}
