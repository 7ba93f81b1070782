/*
 * Draws one dashed stroke across the view's centre, rebuilt on every frame. The constructor fixes
 * the paint once: a 1 dp light-grey stroke with 4 dp dashes and 3 dp gaps, drawn on a software
 * layer. onDraw picks the direction from the current width and height, refills the shared Path and
 * strokes it.
 */
package com.melvoza.independence.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A dashed line through the middle of the view: horizontal when the view is wider than tall,
 * vertical otherwise.
 */
public class DashedLine extends View {

    /**
     * Paint and path are created once and reused by every onDraw, so drawing allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DashedLine(Context context) {
        this(context, null);
    }

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // applyDimension turns dp into pixels: at density 2 the dash is 8 px and the gap 6 px, so
        // the pattern repeats every 14 px.
        float dash = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        float gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#e5e5e5"));
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        // Phase 0 starts the pattern with a full dash at the left or top edge.
        paint.setPathEffect(new DashPathEffect(new float[]{dash, gap}, 0));
        // Path effects are not drawn by every hardware pipeline.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without reset, each draw would append another segment to the path left over from earlier
        // frames.
        path.reset();
        // A square view counts as wide here; for example, 300 x 2 px draws from (0, 1) to (300,
        // 1).
        if (getWidth() >= getHeight()) {
            float y = getHeight() / 2f;
            path.moveTo(0, y);
            path.lineTo(getWidth(), y);
        } else {
            float x = getWidth() / 2f;
            path.moveTo(x, 0);
            path.lineTo(x, getHeight());
        }
        canvas.drawPath(path, paint);
    }
}
