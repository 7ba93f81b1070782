// Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh:SmartRefreshLayout), util.DensityUtil.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

/** dp to px with the system display density. */
public class DensityUtil {
    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
