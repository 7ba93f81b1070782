/*
 * Watches its own bottom edge on every layout. The largest bottom seen counts as the full height,
 * a smaller bottom means the keyboard is open, and a return to that largest value means it closed.
 * Each change is reported once through the listener, and the first layout reports the initial
 * state.
 */
package com.melvoza.independence.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that reports when the soft keyboard opens or closes, seen as its own height
 * shrinking below the tallest height laid out so far (the window must resize for the keyboard).
 * States: -1 first layout, -3 keyboard shown, -2 keyboard hidden again.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_INIT = -1;

    private boolean mHasInit = false;
    private boolean mHasKeyboard = false;
    private int mHeight;

    private IOnKeyboardStateChangedListener onKeyboardStateChangedListener;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener onKeyboardStateChangedListener) {
        this.onKeyboardStateChangedListener = onKeyboardStateChangedListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The first layout only records the baseline, so the checks below find mHeight equal to b
        // and report nothing more.
        if (!mHasInit) {
            mHasInit = true;
            mHeight = b;
            notifyState(KEYBOARD_STATE_INIT);
        } else {
            mHeight = mHeight < b ? b : mHeight;
        }
        // mHasKeyboard makes show and hide fire once per change. With a full bottom of 1800, a
        // layout at 1100 reports show, further layouts with the keyboard open stay silent, and a
        // later 1800 reports hide.
        if (mHasInit && mHeight > b) {
            if (!mHasKeyboard) {
                mHasKeyboard = true;
                notifyState(KEYBOARD_STATE_SHOW);
            }
        } else if (mHasInit && mHasKeyboard && mHeight == b) {
            mHasKeyboard = false;
            notifyState(KEYBOARD_STATE_HIDE);
        }
    }

    private void notifyState(int state) {
        if (onKeyboardStateChangedListener != null) {
            onKeyboardStateChangedListener.onKeyboardStateChanged(state);
        }
    }

    public interface IOnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int state);
    }
}
