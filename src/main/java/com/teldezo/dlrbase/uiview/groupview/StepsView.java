/*
 * Draws a horizontal step indicator from an array of labels and a completed count, both set
 * through chained setters that only store values. drawView then asks for a new layout and redraw,
 * and onDraw splits the width into one equal cell per label, placing a dot in each cell's middle,
 * a bar joining the first and last dots, and the label below. Steps whose index is below the
 * clamped completed count use the progress and label colours; later ones use the bar colour and
 * grey text.
 */
package com.teldezo.dlrbase.uiview.groupview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Step indicator: a bar with one dot per label and the label under each dot. The first
 * completedPosition steps (and the bar up to the last of them) are drawn in the progress colour, the
 * rest in the bar colour. Setters chain; {@link #drawView()} applies them.
 */
public class StepsView extends View {

    private String[] labels = new String[0];
    private int completedPosition = 0;
    private int barColor = Color.LTGRAY;
    private int progressColor = Color.rgb(0xFF, 0x98, 0x00);
    private int labelColor = Color.rgb(0xFF, 0x98, 0x00);
    private final int idleLabelColor = Color.GRAY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepsView(Context context) {
        this(context, null);
    }

    public StepsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(12));
    }

    /** Number of steps done; 1 marks the first step. */
    public StepsView setCompletedPosition(int completedPosition) {
        this.completedPosition = completedPosition;
        return this;
    }

    public StepsView setLabels(String[] labels) {
        // A null array is stored as an empty one, which makes onDraw return before drawing
        // anything.
        this.labels = labels == null ? new String[0] : labels;
        return this;
    }

    public StepsView setBarColorIndicator(int color) {
        this.barColor = color;
        return this;
    }

    public StepsView setProgressColorIndicator(int color) {
        this.progressColor = color;
        return this;
    }

    public StepsView setLabelColorIndicator(int color) {
        this.labelColor = color;
        return this;
    }

    /**
     * None of the setters redraws by itself, so call this after a chain of them to lay out and
     * paint the new values.
     */
    public void drawView() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the dot row (a 12dp dot plus its gaps) and one line of label text, plus
        // padding; width takes whatever the parent offers.
        int height = (int) (dp(12) + dp(8) + textPaint.getTextSize() + dp(8)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = labels.length;
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float cell = width / count;
        float radius = dp(6);
        float cy = getPaddingTop() + radius + dp(4);
        float barHeight = dp(2);

        // Dot centres sit in the middle of equal cells.
        float first = left + cell / 2;
        float last = left + cell * (count - 0.5f);
        paint.setColor(barColor);
        canvas.drawRect(first, cy - barHeight / 2, last, cy + barHeight / 2, paint);
        // Clamped to 0..count: with four labels and completedPosition 2, done is 2 and the
        // progress bar runs from the first dot centre (0.5 cell) to the second (1.5 cells); a
        // single done step has no segment to colour.
        int done = Math.max(0, Math.min(count, completedPosition));
        if (done > 1) {
            paint.setColor(progressColor);
            canvas.drawRect(first, cy - barHeight / 2, left + cell * (done - 0.5f), cy + barHeight / 2, paint);
        }
        // The text baseline sits 8dp below the dot's lower edge plus one text size, so the glyphs
        // hang under the dots.
        float textY = cy + radius + dp(8) + textPaint.getTextSize();
        for (int i = 0; i < count; i++) {
            float cx = left + cell * (i + 0.5f);
            paint.setColor(i < done ? progressColor : barColor);
            canvas.drawCircle(cx, cy, radius, paint);
            textPaint.setColor(i < done ? labelColor : idleLabelColor);
            canvas.drawText(labels[i] == null ? "" : labels[i], cx, textY, textPaint);
        }
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
