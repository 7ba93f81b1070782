package com.teldezo.dlrbase.tools;

import android.text.TextUtils;

import com.teldezo.dlrbase.bean.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具. The static helpers format server times, which are Unix seconds. An instance builds
 * month grids for the calendars: six weeks of CalendarDay (42 cells) from the Sunday on or before the
 * 1st, the cells outside the month flagged outsideMonth, and remembers the month it built last
 * (getshowyear / getshowmouth, month 0-based). Month arguments may run past 0..11 (e.g. today.m + 3);
 * they roll over into the next or previous year.
 */
public class TimeUtil {
    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /** 当前年 */
    private final int n;
    /** 当前月(0-11) */
    private final int y;
    private final CalendarDay today;
    /** 最近一次生成的月份的1号 */
    private final Calendar calendar = Calendar.getInstance();

    public TimeUtil() {
        Calendar now = Calendar.getInstance();
        n = now.get(Calendar.YEAR);
        y = now.get(Calendar.MONTH);
        today = new CalendarDay(n, y, now.get(Calendar.DAY_OF_MONTH));
        calendar.clear();
        calendar.set(n, y, 1);
    }

    public CalendarDay getToday() {
        return new CalendarDay(today.y, today.m, today.d);
    }

    /** 当前年份 */
    public int getN() {
        return n;
    }

    /** 当前月份(0-11) */
    public int getY() {
        return y;
    }

    /**
     * The 1st of the month built last.
     */
    public Calendar getCalendar() {
        return calendar;
    }

    public int getshowyear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getshowmouth() {
        return calendar.get(Calendar.MONTH);
    }

    /**
     * The six-week grid of the given month.
     */
    public ArrayList<CalendarDay> getDdList(int year, int month) {
        calendar.clear();
        calendar.set(year, 0, 1);
        calendar.add(Calendar.MONTH, month);
        int showYear = calendar.get(Calendar.YEAR);
        int showMonth = calendar.get(Calendar.MONTH);

        Calendar cell = (Calendar) calendar.clone();
        cell.add(Calendar.DAY_OF_MONTH, -(cell.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        ArrayList<CalendarDay> list = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            CalendarDay dd1 = new CalendarDay(cell.get(Calendar.YEAR), cell.get(Calendar.MONTH), cell.get(Calendar.DAY_OF_MONTH));
            dd1.outsideMonth = dd1.y != showYear || dd1.m != showMonth;
            list.add(dd1);
            cell.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * Same grid as getDdList.
     */
    public ArrayList<CalendarDay> getlist(int year, int month) {
        return getDdList(year, month);
    }

    /**
     * The day of a Unix time (seconds).
     */
    public static CalendarDay toTimeData(Long timestamp) {
        return CalendarDay.timestampToCalendarDay(timestamp);
    }

    /**
     * A Unix time (seconds) in the given pattern, e.g. "MM.dd"; "" for null.
     */
    public static String timestampToString(Long timestamp, String pattern) {
        if (timestamp == null) {
            return "";
        }
        return format(timestamp * 1000L, pattern);
    }

    /**
     * A Unix time (seconds) in the given pattern, e.g. "MM.dd".
     */
    public static String timestampToString(long timestamp, String pattern) {
        return format(timestamp * 1000L, pattern);
    }

    /**
     * A Unix time (seconds) as yyyy-MM-dd.
     */
    public static String timestampToString(long timestamp) {
        return format(timestamp * 1000L, "yyyy-MM-dd");
    }

    /**
     * A Unix time (seconds) in the given pattern.
     */
    public static String timestampToString2(long timestamp, String pattern) {
        return format(timestamp * 1000L, pattern);
    }

    /**
     * A Unix time (seconds) in the given pattern.
     */
    public static String getTime(long timestamp, String pattern) {
        return format(timestamp * 1000L, pattern);
    }

    /**
     * A time given as text: Unix seconds in digits are formatted with the pattern, any other text
     * (already a date) is returned as it is.
     */
    public static String getTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String trimmed = time.trim();
        if (TextUtils.isDigitsOnly(trimmed)) {
            try {
                return getTime(Long.parseLong(trimmed), pattern);
            } catch (NumberFormatException ignored) {
            }
        }
        return time;
    }

    /**
     * A clock time such as "HH:mm". A value below one day counts as seconds since midnight
     * (job hours, e.g. 32400 is 09:00); a larger one as a Unix time (seconds) in local time.
     */
    public static String getCurrenttime(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        if (time >= 0 && time < DAY) {
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        return format.format(new Date(time * 1000L));
    }

    /**
     * A duration in seconds as text, e.g. "1小时20分钟" or "25分钟".
     */
    public static String timeToString(int seconds) {
        if (seconds <= 0) {
            return "0分钟";
        }
        long hours = seconds / HOUR;
        long minutes = (seconds % HOUR + MINUTE - 1) / MINUTE;
        if (minutes == 60) {
            hours++;
            minutes = 0;
        }
        if (hours == 0) {
            return minutes + "分钟";
        }
        return minutes == 0 ? hours + "小时" : hours + "小时" + minutes + "分钟";
    }

    /**
     * How long ago a Unix time (seconds) was: 刚刚, N分钟前, N小时前, N天前 within a week, else the
     * date (MM-dd this year, yyyy-MM-dd before).
     */
    public static String differTimeToString(long timestamp) {
        long diff = System.currentTimeMillis() / 1000L - timestamp;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp * 1000L);
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return format(timestamp * 1000L, thisYear ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * How long ago a Unix time (seconds) was, in words at every range: 刚刚, N分钟前, N小时前,
     * N天前, N个月前, N年前.
     */
    public static String differTimeToStringFull(long timestamp) {
        long diff = System.currentTimeMillis() / 1000L - timestamp;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < MONTH) {
            return diff / DAY + "天前";
        } else if (diff < YEAR) {
            return diff / MONTH + "个月前";
        }
        return diff / YEAR + "年前";
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
