package com.melvoza.independence.ui.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

/**
 * AppBarLayout behaviour (app:layout_behavior on the app bar) that records the bar's sizes on its
 * first layout for the screen below it: {@link #cutMaxHeight} is the bar's full height and
 * {@link #cutExpHeight} the (negative) offset that lifts content by the bar's collapsible part, i.e.
 * up to the pinned toolbar. Both are -1 until measured; the screen resets them to -1 when it is
 * destroyed so the next one measures again.
 */
public class AppBarBehavior extends AppBarLayout.Behavior {

    public static int cutExpHeight = -1;
    public static int cutMaxHeight = -1;

    public AppBarBehavior() {
        super();
    }

    public AppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
        if ((cutMaxHeight == -1 || cutExpHeight == -1) && abl.getHeight() > 0) {
            cutMaxHeight = abl.getHeight();
            cutExpHeight = -abl.getTotalScrollRange();
        }
        return handled;
    }
}
