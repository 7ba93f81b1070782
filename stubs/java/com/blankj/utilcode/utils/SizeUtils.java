// Stand-in for the old Blankj utilcode library (com.blankj.utilcode.utils.SizeUtils), which no registry serves.
package com.blankj.utilcode.utils;

import android.content.Context;

public class SizeUtils {

    private SizeUtils() {
    }

    /** dp to px with the display density, rounded to nearest. */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** px to dp with the display density, rounded to nearest. */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
