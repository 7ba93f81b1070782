package com.teldezo.dlrbase.bean;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * One day of a calendar: y year, m month (0-based, as in Calendar.MONTH) and d day of month.
 * outsideMonth marks a cell that belongs to the month before or after the one shown. Timestamps are
 * Unix seconds of the day's local midnight.
 */
public class CalendarDay implements Serializable, Comparable<CalendarDay> {
    public int y;
    public int m;
    public int d;
    public boolean outsideMonth;

    public CalendarDay() {
    }

    public CalendarDay(int y, int m, int d) {
        this.y = y;
        this.m = m;
        this.d = d;
    }

    /**
     * The day that holds the given Unix time (seconds).
     */
    public static CalendarDay timestampToCalendarDay(Long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((timestamp == null ? 0L : timestamp) * 1000L);
        CalendarDay dd1 = new CalendarDay();
        dd1.y = calendar.get(Calendar.YEAR);
        dd1.m = calendar.get(Calendar.MONTH);
        dd1.d = calendar.get(Calendar.DAY_OF_MONTH);
        return dd1;
    }

    /**
     * Unix seconds of the start of the given day.
     */
    public static long getTimestamp(CalendarDay dd1) {
        return dd1.toCalendar().getTimeInMillis() / 1000L;
    }

    /**
     * Unix seconds of the start of this day.
     */
    public Long getTimestamp() {
        return getTimestamp(this);
    }

    private Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(y, m, d, 0, 0, 0);
        return calendar;
    }

    /**
     * The date as shown in lists, e.g. "03月07日".
     */
    public String getDateString() {
        Calendar calendar = toCalendar();
        return String.format(Locale.CHINA, "%02d月%02d日",
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * True when both are the same day.
     */
    public boolean isseclet(CalendarDay other) {
        return other != null && y == other.y && m == other.m && d == other.d;
    }

    /**
     * True when next is the day right after day (month and year ends included).
     */
    public boolean isNextDate(CalendarDay day, CalendarDay next) {
        if (day == null || next == null) {
            return false;
        }
        Calendar calendar = day.toCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.get(Calendar.YEAR) == next.toCalendar().get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == next.toCalendar().get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public int compareTo(CalendarDay o) {
        return Long.compare(getTimestamp(this), getTimestamp(o));
    }

    @Override
    public String toString() {
        return y + "-" + (m + 1) + "-" + d;
    }
}
