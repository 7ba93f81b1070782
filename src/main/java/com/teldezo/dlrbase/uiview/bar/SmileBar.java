/*
 * Draws five circle faces whose mouths go from a frown to a wide smile, and lets touch set the
 * rating. rating holds the value; onDraw colours the faces with an index below it. onTouchEvent
 * maps each touch x through ratingAt, stores the result in rating, redraws and reports to the
 * listener. onDraw and ratingAt both take the face size from faceSize, so what is drawn and what
 * is hit always line up.
 */
package com.teldezo.dlrbase.uiview.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five faces, from sad (1) to very happy (5), for a rating of 0 to 5. The faces up to the
 * rating are coloured, the rest grey. Touching picks a rating: dragging reports
 * {@link OnRatingSliderChangeListener#onPendingRating(int)}, lifting the finger
 * {@link OnRatingSliderChangeListener#onFinalRating(int)}, and a cancelled gesture restores the old
 * rating and reports {@link OnRatingSliderChangeListener#onCancelRating()}. A disabled bar only shows.
 */
public class SmileBar extends View {

    private static final int FACE_COUNT = 5;

    private int rating = 0;
    /**
     * Holds the rating at touch-down and is restored when the gesture is cancelled.
     */
    private int ratingBeforeTouch = 0;
    private OnRatingSliderChangeListener onRatingSliderChangeListener;

    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint featurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mouthRect = new RectF();
    private final int activeColor = Color.rgb(0xFF, 0xB4, 0x00);
    private final int inactiveColor = Color.rgb(0xE3, 0xE3, 0xE3);
    private int defaultFaceSize;
    private int spacing;

    public SmileBar(Context context) {
        this(context, null);
    }

    public SmileBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmileBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        facePaint.setStyle(Paint.Style.FILL);
        featurePaint.setColor(Color.WHITE);
        featurePaint.setStrokeCap(Paint.Cap.ROUND);
        // These are only the preferred sizes for onMeasure; the drawn size comes from the actual
        // bounds in faceSize.
        defaultFaceSize = dp(22);
        spacing = dp(8);
    }

    public void setOnRatingSliderChangeListener(OnRatingSliderChangeListener listener) {
        this.onRatingSliderChangeListener = listener;
    }

    /** Shows a rating, clamped to 0..5, without calling the listener. */
    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(FACE_COUNT, rating));
        invalidate();
    }

    public int getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five 22 dp faces with four 8 dp gaps, that is 142 dp plus padding wide and 22
        // dp plus padding tall; resolveSize then keeps within the parent's limits.
        int width = defaultFaceSize * FACE_COUNT + spacing * (FACE_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int height = defaultFaceSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float faceSize() {
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // A face is a square as large as both the inner height and a fifth of the inner width less
        // the gaps allow; at 200 px wide with 16 px gaps and no padding that is (200 - 64) / 5 =
        // 27.2 px.
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - spacing * (FACE_COUNT - 1)) / (float) FACE_COUNT;
        return Math.max(1f, Math.min(byHeight, byWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = faceSize();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < FACE_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + spacing);
            // Face i is active when i < rating, so a rating of 3 colours the first three faces and
            // 0 colours none.
            drawFace(canvas, left, top, size, i + 1, i < rating);
        }
    }

    /** level 1 frowns, 3 is straight, 5 smiles widest. */
    private void drawFace(Canvas canvas, float left, float top, float size, int level, boolean active) {
        float r = size / 2f;
        float cx = left + r;
        float cy = top + r;
        facePaint.setColor(active ? activeColor : inactiveColor);
        canvas.drawCircle(cx, cy, r, facePaint);

        featurePaint.setStyle(Paint.Style.FILL);
        float eye = size / 14f;
        canvas.drawCircle(cx - r * 0.35f, cy - r * 0.2f, eye, featurePaint);
        canvas.drawCircle(cx + r * 0.35f, cy - r * 0.2f, eye, featurePaint);

        featurePaint.setStyle(Paint.Style.STROKE);
        featurePaint.setStrokeWidth(size / 14f);
        float half = r * 0.4f;
        float mouthY = cy + r * 0.35f;
        // -2..2: negative curves down (sad), positive up (happy).
        int curve = level - 3;
        if (curve == 0) {
            canvas.drawLine(cx - half, mouthY, cx + half, mouthY, featurePaint);
        } else {
            // The mouth deepens 0.12 r per step away from the straight level 3, so levels 1 and 5
            // curve twice as deep as 2 and 4.
            float depth = r * 0.12f * Math.abs(curve);
            if (curve > 0) {
                mouthRect.set(cx - half, mouthY - depth, cx + half, mouthY + depth);
                // A sweep from 0 to 180 degrees runs clockwise from the right through the bottom
                // of the oval, a smile whose corners sit at mouthY.
                canvas.drawArc(mouthRect, 0, 180, false, featurePaint);
            } else {
                mouthRect.set(cx - half, mouthY, cx + half, mouthY + 2 * depth);
                // The oval lies below mouthY, and the sweep from 180 to 360 degrees takes its
                // upper half, a frown that peaks at mouthY.
                canvas.drawArc(mouthRect, 180, 180, false, featurePaint);
            }
        }
    }

    private int ratingAt(float x) {
        float size = faceSize();
        // Each face and the gap after it form one slot of size + spacing; with 27.2 px faces and
        // 16 px gaps, x = 100 gives 100 / 43.2 = 2.3, so level 3, and a touch in a gap picks the
        // face before it.
        int level = (int) ((x - getPaddingLeft()) / (size + spacing)) + 1;
        // The cast truncates toward zero, so a touch just left of the padding edge would come out
        // as level 1; the explicit check makes it 0, and touches past the last face are clamped to
        // 5.
        return Math.max(0, Math.min(FACE_COUNT, x < getPaddingLeft() ? 0 : level));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false passes a disabled bar's touches on to its parent.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ratingBeforeTouch = rating;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the sideways drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // falls through: the touched face is pending at once
            case MotionEvent.ACTION_MOVE: {
                int level = ratingAt(event.getX());
                // On down the touched face is reported even when it equals the current rating; a
                // move reports only a changed level.
                if (level != rating || event.getAction() == MotionEvent.ACTION_DOWN) {
                    rating = level;
                    invalidate();
                    if (onRatingSliderChangeListener != null) {
                        onRatingSliderChangeListener.onPendingRating(level);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                // The final rating is taken from where the finger is lifted and is reported even
                // when it did not change.
                rating = ratingAt(event.getX());
                invalidate();
                if (onRatingSliderChangeListener != null) {
                    onRatingSliderChangeListener.onFinalRating(rating);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                rating = ratingBeforeTouch;
                invalidate();
                if (onRatingSliderChangeListener != null) {
                    onRatingSliderChangeListener.onCancelRating();
                }
                return true;
            default:
                // Consuming every other action keeps the rest of the gesture coming to this view.
                return true;
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnRatingSliderChangeListener {
        /** The finger is on face level (1..5), not yet lifted. */
        void onPendingRating(int level);

        /** The finger was lifted on face level. */
        void onFinalRating(int level);

        /** The gesture was cancelled; the rating is back to what it was. */
        void onCancelRating();
    }
}
