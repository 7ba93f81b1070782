package com.teldezo.dlrbase.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具. Logging is off until init(tag, true) turns it on (ConfigActivity does so for a
 * debug code); a call with an empty tag writes under the tag given to init, or "dlrbase".
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "dlrbase";
    private static String sTag = DEFAULT_TAG;
    private static boolean sDebug = false;

    public static void init(String tag, boolean debug) {
        sTag = TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
        sDebug = debug;
    }

    public static void d(String msg) {
        d(sTag, msg);
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sDebug) {
            Log.w(tag(tag), String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(sTag, msg);
    }

    public static void e(String tag, String msg) {
        if (sDebug) {
            Log.e(tag(tag), String.valueOf(msg));
        }
    }

    private static String tag(String tag) {
        return TextUtils.isEmpty(tag) ? sTag : tag;
    }
}
