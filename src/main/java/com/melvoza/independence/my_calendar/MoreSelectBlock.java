/*
 * Draws each day cell for a calendar that allows several chosen days, picking the paint from
 * whether the day is outside the month and whether it matches an entry in selectDa1s.
 */
package com.melvoza.independence.my_calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.teldezo.dlrbase.bean.CalendarDay;

import java.util.ArrayList;

/**
 * Draws the cells of a calendar where several days can be chosen: a chosen day is a red circle
 * with white text, a day of another month is gray.
 */
public class MoreSelectBlock extends BaseBlock {
    /**
     * Public, so the owner edits it directly; isSelected compares each day against it with
     * CalendarDay.isseclet.
     */
    public ArrayList<CalendarDay> selectDa1s = new ArrayList<>();
    private final Paint blackP = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint whiteP = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint grayP = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint redP = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MoreSelectBlock() {
        blackP.setColor(Color.parseColor("#313131"));
        whiteP.setColor(Color.WHITE);
        grayP.setColor(Color.parseColor("#bcbcbc"));
        redP.setColor(Color.parseColor("#ff473d"));
    }

    /**
     * Uses size / 1.5 as the row height, the same ratio BaseCalendar uses for rows; the text size
     * and the circle radius are each 40% of that row height.
     */
    @Override
    public void drawText(float x, float y, Canvas canvas, CalendarDay dd1, int pos) {
        float rowHeight = size / 1.5f;
        float textSize = rowHeight * 0.4f;
        blackP.setTextSize(textSize);
        whiteP.setTextSize(textSize);
        grayP.setTextSize(textSize);
        Paint paint = dd1.outsideMonth ? grayP : blackP;
        // Days outside the month are never circled, even when they appear in selectDa1s.
        if (!dd1.outsideMonth && isSelected(dd1)) {
            canvas.drawCircle(x + size / 2, y + rowHeight / 2, rowHeight * 0.4f, redP);
            paint = whiteP;
        }
        drawText(paint, canvas, String.valueOf(dd1.d), x + size / 2, y, y + rowHeight);
    }

    private boolean isSelected(CalendarDay dd1) {
        // Checked because the field is public and may be set to null.
        if (selectDa1s == null) {
            return false;
        }
        for (CalendarDay select : selectDa1s) {
            if (dd1.isseclet(select)) {
                return true;
            }
        }
        return false;
    }
}
