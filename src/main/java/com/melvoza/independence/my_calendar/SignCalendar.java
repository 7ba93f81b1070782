/*
 * A calendar view that holds signed days and a cursor day starting at today. A tap moves the
 * cursor only onto a listed day and notifies SignCallBack, and customDrawBlock passes both values
 * to the block for drawing.
 */
package com.melvoza.independence.my_calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.teldezo.dlrbase.bean.CalendarDay;

import java.util.ArrayList;

public class SignCalendar extends BaseCalendar {

    public ArrayList<CalendarDay> selectCalendarDays = new ArrayList<>();

    /**
     * currentTimeMillis is in milliseconds, so dividing by 1000 gives the seconds timestamp passed
     * to timestampToCalendarDay.
     */
    public CalendarDay cursorCalendarDay = CalendarDay.timestampToCalendarDay(System.currentTimeMillis()/1000);

    public SignCalendar(Context context) {
        super(context);
    }

    public SignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SignCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface SignCallBack {
        void getCursorDd(CalendarDay dd1);
    }


    /**
     * This may stay null; onClickListener checks it before each call.
     */
    public SignCallBack signCallBack;

    @Override
    public void onClickListener(CalendarDay dd1) {
        // Days flagged outsideMonth ignore taps.
        if (dd1.outsideMonth) {
            return;
        }
        // The cursor moves only onto a day already in selectCalendarDays. The callback fires once per
        // matching entry, and the view always redraws.
        for (int i = 0; i < selectCalendarDays.size(); i++) {
            if (selectCalendarDays.get(i).isseclet(dd1)) {
                cursorCalendarDay = dd1;
                if (signCallBack != null) {
                    signCallBack.getCursorDd(cursorCalendarDay);
                }
            }
        }
        invalidate();
    }

    @Override
    public void customDrawBlock(BaseBlock block) {
        // The block gets the list itself and the current cursor day; the cast requires a
        // SignSelectBlock.
        if (block != null) {
            ((SignSelectBlock) block).selectDa1s = selectCalendarDays;
            ((SignSelectBlock) block).cursorCalendarDay = cursorCalendarDay;
        }
    }

}
