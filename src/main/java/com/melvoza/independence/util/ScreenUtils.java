package com.melvoza.independence.util;

import android.app.Activity;

/**
 * Same job as ScreenUtil; kept under this name for the callers that use it.
 */
public class ScreenUtils {

    public static int getScreenWidth(Activity activity) {
        return ScreenUtil.getScreenWidth(activity);
    }

    public static int getScreenHeight(Activity activity) {
        return ScreenUtil.getScreenHeight(activity);
    }
}
