package com.melvoza.independence.util;

import android.content.Context;

/**
 * dp/px conversion; the work is done by ScreenUtil.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return ScreenUtil.dip2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        return ScreenUtil.px2dip(context, pxValue);
    }
}
