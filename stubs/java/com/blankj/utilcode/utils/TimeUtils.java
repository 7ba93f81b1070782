// Stand-in for the old Blankj utilcode library (com.blankj.utilcode.utils.TimeUtils), which no registry serves.
package com.blankj.utilcode.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** The library's default pattern. */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    public static String milliseconds2String(long milliseconds) {
        return milliseconds2String(milliseconds, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    public static String milliseconds2String(long milliseconds, SimpleDateFormat format) {
        return format.format(new Date(milliseconds));
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" in the default time zone; -1 when the text does not parse. */
    public static long string2Milliseconds(String time) {
        return string2Milliseconds(time, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    public static long string2Milliseconds(String time, SimpleDateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String date2String(Date time) {
        return date2String(time, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    public static String date2String(Date time, SimpleDateFormat format) {
        return format.format(time);
    }
}
