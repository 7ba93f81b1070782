/*
 * Draws a month grid with Canvas and maps touches back to days or to month changes. setMonth
 * builds showCalendarDays, and onDraw hands that list, the cell width and the grid's top-left
 * point to the block. Touch handling reverses the same layout (cell width = width / 7, row height
 * = cell width / 1.5) to turn a tap point into a list index. viewWidth is set only in
 * onSizeChanged, so nothing draws before the first layout.
 */
package com.melvoza.independence.my_calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.teldezo.dlrbase.bean.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * A month calendar: a header with the month and its arrows, the week days, then the days in rows
 * of seven, drawn by the block. Days of the neighbouring months that fill the first and last row
 * are flagged outsideMonth. A tap on a day goes to onClickListener; a tap on an arrow turns the month.
 */
public abstract class BaseCalendar extends View {
    /**
     * Sunday comes first, matching the grid, which starts on the Sunday on or before the 1st.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    protected int year;
    protected int month;
    protected BaseBlock block;
    protected float headHeight;
    protected float weekHeight;
    protected float viewWidth;
    protected final ArrayList<CalendarDay> showCalendarDays = new ArrayList<>();
    private final Paint headPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint weekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseCalendar(Context context) {
        this(context, null);
    }

    public BaseCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Header and week-row heights are given in dp and scaled to pixels by the screen density.
        headHeight = 44 * density;
        weekHeight = 30 * density;
        headPaint.setColor(Color.parseColor("#313131"));
        headPaint.setTextSize(16 * density);
        weekPaint.setColor(Color.parseColor("#999999"));
        weekPaint.setTextSize(13 * density);
        Calendar now = Calendar.getInstance();
        setMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH));
    }

    public void setBaseBlock(BaseBlock block) {
        this.block = block;
        invalidate();
    }

    /** Shows the month (0-based) of the year. */
    public void setMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing wipes the time fields, so only the date set next counts.
        calendar.clear();
        calendar.set(year, month, 1);
        // Calendar normalizes an out-of-range month: set(Y, 12, 1) reads back as year Y+1, month
        // 0, which is what lets changeMonth step past December or January.
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        showCalendarDays.clear();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this steps back to the Sunday that starts the
        // first row; for a 1st falling on Wednesday (4), it goes back 3 days.
        calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK));
        do {
            for (int i = 0; i < 7; i++) {
                CalendarDay dd1 = new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dd1.outsideMonth = dd1.m != this.month || dd1.y != this.year;
                showCalendarDays.add(dd1);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } while (calendar.get(Calendar.MONTH) == this.month);
        requestLayout();
        invalidate();
    }

    /** Turns to the next month, or the previous one. */
    public void changeMonth(boolean next) {
        // Relies on the normalization in setMonth; month 0 minus 1 becomes December of the
        // previous year.
        setMonth(year, month + (next ? 1 : -1));
    }

    public abstract void customDrawBlock(BaseBlock block);

    /**
     * An empty hook: subclasses override it to receive the tapped day, including days flagged
     * outsideMonth.
     */
    public void onClickListener(CalendarDay dd1) {
    }

    protected float cellSize() {
        return viewWidth / 7f;
    }

    /**
     * Always reserves six rows, the most a month can need, each cell width / 1.5 high; at a width
     * of 1050 px, that is 6 × 100 px of grid below the header and week row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rows = 6;
        int height = (int) (headHeight + weekHeight + rows * (width / 7f) / 1.5f);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // viewWidth stays 0 until onSizeChanged runs, so drawing is skipped until then.
        if (viewWidth == 0) {
            return;
        }
        headPaint.setTextAlign(Paint.Align.CENTER);
        String title = String.format(Locale.CHINA, "%d年%d月", year, month + 1);
        // The arrows sit at 1/8 and 7/8 of the width, inside the quarters that onTouchEvent treats
        // as arrow taps; text baselines sit at 65% of their band's height.
        canvas.drawText("<", viewWidth / 8f, headHeight * 0.65f, headPaint);
        canvas.drawText(title, viewWidth / 2f, headHeight * 0.65f, headPaint);
        canvas.drawText(">", viewWidth / 8f * 7f, headHeight * 0.65f, headPaint);
        weekPaint.setTextAlign(Paint.Align.CENTER);
        float size = cellSize();
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], size * i + size / 2f, headHeight + weekHeight * 0.65f, weekPaint);
        }
        if (block != null) {
            // Lets the subclass set up the block just before each draw; the grid is drawn from the
            // point just below the week row.
            customDrawBlock(block);
            block.draw(canvas, showCalendarDays, size, new PointF(0, headHeight + weekHeight));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming ACTION_DOWN makes the view receive the matching ACTION_UP, where the tap is
        // handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        // A header tap turns the month only in the left or right quarter; the middle half and the
        // week-day row do nothing.
        if (y < headHeight) {
            if (x < viewWidth / 4f) {
                changeMonth(false);
            } else if (x > viewWidth / 4f * 3f) {
                changeMonth(true);
            }
        } else if (y > headHeight + weekHeight) {
            float size = cellSize();
            // Row = offset below the week row / row height, column = x / cell width; with a 150 px
            // cell and 100 px rows, a tap 250 px down and at x = 320 gives row 2, column 2, so
            // index 16.
            int index = (int) ((y - headHeight - weekHeight) / (size / 1.5f)) * 7 + (int) (x / size);
            // Guards taps below the last built row, such as the sixth row of a five-row month.
            if (index >= 0 && index < showCalendarDays.size()) {
                onClickListener(showCalendarDays.get(index));
            }
        }
        // Reports the tap through performClick so that accessibility handling sees it.
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
