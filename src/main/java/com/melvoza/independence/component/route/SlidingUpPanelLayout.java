/*
 * Lays out two children as a bottom sheet: the first fills the layout, and the second is placed so
 * that its header, plus mSlideOffset of the remaining slide range, shows above the bottom edge.
 * setPanelState and drags change the offset through moveTo, which requests layout; onLayout then
 * turns the offset into the panel's top. Listeners hear each offset change from moveTo and each
 * change of state from setState. A drag starts either when the intercept sees a move past the
 * touch slop that began on the header, or in onTouchEvent when no child took the touch. On release
 * the panel settles EXPANDED at an offset of 0.5 or more, else COLLAPSED.
 */
package com.melvoza.independence.component.route;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A layout of two children: the main content (first child) fills the layout, the panel (second
 * child) lies over its lower part. Collapsed, only the panel's first child (its header) shows at
 * the bottom; expanded, the whole panel shows. A tap on the header toggles the panel, a vertical
 * drag moves it and it settles on the nearer state when released.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * ANCHORED places the panel at offset 0.5 and HIDDEN lays it fully below the bottom edge.
     * DRAGGING is set only while a finger moves the panel, and setPanelState refuses it.
     */
    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    /**
     * Told about every move of the panel and every state it settles in.
     */
    public interface PanelSlideListener {
        /**
         * slideOffset runs from 0 (collapsed) to 1 (expanded).
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    /**
     * Starts COLLAPSED at offset 0, so state and offset agree before any call.
     */
    private PanelState mState = PanelState.COLLAPSED;
    private PanelSlideListener mListener;
    /**
     * 0 = collapsed, 1 = expanded.
     */
    private float mSlideOffset = 0f;
    /**
     * Pixels a finger must move before a touch counts as a drag, scaled for the screen.
     */
    private final int mTouchSlop;
    /**
     * The finger's Y and the offset at the down event; a drag computes the new offset relative to
     * both.
     */
    private float mDownY;
    private float mDownOffset;
    private boolean mDragging;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        mListener = listener;
    }

    public PanelState getPanelState() {
        return mState;
    }

    public void setPanelState(PanelState state) {
        // DRAGGING is only set internally by onTouchEvent; here it is ignored, like null.
        if (state == null || state == PanelState.DRAGGING) {
            return;
        }
        if (state == PanelState.EXPANDED) {
            moveTo(1f);
        } else if (state == PanelState.COLLAPSED) {
            moveTo(0f);
        } else if (state == PanelState.ANCHORED) {
            moveTo(0.5f);
        } else {
            // HIDDEN resets the offset without calling onPanelSlide. setState below runs before
            // the requested layout pass, so onLayout already sees HIDDEN and shows no part of the
            // panel.
            mSlideOffset = 0f;
            requestLayout();
        }
        // setState ignores a repeated state: asking for EXPANDED twice still calls onPanelSlide
        // each time, but onPanelExpanded only once.
        setState(state);
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * The header is the panel's first child, or the whole panel when it has no children; the value
     * is valid only after measuring.
     */
    private int getCollapsedHeight() {
        View panel = getPanel();
        if (panel == null) {
            return 0;
        }
        if (panel instanceof ViewGroup && ((ViewGroup) panel).getChildCount() > 0) {
            return ((ViewGroup) panel).getChildAt(0).getMeasuredHeight();
        }
        return panel.getMeasuredHeight();
    }

    /**
     * How far the panel travels between collapsed and expanded.
     */
    private int getSlideRange() {
        View panel = getPanel();
        if (panel == null) {
            return 0;
        }
        // Example: a 600 px panel with a 120 px header slides 480 px. Zero when the panel is no
        // taller than its header, which also stops drags.
        return Math.max(0, panel.getMeasuredHeight() - getCollapsedHeight());
    }

    private void moveTo(float offset) {
        // The clamp stops a drag at either end, and the listener always receives a value between 0
        // and 1.
        mSlideOffset = Math.max(0f, Math.min(1f, offset));
        requestLayout();
        if (mListener != null && getPanel() != null) {
            mListener.onPanelSlide(getPanel(), mSlideOffset);
        }
    }

    private void setState(PanelState state) {
        // Because drags set DRAGGING directly, the settle after a release always changes the
        // state, so its callback fires.
        if (mState == state) {
            return;
        }
        mState = state;
        View panel = getPanel();
        if (mListener == null || panel == null) {
            return;
        }
        // DRAGGING falls to default and has no callback.
        switch (state) {
            case EXPANDED:
                mListener.onPanelExpanded(panel);
                break;
            case COLLAPSED:
                mListener.onPanelCollapsed(panel);
                break;
            case ANCHORED:
                mListener.onPanelAnchored(panel);
                break;
            case HIDDEN:
                mListener.onPanelHidden(panel);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the sizes from the specs whatever their mode, so the layout always claims the full
        // space it is offered.
        setMeasuredDimension(width, height);
        View main = getChildAt(0);
        if (main != null) {
            main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        View panel = getPanel();
        if (panel != null) {
            LayoutParams lp = panel.getLayoutParams();
            // A fixed height is capped at the layout height, MATCH_PARENT gets the full height,
            // and WRAP_CONTENT or missing params may use at most that height; a 1200 px panel in a
            // 1000 px layout is measured at 1000.
            int panelHeightSpec = lp != null && lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(Math.min(lp.height, height), MeasureSpec.EXACTLY)
                    : lp != null && lp.height == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            panel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), panelHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        View main = getChildAt(0);
        if (main != null) {
            main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null) {
            // Example: header 120, range 480, offset 0.5 show 120 + 240 = 360 px, so in a 1000 px
            // layout the top is 640; the rest of the panel lies below the bottom edge.
            int visible = mState == PanelState.HIDDEN ? 0
                    : getCollapsedHeight() + (int) (getSlideRange() * mSlideOffset);
            int top = height - visible;
            panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        }
    }

    /**
     * Only Y is tested, since the panel is laid out across the full width.
     */
    private boolean isOnPanel(MotionEvent ev) {
        View panel = getPanel();
        return panel != null && ev.getY() >= panel.getTop() && ev.getY() <= panel.getBottom();
    }

    private boolean isOnHeader(MotionEvent ev) {
        View panel = getPanel();
        return panel != null && ev.getY() >= panel.getTop() && ev.getY() <= panel.getTop() + getCollapsedHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The gesture state is reset at every down.
                mDragging = false;
                mDownY = ev.getY();
                mDownOffset = mSlideOffset;
                // Only a touch on the header is ours; the rest of the panel (its list) and the
                // content below keep their own touches.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Tests the down position, not the current one, so a drag that began on the header
                // is taken even after the finger leaves it. Once this returns true, the following
                // events go to onTouchEvent with mDragging already set.
                if (isOnHeaderAtDown() && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean isOnHeaderAtDown() {
        View panel = getPanel();
        return panel != null && mDownY >= panel.getTop() && mDownY <= panel.getTop() + getCollapsedHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child consumed the down. Accepting it only on the header
                // means the layout receives the rest of a gesture only when it started there.
                mDownY = ev.getY();
                mDownOffset = mSlideOffset;
                mDragging = false;
                return isOnHeader(ev);
            case MotionEvent.ACTION_MOVE:
                // The slop check covers gestures that came straight here without passing through
                // the intercept.
                if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging && getSlideRange() > 0) {
                    // Moving up raises the offset. Example: down at Y 800 with offset 0, finger
                    // now at 560, range 480, gives 0 + 240 / 480 = 0.5.
                    float offset = mDownOffset + (mDownY - ev.getY()) / getSlideRange();
                    // Set directly, bypassing setState, so DRAGGING triggers no callback.
                    mState = PanelState.DRAGGING;
                    moveTo(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // An offset of exactly 0.5 settles EXPANDED.
                    setPanelState(mSlideOffset >= 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && isOnPanel(ev)) {
                    setPanelState(mState == PanelState.EXPANDED ? PanelState.COLLAPSED : PanelState.EXPANDED);
                }
                // Cleared so the next gesture does not start out as a drag.
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
