package com.melvoza.independence.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp/px helpers. ScreenUtils, DensityUtil and ViewUtils hand their dip2px and
 * screen-width calls to this class.
 */
public class ScreenUtil {

    /**
     * Scales by display density and rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives
     * 15 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Width of the display in pixels, as the resources report it for the current orientation.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
