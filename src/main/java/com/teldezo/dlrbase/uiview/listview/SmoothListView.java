/*
 * Extends ListView with a header whose visible height follows a downward pull and a footer whose
 * bottom margin follows an upward pull at the end. onTouchEvent turns finger movement into those
 * sizes and, on release, starts a refresh or load-more and springs them back through a Scroller
 * that computeScroll advances frame by frame. The flags enableRefresh, refreshing, enableLoadMore,
 * loadingMore and noMoreData together pick what each view shows, and the list registers itself as
 * its own scroll listener to learn the item count and when scrolling stops, forwarding both to any
 * listener the caller set.
 */
package com.teldezo.dlrbase.uiview.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.melvoza.independence.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with pull-to-refresh and load-more. A refresh header sits at position 0 and a load-more
 * footer after the last row, so data row i is at position i + 1 (plus any headers the caller adds).
 * <p>
 * Pulling the list down past the header's height and letting go calls
 * {@link ISmoothListViewListener#onRefresh()}; pulling up at the end, tapping the footer or coming to
 * rest at the end calls {@link ISmoothListViewListener#onLoadMore()}. The owner ends each with
 * {@link #stopRefresh()} / {@link #stopLoadMore()}. {@link #startRefresh()} only shows the refresh
 * state; the caller starts its own first load.
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {

    /** Pull distance is divided by this, so the header follows the finger at a third of its speed. */
    private static final float OFFSET_RADIO = 1.8f;
    private static final int SCROLL_DURATION = 400;
    /**
     * Tells computeScroll whether the one shared Scroller is animating the header height or the
     * footer margin; starting either animation replaces the other.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;

    /**
     * States shared by header and footer; the header is never given STATE_NO_DATA.
     */
    protected static final int STATE_NORMAL = 0;
    protected static final int STATE_READY = 1;
    protected static final int STATE_LOADING = 2;
    protected static final int STATE_NO_DATA = 3;

    /**
     * -1 means no gesture in progress; onTouchEvent then takes the current position as the
     * starting point even if it missed the DOWN event.
     */
    private float lastY = -1;
    private Scroller scroller;
    private int scrollBack;
    private OnScrollListener userScrollListener;
    private ISmoothListViewListener listViewListener;

    private HeaderView headerView;
    private FooterView footerView;
    private int headerContentHeight;
    /** Footer pulled up further than this (in px) starts a load-more on release. */
    private int pullLoadMoreDelta;

    private boolean enableRefresh = true;
    private boolean refreshing = false;
    private boolean enableLoadMore = true;
    private boolean loadingMore = false;
    private boolean noMoreData = false;
    private boolean footerAdded = false;
    /**
     * Item count from the latest onScroll callback, used to tell when the last position is on
     * screen; 0 until the first callback.
     */
    private int totalItemCount;
    private String lastRefreshTime;

    public SmoothListView(Context context) {
        super(context);
        init(context);
    }

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmoothListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);
        headerContentHeight = dp(60);
        pullLoadMoreDelta = dp(50);

        headerView = new HeaderView(context, headerContentHeight, showRefreshTime());
        headerView.setState(STATE_NORMAL, pullHint(), releaseHint(), refreshingHint());
        // Added with isSelectable false, so the header is not clickable as a list row and takes
        // position 0 ahead of any header the caller adds later.
        addHeaderView(headerView, null, false);

        footerView = new FooterView(context, dp(50));
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer is built here but only attached in setAdapter.
        updateFooter();
    }

    // ---- texts; SmoothMsgListView words them for a chat history ----

    protected String pullHint() {
        return getContext().getString(R.string.smooth_list_pull_refresh);
    }

    protected String releaseHint() {
        return getContext().getString(R.string.smooth_list_release_refresh);
    }

    protected String refreshingHint() {
        return getContext().getString(R.string.smooth_list_refreshing);
    }

    protected boolean showRefreshTime() {
        return true;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after the caller's own headers and footers, just before the
        // first adapter.
        if (!footerAdded) {
            footerAdded = true;
            // Not selectable as a row; taps reach it through its own click listener, which
            // FooterView.show enables only in the normal state.
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // This list keeps listening itself and passes every event on.
        userScrollListener = l;
    }

    public void setSmoothListViewListener(ISmoothListViewListener listener) {
        this.listViewListener = listener;
    }

    /**
     * Turning refresh off also ends a refresh that is showing and hides the header.
     */
    public void setRefreshEnable(boolean enable) {
        enableRefresh = enable;
        if (!enable) {
            refreshing = false;
            // Height 0 hides the header at once, without the spring-back animation.
            headerView.setVisibleHeight(0);
            headerView.setState(STATE_NORMAL, pullHint(), releaseHint(), refreshingHint());
        }
    }

    /**
     * With load-more off the footer shows nothing and does not react; turning it on again shows
     * "查看更多" unless {@link #loadNoData()} is in force.
     */
    public void setLoadMoreEnable(boolean enable) {
        enableLoadMore = enable;
        if (!enable) {
            // A load in progress is forgotten, so a later stopLoadMore does nothing and
            // re-enabling starts from the normal footer.
            loadingMore = false;
        }
        updateFooter();
    }

    /** Shows the refreshing header at once, without calling onRefresh. */
    public void startRefresh() {
        if (!enableRefresh) {
            return;
        }
        refreshing = true;
        headerView.setState(STATE_LOADING, pullHint(), releaseHint(), refreshingHint());
        headerView.setVisibleHeight(headerContentHeight);
        // Scrolls to position 0 so the header, now at full content height, is on screen.
        setSelection(0);
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            // The time is formatted as month-day hour:minute and only appears when showRefreshTime
            // returns true.
            lastRefreshTime = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
            headerView.setTime(getContext().getString(R.string.smooth_list_last_time) + lastRefreshTime);
            headerView.setState(STATE_NORMAL, pullHint(), releaseHint(), refreshingHint());
            // With refreshing now false the header springs back to height 0.
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            updateFooter();
        }
    }

    /** The last page has come: the footer says so and load-more stops until {@link #isHaveData()}. */
    public void loadNoData() {
        loadingMore = false;
        noMoreData = true;
        updateFooter();
    }

    /** Fresh data again (e.g. after a refresh): the footer goes back to "查看更多". */
    public void isHaveData() {
        noMoreData = false;
        updateFooter();
    }

    /**
     * Priority is disabled, then no more data, then loading, then normal, so loadNoData replaces a
     * pending load's spinner.
     */
    private void updateFooter() {
        if (!enableLoadMore) {
            footerView.hide();
        } else if (noMoreData) {
            footerView.show(STATE_NO_DATA, getContext());
        } else if (loadingMore) {
            footerView.show(STATE_LOADING, getContext());
        } else {
            footerView.show(STATE_NORMAL, getContext());
        }
    }

    private void startLoadMore() {
        // Refusing while a refresh runs keeps the two requests from overlapping; the same guard
        // drops repeated calls from the idle scroll check and footer taps during a load.
        if (!enableLoadMore || loadingMore || noMoreData || refreshing) {
            return;
        }
        loadingMore = true;
        updateFooter();
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    /**
     * Unlike startRefresh this does call onRefresh; the header is then sprung to its content
     * height by the resetHeaderHeight call that follows on release.
     */
    private void startRefreshFromPull() {
        refreshing = true;
        headerView.setState(STATE_LOADING, pullHint(), releaseHint(), refreshingHint());
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    private void updateHeaderHeight(float delta) {
        // delta is already divided by OFFSET_RADIO and may be negative; setVisibleHeight clamps
        // the result at 0.
        headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
        // While refreshing the hint keeps its loading text whatever the height; otherwise it reads
        // release once the height passes the content height, e.g. above 120 px at a density of 2.
        if (enableRefresh && !refreshing) {
            headerView.setState(headerView.getVisibleHeight() > headerContentHeight ? STATE_READY : STATE_NORMAL,
                    pullHint(), releaseHint(), refreshingHint());
        }
        // Keeps the list pinned at the top while the header above the rows changes height.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = headerView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        // While refreshing and not pulled past the content, the header stays as it is.
        if (refreshing && height <= headerContentHeight) {
            return;
        }
        // Example: refreshing and released at 200 px with a 120 px content height, the scroller
        // runs from 200 to 120 over 400 ms; when not refreshing, it runs to 0.
        int finalHeight = refreshing ? headerContentHeight : 0;
        scrollBack = SCROLL_BACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = footerView.getBottomMargin() + (int) delta;
        // The footer's text is only changed when a load could start, so the loading or no-more
        // text survives a pull.
        if (enableLoadMore && !loadingMore && !noMoreData) {
            footerView.show(height > pullLoadMoreDelta ? STATE_READY : STATE_NORMAL, getContext());
        }
        footerView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        // Margins are never negative, so only a pulled-up footer needs springing back.
        if (bottomMargin > 0) {
            scrollBack = SCROLL_BACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a 90 px downward move at the top grows the header by 90 / 1.8 = 50 px.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header takes the move when the top row shows and the header is already open
                // or the finger goes down, so pushing back up shrinks it before the list scrolls;
                // the header wins over the footer when both ends are visible.
                if (enableRefresh && getFirstVisiblePosition() == 0
                        && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (enableLoadMore && !noMoreData && getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // The footer grows on an upward move, so deltaY is negated; this only happens
                    // with the last position (the footer) on screen and more data possible.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Any other action, UP and CANCEL among them, ends the gesture: each end that is on
            // screen may start its request and then springs back.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (enableRefresh && !refreshing && headerView.getVisibleHeight() > headerContentHeight) {
                        // Pulled past the content height: start refreshing so resetHeaderHeight
                        // below settles at the content height instead of 0.
                        startRefreshFromPull();
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (enableLoadMore && footerView.getBottomMargin() > pullLoadMoreDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event always reaches ListView too, so normal scrolling and row taps keep working
        // alongside the pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame takes the scroller's current value and posts another frame until it finishes;
        // the value is a height for the header and a margin for the footer.
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLL_BACK_HEADER) {
                headerView.setVisibleHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Coming to rest with the last row showing loads the next page.
        if (scrollState == SCROLL_STATE_IDLE && totalItemCount > 0
                && getLastVisiblePosition() == totalItemCount - 1) {
            // startLoadMore's own guards keep this from firing while a load, a refresh or the
            // no-more state is active; the count check above skips it before any onScroll has run.
            startLoadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This count is what the touch and idle checks compare getLastVisiblePosition against.
        this.totalItemCount = totalItemCount;
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Called by the list when the user pulls to refresh or reaches the end.
     */
    public interface ISmoothListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Refresh header: a box whose height follows the pull, holding hint, time and a spinner. */
    private static class HeaderView extends LinearLayout {
        private final LinearLayout container;
        private final TextView hintView;
        private final TextView timeView;
        private final ProgressBar progressBar;
        private final boolean showTime;

        HeaderView(Context context, int contentHeight, boolean showTime) {
            super(context);
            this.showTime = showTime;
            setOrientation(VERTICAL);
            container = new LinearLayout(context);
            container.setGravity(Gravity.BOTTOM);
            container.setOrientation(VERTICAL);
            // The container starts at height 0 and its content keeps its full height with bottom
            // gravity, so growing the container reveals the content from the bottom edge.
            addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

            LinearLayout content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            content.setOrientation(HORIZONTAL);
            container.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));

            progressBar = new ProgressBar(context);
            int size = contentHeight / 2;
            LayoutParams barParams = new LayoutParams(size, size);
            barParams.rightMargin = contentHeight / 6;
            content.addView(progressBar, barParams);
            progressBar.setVisibility(GONE);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER);
            content.addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            hintView = new TextView(context);
            hintView.setTextColor(Color.GRAY);
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            hintView.setGravity(Gravity.CENTER);
            texts.addView(hintView);
            timeView = new TextView(context);
            timeView.setTextColor(Color.GRAY);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            timeView.setGravity(Gravity.CENTER);
            timeView.setVisibility(GONE);
            texts.addView(timeView);
        }

        /**
         * The three texts are passed in on every call so the owning list's overridable hint
         * methods decide the wording.
         */
        void setState(int state, String pull, String release, String refreshing) {
            switch (state) {
                case STATE_READY:
                    progressBar.setVisibility(GONE);
                    hintView.setText(release);
                    break;
                case STATE_LOADING:
                    progressBar.setVisibility(VISIBLE);
                    hintView.setText(refreshing);
                    break;
                default:
                    progressBar.setVisibility(GONE);
                    hintView.setText(pull);
                    break;
            }
        }

        /**
         * The time line stays hidden until the first finished refresh, and always when showTime is
         * false.
         */
        void setTime(String time) {
            if (!showTime) {
                return;
            }
            timeView.setText(time);
            timeView.setVisibility(VISIBLE);
        }

        void setVisibleHeight(int height) {
            LayoutParams lp = (LayoutParams) container.getLayoutParams();
            // Negative heights from a shrinking pull are clamped to 0.
            lp.height = Math.max(0, height);
            container.setLayoutParams(lp);
        }

        int getVisibleHeight() {
            return container.getLayoutParams().height;
        }
    }

    /** Load-more footer: one line of text with a spinner; its bottom margin grows on pull-up. */
    private static class FooterView extends LinearLayout {
        private final LinearLayout content;
        private final TextView hintView;
        private final ProgressBar progressBar;

        FooterView(Context context, int contentHeight) {
            super(context);
            setOrientation(VERTICAL);
            content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            content.setOrientation(HORIZONTAL);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));

            progressBar = new ProgressBar(context);
            int size = contentHeight / 2;
            LayoutParams barParams = new LayoutParams(size, size);
            barParams.rightMargin = contentHeight / 5;
            content.addView(progressBar, barParams);
            progressBar.setVisibility(GONE);

            hintView = new TextView(context);
            hintView.setTextColor(Color.GRAY);
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            content.addView(hintView);
        }

        void show(int state, Context context) {
            content.setVisibility(VISIBLE);
            switch (state) {
                case STATE_READY:
                    progressBar.setVisibility(GONE);
                    hintView.setText(context.getString(R.string.smooth_list_release_load_more));
                    break;
                case STATE_LOADING:
                    progressBar.setVisibility(VISIBLE);
                    hintView.setText(context.getString(R.string.smooth_list_refreshing));
                    break;
                case STATE_NO_DATA:
                    progressBar.setVisibility(GONE);
                    hintView.setText(context.getString(R.string.smooth_list_no_more));
                    break;
                default:
                    progressBar.setVisibility(GONE);
                    hintView.setText(context.getString(R.string.smooth_list_load_more));
                    break;
            }
            // Only the normal state accepts taps; ready, loading and no-more footers ignore them.
            setClickable(state == STATE_NORMAL);
        }

        void hide() {
            content.setVisibility(GONE);
            // Resetting the margin removes any pull-up left over when load-more is turned off.
            setBottomMargin(0);
            setClickable(false);
        }

        void setBottomMargin(int margin) {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.bottomMargin = Math.max(0, margin);
            content.setLayoutParams(lp);
        }

        int getBottomMargin() {
            return ((LayoutParams) content.getLayoutParams()).bottomMargin;
        }
    }
}
