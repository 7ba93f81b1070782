// Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh:SmartRefreshLayout): a small
// pull-to-refresh / load-more ViewGroup around one content child, with a plain built-in header and
// footer. Drags arrive through nested scrolling (RecyclerView, NestedScrollView) or through touch
// interception (other contents).
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int AUTO_PENDING = 3;
    private static final int REFRESHING = 4;
    private static final int LOADING = 5;

    private static final float DRAG_RATE = 0.5f;
    private static final int REBOUND_DURATION = 250;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mHeaderHeight;
    private final int mFooterHeight;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = false;
    private boolean mManualLoadmore = false;
    private boolean mEnableAutoLoadmore = true;
    private boolean mEnableOverScrollBounce = true;
    private boolean mEnableScrollContentWhenLoaded = true;

    private OnRefreshLoadmoreListener mListener;
    private int mState = NONE;
    private float mSpinner;
    private ValueAnimator mAnimator;

    private LinearLayout mHeader;
    private TextView mHeaderText;
    private LinearLayout mFooter;
    private View mContent;
    private View mScrollable;

    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    private RecyclerView mWatchedRecycler;
    private final RecyclerView.OnScrollListener mRecyclerScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) onContentScrolled();
        }
    };
    private final ViewTreeObserver.OnScrollChangedListener mTreeScroll = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mScrollable != null && !(mScrollable instanceof RecyclerView) && mScrollable.canScrollVertically(-1)) {
                onContentScrolled();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp(60);
        mFooterHeight = dp(50);
        mHeader = bar(context, true);
        mFooter = bar(context, false);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
    }

    private LinearLayout bar(Context context, boolean header) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        bar.addView(progress, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(Color.parseColor("#666666"));
        text.setText(header ? "下拉刷新" : "正在加载...");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(6);
        bar.addView(text, lp);
        if (header) mHeaderText = text;
        return bar;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    // ---- layout ----

    /** The content: the one child that is not the built-in header or footer. */
    private View content() {
        // Any child other than the two built-in bars can become the content, the first one found.
        // SmartRefreshLayout instead uses an XML child that is a RefreshHeader or RefreshFooter
        // view as its header or footer, while this stub would treat that child as content.
        if (mContent != null && mContent.getParent() == this) return mContent;
        mContent = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                mContent = child;
                break;
            }
        }
        return mContent;
    }

    /** The first view of the content tree that scrolls vertically (the content itself by default). */
    private View scrollable() {
        View content = content();
        if (content == null) return null;
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                    || v instanceof android.support.v4.widget.NestedScrollView) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) queue.add(g.getChildAt(i));
            }
        }
        return content;
    }

    private void watchScrollable() {
        View scrollable = scrollable();
        if (scrollable == mScrollable) return;
        if (mWatchedRecycler != null) {
            mWatchedRecycler.removeOnScrollListener(mRecyclerScroll);
            mWatchedRecycler = null;
        }
        mScrollable = scrollable;
        if (scrollable instanceof RecyclerView) {
            mWatchedRecycler = (RecyclerView) scrollable;
            mWatchedRecycler.addOnScrollListener(mRecyclerScroll);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // keeps the header and footer above the content in drawing order
        mHeader.bringToFront();
        mFooter.bringToFront();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mTreeScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mTreeScroll);
        mHandler.removeCallbacksAndMessages(null);
        if (mAnimator != null) mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        View content = content();
        int contentW = 0;
        int contentH = 0;
        if (content != null && content.getVisibility() != GONE) {
            LayoutParams lp = content.getLayoutParams();
            content.measure(getChildMeasureSpec(widthMeasureSpec, padH, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, padV, lp.height));
            contentW = content.getMeasuredWidth();
            contentH = content.getMeasuredHeight();
        }
        int width = resolveSize(Math.max(contentW + padH, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentH + padV, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int barW = MeasureSpec.makeMeasureSpec(Math.max(0, width - padH), MeasureSpec.EXACTLY);
        mHeader.measure(barW, MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        mFooter.measure(barW, MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        int bottom = b - t - getPaddingBottom();
        mHeader.layout(left, top - mHeaderHeight, left + mHeader.getMeasuredWidth(), top);
        mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mFooterHeight);
        watchScrollable();
        applySpinner();
    }

    // ---- spinner (how far the content is moved: > 0 shows the header, < 0 the footer) ----

    private void setSpinner(float spinner) {
        mSpinner = spinner;
        applySpinner();
    }

    private void applySpinner() {
        View content = content();
        if (content != null) content.setTranslationY(mSpinner);
        mHeader.setTranslationY(Math.max(0, mSpinner));
        mFooter.setTranslationY(Math.min(0, mSpinner));
        if (mHeaderText != null) {
            String text;
            if (mState == REFRESHING || mState == AUTO_PENDING) {
                text = "正在刷新...";
            } else {
                text = mSpinner >= mHeaderHeight ? "释放立即刷新" : "下拉刷新";
            }
            // setText asks for a layout: only when the text changes (this also runs in onLayout)
            if (!text.contentEquals(mHeaderText.getText())) {
                mHeaderText.setText(text);
            }
        }
    }

    private void animateSpinner(float to, int duration) {
        if (mAnimator != null) mAnimator.cancel();
        if (mSpinner == to) {
            applySpinner();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mSpinner, to);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSpinner((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    // ---- states ----

    private void startRefresh() {
        mState = REFRESHING;
        mRefreshStart = SystemClock.uptimeMillis();
        animateSpinner(mHeaderHeight, REBOUND_DURATION);
        if (mListener != null) mListener.onRefresh(this);
    }

    private void startLoadmore() {
        mState = LOADING;
        animateSpinner(-mFooterHeight, REBOUND_DURATION);
        if (mListener != null) mListener.onLoadmore(this);
    }

    private long mRefreshStart;

    /** The content reached its end by scrolling: load more when enabled. */
    private void onContentScrolled() {
        if (mState == NONE && mEnableLoadmore && mEnableAutoLoadmore && mListener != null
                && mScrollable != null && !mScrollable.canScrollVertically(1)) {
            startLoadmore();
        }
    }

    /** End of a drag: refresh or load more when pulled far enough, else spring back. */
    private void release() {
        if (mState == PULL_DOWN) {
            if (mSpinner >= mHeaderHeight) {
                startRefresh();
            } else {
                mState = NONE;
                animateSpinner(0, REBOUND_DURATION);
            }
        } else if (mState == PULL_UP) {
            if (-mSpinner >= mFooterHeight) {
                startLoadmore();
            } else {
                mState = NONE;
                animateSpinner(0, REBOUND_DURATION);
            }
        }
    }

    private boolean canPullDown() {
        View s = mScrollable != null ? mScrollable : scrollable();
        return mEnableRefresh && isEnabled() && (s == null || !s.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View s = mScrollable != null ? mScrollable : scrollable();
        return mEnableLoadmore && isEnabled() && (s == null || !s.canScrollVertically(1));
    }

    /** Moves the spinner by a finger distance dy (positive: finger moves down). */
    private void drag(float dy) {
        float spinner = mSpinner + dy * DRAG_RATE;
        if (mState == PULL_DOWN) {
            spinner = Math.max(0, Math.min(spinner, mHeaderHeight * 2.5f));
            if (spinner == 0) mState = NONE;
        } else if (mState == PULL_UP) {
            spinner = Math.min(0, Math.max(spinner, -mFooterHeight * 2.5f));
            if (spinner == 0) mState = NONE;
        }
        setSpinner(spinner);
    }

    // ---- nested scrolling (RecyclerView, NestedScrollView) ----

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return isEnabled() && (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0 && (mEnableRefresh || mEnableLoadmore);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // dy > 0: finger moves up. Close an open header first / an open footer on the way down.
        if ((mState == PULL_DOWN && dy > 0) || (mState == PULL_UP && dy < 0)) {
            float before = mSpinner;
            drag(-dy);
            float moved = (before - mSpinner) / DRAG_RATE;
            consumed[1] = (int) (dy > 0 ? Math.min(dy, moved) : Math.max(dy, moved));
            if (consumed[1] == 0) consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed < 0 && (mState == NONE || mState == PULL_DOWN) && canPullDown()) {
            mState = PULL_DOWN;
            drag(-dyUnconsumed);
        } else if (dyUnconsumed > 0 && (mState == NONE || mState == PULL_UP) && canPullUp()) {
            if (mEnableAutoLoadmore && mListener != null && mState == NONE) {
                startLoadmore();
            } else {
                mState = PULL_UP;
                drag(-dyUnconsumed);
            }
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return mState == PULL_DOWN || mState == PULL_UP;
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        release();
    }

    // ---- touch interception (contents without nested scrolling) ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View s = mScrollable != null ? mScrollable : scrollable();
        if (s != null && s.isNestedScrollingEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mState == NONE && dy > mTouchSlop && canPullDown()) {
                    mState = PULL_DOWN;
                    mDragging = true;
                } else if (mState == NONE && dy < -mTouchSlop && canPullUp()) {
                    mState = PULL_UP;
                    mDragging = true;
                }
                mLastY = ev.getY();
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    drag(ev.getY() - mLastY);
                    mLastY = ev.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    // ---- RefreshLayout ----

    /** Setting the listener turns load-more on unless setEnableLoadmore was called before. */
    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mListener = listener;
        if (!mManualLoadmore) mEnableLoadmore = true;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0, REBOUND_DURATION, 1f);
    }

    /** The header opens after delayed ms over duration ms; then onRefresh is called. */
    @Override
    public boolean autoRefresh(int delayed, final int duration, final float dragRate) {
        if (mState != NONE || !mEnableRefresh) return false;
        mState = AUTO_PENDING;
        applySpinner();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSpinner(mHeaderHeight * dragRate, duration);
            }
        }, Math.max(0, delayed));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == AUTO_PENDING) startRefresh();
            }
        }, Math.max(0, delayed) + Math.max(0, duration));
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** Closes the header (after it has shown for at least half a second). */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // success is ignored here and the header looks the same either way. SmartRefreshLayout
        // passes it on to its header, which can then show a finished or a failed state.
        long shown = SystemClock.uptimeMillis() - mRefreshStart;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == REFRESHING) {
                    mState = NONE;
                    animateSpinner(0, REBOUND_DURATION);
                }
            }
        }, Math.max(0, 500 - shown));
        return this;
    }

    /** Closes the footer; with scroll-content-when-loaded, the content moves on by the footer. */
    @Override
    public RefreshLayout finishLoadmore() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == LOADING) {
                    mState = NONE;
                    animateSpinner(0, REBOUND_DURATION);
                    if (mEnableScrollContentWhenLoaded && mScrollable != null && mScrollable.canScrollVertically(1)) {
                        mScrollable.scrollBy(0, mFooterHeight);
                    }
                }
            }
        });
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == REFRESHING;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        mManualLoadmore = true;
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    /** Stored only: this stand-in never over-scrolls, which is what false asks for. */
    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enable) {
        mEnableOverScrollBounce = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enable) {
        mEnableScrollContentWhenLoaded = enable;
        return this;
    }
}
