/*
 * Keeps a list of chosen days for a calendar view. Taps arrive through onClickListener, which adds
 * or removes a day, and every change goes through countChanged to redraw and tell the DateCount
 * listener the new size. The same list is handed to each block in customDrawBlock, so drawing sees
 * the current choices.
 */
package com.melvoza.independence.my_calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.teldezo.dlrbase.bean.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The date filter's calendar: a tap chooses a day from today on, a second tap lets it go, and the
 * count of chosen days is reported after each change.
 */
public class MoreSelectCalendar extends BaseCalendar {
    /**
     * Shared by reference with every MoreSelectBlock through customDrawBlock, so it is changed in
     * place and never replaced.
     */
    public ArrayList<CalendarDay> selectCalendarDays = new ArrayList<>();
    private DateCount dateCount;

    public interface DateCount {
        void count(int count);
    }

    public MoreSelectCalendar(Context context) {
        super(context);
    }

    public MoreSelectCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreSelectCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDateCount(DateCount dateCount) {
        this.dateCount = dateCount;
    }

    /** Lets every chosen day go and shows the current month again. */
    public void resetDate() {
        selectCalendarDays.clear();
        Calendar now = Calendar.getInstance();
        setMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH));
        countChanged();
    }

    @Override
    public void onClickListener(CalendarDay dd1) {
        // Days outside the shown month or before today are ignored and report nothing. Today is
        // built from the current time in seconds.
        if (dd1.outsideMonth || dd1.compareTo(CalendarDay.timestampToCalendarDay(System.currentTimeMillis() / 1000)) < 0) {
            return;
        }
        // A second tap on a chosen day removes it, and the early return stops it from being added
        // again.
        for (int i = 0; i < selectCalendarDays.size(); i++) {
            if (selectCalendarDays.get(i).isseclet(dd1)) {
                selectCalendarDays.remove(i);
                countChanged();
                return;
            }
        }
        selectCalendarDays.add(new CalendarDay(dd1.y, dd1.m, dd1.d));
        countChanged();
    }

    private void countChanged() {
        invalidate();
        if (dateCount != null) {
            dateCount.count(selectCalendarDays.size());
        }
    }

    @Override
    public void customDrawBlock(BaseBlock block) {
        if (block != null) {
            ((MoreSelectBlock) block).selectDa1s = selectCalendarDays;
        }
    }
}
