/*
 * Turns touches into header button callbacks or month changes, and keeps the list of chosen days
 * that the drawing block reads. A press above headHeight fires Click at once; a press in the grid
 * records its start point, and the release compares horizontal travel to choose a changeMonth
 * call. Adding or removing a day redraws only when the list actually changes.
 */
package com.melvoza.independence.my_calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.teldezo.dlrbase.bean.CalendarDay;
import com.teldezo.dlrbase.util.LogUtil;

import java.util.ArrayList;

public class MoveCalendar extends BaseCalendar1 {

    /**
     * Entries are matched by isseclet, not by reference, so addCalendarDay keeps at most one entry
     * per matching day.
     */
    public ArrayList<CalendarDay> selectCalendarDays = new ArrayList<>();

    public MoveCalendar(Context context) {
        super(context);
    }

    public MoveCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 左右滑动事件
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    /**
     * Only a press in the grid area sets this, so a release counts as a swipe only when its press
     * started below the header.
     */
    boolean isStartMove = false;

    private long mDownTime;

    Click click;

    public interface Click {
        void left();

        void right();
    }

    public void setClick(Click click) {
        this.click = click;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Header zones by x, for a viewWidth of 800: a press at 650 lies between 600 and 700
            // and calls left(); a press at 750 fails that test but exceeds 533.3, so it calls
            // right().
            if (event.getY() < headHeight) {
                //点击头部
                if (event.getX() < (viewWidth / 8f * 7f) && event.getX() > (viewWidth / 8f * 6f)) {
                    if (click != null) {
                        click.left();
                    }
                } else if (event.getX() > (viewWidth / 3f * 2f)) {
                    if (click != null) {
                        click.right();
                    }
                }
                isStartMove = false;
            } else {
                //点击网格区域
                x1 = event.getX();
                y1 = event.getY();
                isStartMove = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && isStartMove) {
                LogUtil.e("yjz", "向左滑+++++++");
                x2 = event.getX();
                y2 = event.getY();
                // A swipe needs more than 50 pixels of horizontal travel: a press at 300 released
                // at 200 gives 100 and calls changeMonth(false), while a release at 340 changes
                // nothing.
                if (x1 - x2 > 50) {
                    LogUtil.e("yjz", "向左滑");
                    changeMonth(false);
                } else if (x2 - x1 > 50) {
                    LogUtil.e("yjz", "向右滑");
                    changeMonth(true);
                }
            }
        // Returning true for every event, ACTION_DOWN included, keeps the following ACTION_UP
        // coming to this view.
        return true;
    }

    /**
     * 选择日期
     */
    public void addCalendarDay(CalendarDay dd1) {
        boolean isselect = false;
        for (int i = 0; i < selectCalendarDays.size(); i++) {
            if (dd1.isseclet(selectCalendarDays.get(i))) {
                isselect = true;
                break;
            }
        }
        if (!isselect) {
            selectCalendarDays.add(dd1);
            invalidate();
        }
    }

    /**
     * Removes only the first matching entry and redraws only if one was found.
     */
    public void deleteCalendarDay(CalendarDay dd1) {
        boolean isselect = false;
        for (int i = 0; i < selectCalendarDays.size(); i++) {
            if (dd1.isseclet(selectCalendarDays.get(i))) {
                selectCalendarDays.remove(selectCalendarDays.get(i));
                isselect = true;
                break;
            }
        }
        if (isselect) {
            invalidate();
        }
    }


    private boolean isAddMode = true;

    @Override
    public void customDrawBlock(BaseBlock block) {
        // Gives the block the list itself, not a copy, so later additions show on the next draw;
        // the cast requires a MoreSelectBlock.
        if (block != null) {
            ((MoreSelectBlock) block).selectDa1s = selectCalendarDays;
        }
    }

}
