package com.melvoza.independence.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * SeekBar with a fixed set of stops: {@link #setIntervals(List)} gives one label per stop, the
 * progress runs from 0 to labels - 1, and each label is written under its stop. The selected stop's
 * label is drawn in the app's red.
 */
public class SeekbarWithIntervals extends SeekBar {

    private final List<String> intervals = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int labelSpace;

    public SeekbarWithIntervals(Context context) {
        this(context, null);
    }

    public SeekbarWithIntervals(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public SeekbarWithIntervals(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        labelSpace = (int) (textPaint.getTextSize() * 1.8f);
    }

    public void setIntervals(List<String> intervals) {
        this.intervals.clear();
        if (intervals != null) {
            this.intervals.addAll(intervals);
        }
        setMax(Math.max(0, this.intervals.size() - 1));
        requestLayout();
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!intervals.isEmpty() && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Room under the track for the labels.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + labelSpace);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int count = intervals.size();
        if (count == 0) {
            super.onDraw(canvas);
            return;
        }
        // The track is drawn in the top part, the labels in the space below it.
        int save = canvas.save();
        canvas.translate(0, -labelSpace / 2f);
        super.onDraw(canvas);
        canvas.restoreToCount(save);

        float left = getPaddingLeft();
        float trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float y = getHeight() - textPaint.getFontMetrics().descent - 2;
        for (int i = 0; i < count; i++) {
            float x = count == 1 ? left + trackWidth / 2 : left + trackWidth * i / (count - 1);
            textPaint.setColor(i == getProgress() ? Color.parseColor("#FF5950") : Color.GRAY);
            canvas.drawText(intervals.get(i), x, y, textPaint);
        }
    }
}
