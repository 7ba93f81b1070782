package com.melvoza.independence.util;

import android.content.Context;

/**
 * View helpers. dip2px is ScreenUtil's and the click timer is FastClickUtil's.
 */
public class ViewUtils {

    public static int dip2px(Context context, double dpValue) {
        return ScreenUtil.dip2px(context, (float) dpValue);
    }

    /**
     * True when this click comes within FastClickUtil's interval of the last accepted one, so the
     * caller should ignore it. FastClickUtil.isFastClick() answers the opposite question (true when
     * the click may go ahead), hence the negation.
     */
    public static boolean isFastClick() {
        return !FastClickUtil.isFastClick();
    }
}
