/*
 * Draws the image and then overlays a translucent dark rectangle and a percentage label, both
 * derived from a progress value clamped to 0..100. setProgress uses postInvalidate, which may be
 * called off the main thread, so an upload thread can report progress directly.
 */
package com.teldezo.dlrbase.uiview.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * ImageView for an upload in progress: a dark veil covers the part of the image not yet done (from
 * the top down) and the percentage is written in the middle. Progress runs from 0 to 100.
 */
public class ProcessImageView extends ImageView {

    private float progress = 0;
    private final Paint veilPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProcessImageView(Context context) {
        this(context, null);
    }

    public ProcessImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProcessImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        veilPaint.setColor(Color.parseColor("#70000000"));
        veilPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /** Clamped to 0..100. */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The veil covers the top height - uncovered pixels: with height 200 and progress 30 it
        // spans 0..140, and at 100 it vanishes.
        float uncovered = height * progress / 100f;
        canvas.drawRect(0, 0, width, height - uncovered, veilPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so this baseline puts the middle of the glyphs on the view's centre
        // line; the cast to int shows 99.9 as 99%.
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText((int) progress + "%", width / 2f, baseline, textPaint);
    }
}
