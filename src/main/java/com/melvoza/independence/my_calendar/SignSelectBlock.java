/*
 * Draws one day cell of a sign-in calendar onto a Canvas. draw() sizes the circle radius and every
 * paint's text from the cell size, then hands off to the base class. drawText() decides each
 * cell's look. The cursor day gets a red circle with a white number. A day in selectDa1s gets a
 * pink circle with a red number. Today gets a small dot, and other days show a black number, or a
 * gray one when they fall outside the month.
 */
package com.melvoza.independence.my_calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.teldezo.dlrbase.bean.CalendarDay;

import java.util.ArrayList;

/**
 * Draws the sign-in calendar cells: cursor day, selected days and today's dot
 */
public class SignSelectBlock extends BaseBlock {
    Paint blackP = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint baiP = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint grayP = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint pinkP = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Day compared against every cell with isseclet. When it matches, that cell is drawn as the
     * cursor.
     */
    public CalendarDay cursorCalendarDay;
    /**
     * Days drawn with the pink circle. When null, no cell is treated as selected.
     */
    ArrayList<CalendarDay> selectDa1s;
    /**
     * The text size is this fraction of the circle radius.
     */
    private final static float textNubSize = 0.8f;
    private CalendarDay today;
    float drawSize, radius;
    public SignSelectBlock() {
        super();
        blackP.setColor(Color.parseColor("#313131"));
        baiP.setColor(Color.parseColor("#ffffff"));
        redPaint.setColor(Color.parseColor("#ff473d"));
        grayP.setColor(Color.parseColor("#bcbcbc"));
        pinkP.setColor(Color.parseColor("#ffeceb"));
        // Taken once, in seconds since the epoch, at construction. It is not refreshed afterwards.
        today = CalendarDay.timestampToCalendarDay(System.currentTimeMillis()/1000);
    }
    ArrayList<CalendarDay> showCalendarDays;
    @Override public void draw(Canvas canvas, ArrayList<CalendarDay> showCalendarDay, float size, PointF startLoaction) {
        // The circle spans 70% of the cell. For example, size 100 gives drawSize 70, radius 35 and
        // text size 28.
        drawSize = size * 0.7f;
        radius = drawSize / 2;
        blackP.setTextSize(radius * textNubSize);
        baiP.setTextSize(radius * textNubSize);
        grayP.setTextSize(radius * textNubSize);
        pinkP.setTextSize(radius * textNubSize);
        redPaint.setTextSize(radius * textNubSize);
        showCalendarDays = showCalendarDay;
        super.draw(canvas, showCalendarDay, size, startLoaction);
    }
    /**
     * The cursor check runs first, so a cursor day that is also selected never gets pink.
     * isBlockEnd records a selected-day match and later picks the red number in showDateNub.
     */
    @Override public void drawText(float startX, float startY, Canvas canvas, CalendarDay dd1, int index) {
        boolean isBlockEnd = false;
        if(isCursor(dd1)){
            //Red circle behind the cursor day, unless it belongs to another month
            if(!dd1.outsideMonth) {
                drawRound(startX, startY, canvas, redPaint);
            }
        }else if(selectDa1s != null){
            // Stops at the first match, so duplicates in the list change nothing.
            for (int i = 0; i < selectDa1s.size(); i++) {
                if(dd1.isseclet(selectDa1s.get(i))){
                    isBlockEnd = true;
                    //Pink circle behind a selected day
                    drawRound(startX, startY, canvas, pinkP);
                    break;
                }
            }
        }

        // Drawn after the background circle so the dot sits on top of it.
        if (today.isseclet(dd1)){
            //Mark a little red dot
            drawToday(startX,startY,canvas,dd1);
        }
        // The white number relies on the red circle behind it for contrast.
        if(isCursor(dd1)) {
            drawText(baiP, canvas, dd1.d + "", startX + size / 2, startY, startY + size);
        }else{
            showDateNub(startX, startY, canvas, dd1, isBlockEnd);
        }
    }

    /**
     Is it a block selected by the cursor pointer
     */
    private boolean isCursor(CalendarDay dd1) {
        return dd1.isseclet(cursorCalendarDay);
    }

    /**
     * Date of Today
     */
    private void drawToday(float startX, float startY, Canvas canvas, CalendarDay dd1) {
        //White dot when today is the cursor day, red dot otherwise
        if (today.isseclet(cursorCalendarDay)) {
            // Dot centred horizontally, three quarters of the way down the cell, with one eighth
            // of the circle radius. For example, size 100 puts it at (50, 75) with radius 4.375.
            canvas.drawCircle(startX + size / 2, startY + size/4*3, radius/8, baiP);
        }
        else {
            canvas.drawCircle(startX + size / 2, startY + size/4*3, radius/8, redPaint);
        }
    }
    /**
     Date that needs to be highlighted
     */
    private void showDateNub(float startX, float startY, Canvas canvas, CalendarDay dd1, boolean isBlockEnd) {
        if(dd1.outsideMonth){
            //Not for this month
            drawText(grayP, canvas, dd1.d + "", startX + size / 2, startY, startY + size);
        }else{
            //This month
            if(isBlockEnd) {
                //Selected dates in red
                drawText(redPaint, canvas, dd1.d + "", startX + size / 2, startY, startY + size);
            }else{
                //General date
                drawText(blackP, canvas, dd1.d + "", startX + size / 2, startY, startY + size);
            }
        }
    }
    public void drawRound(float startX, float startY, Canvas canvas, Paint paint) {
        // Centred in the cell. The radius is 35% of the cell size, which leaves a margin around
        // the circle.
        canvas.drawCircle(startX + size / 2, startY + size / 2, radius, paint);
    }
}
