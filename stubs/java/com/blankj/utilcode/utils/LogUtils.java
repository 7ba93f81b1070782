// Stand-in for the old Blankj utilcode library (com.blankj.utilcode.utils.LogUtils), which no registry serves.
package com.blankj.utilcode.utils;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
