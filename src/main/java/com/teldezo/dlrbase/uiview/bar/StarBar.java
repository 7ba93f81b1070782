package com.teldezo.dlrbase.uiview.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a mark from 0 to 5. Fractions fill part of a star (3.5 shows three
 * and a half). With slide on (the default) a tap or drag sets the mark and reports it through
 * {@link OnStarChangeListener}; with integer marks on, the touched star counts as whole.
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    private float starMark = 0f;
    private boolean integerMark = false;
    private boolean slide = true;
    private OnStarChangeListener onStarChangeListener;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private int defaultStarSize;
    private int defaultSpacing;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
        fillPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(Color.rgb(0xE3, 0xE3, 0xE3));
        emptyPaint.setStyle(Paint.Style.FILL);
        defaultStarSize = dp(18);
        defaultSpacing = dp(5);
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.onStarChangeListener = listener;
    }

    /** With integer marks a touch selects whole stars only (2.3 becomes 3). */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    /** False makes the bar display-only: touches no longer change the mark. */
    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    /** Clamped to 0..5; with integer marks on, rounded up to a whole star. */
    public void setStarMark(float mark) {
        if (mark < 0) {
            mark = 0;
        } else if (mark > STAR_COUNT) {
            mark = STAR_COUNT;
        }
        starMark = integerMark ? (float) Math.ceil(mark) : mark;
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = defaultStarSize * STAR_COUNT + defaultSpacing * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int height = defaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float starSize() {
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - defaultSpacing * (STAR_COUNT - 1)) / (float) STAR_COUNT;
        return Math.max(1f, Math.min(byHeight, byWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + defaultSpacing);
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            float fill = starMark - i;
            if (fill >= 1f) {
                canvas.drawPath(starPath, fillPaint);
            } else if (fill > 0f) {
                // Part of a star: only the left share of it is painted.
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    /** Five-pointed star inscribed in the square at (left, top) with side size. */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f + size * 0.05f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = (i % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slide) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float size = starSize();
                float x = event.getX() - getPaddingLeft();
                // Each star owns its width plus the gap after it.
                float mark = x / (size + defaultSpacing);
                int whole = (int) mark;
                float part = Math.min(1f, (x - whole * (size + defaultSpacing)) / size);
                mark = whole + Math.max(0f, part);
                if (mark < 0) {
                    mark = 0;
                }
                if (integerMark) {
                    mark = (float) Math.ceil(mark);
                } else {
                    mark = Math.round(mark * 10) / 10f;
                }
                if (mark > STAR_COUNT) {
                    mark = STAR_COUNT;
                }
                if (mark != starMark) {
                    starMark = mark;
                    invalidate();
                    if (onStarChangeListener != null) {
                        onStarChangeListener.onStarChange(starMark);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            default:
                return true;
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** Reports the mark after every touch that changed it. */
    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
