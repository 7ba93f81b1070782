/*
 * Paints a filled card behind the layout's children: a rectangle inset by four margins, with the
 * two top corners rounded, the bottom corners square and a gray blur shadow around it. init reads
 * the color, margins and shadow radius from XML once. onDraw rebuilds the path from the current
 * size on every pass, and setCardColor swaps the color and asks for a redraw. A null color, as
 * left by the one-argument constructor or by edit mode, means nothing is painted.
 */
package com.melvoza.independence.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvoza.independence.R;

/**
 * 一半圆角的RelativeLayout
 *
 */

public class YiBanYuanJiaoRelativeLayout extends RelativeLayout {
    /**
     * Radii go as x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the two
     * top corners get a 15px curve.
     */
    private float[] rids = {15.0f, 15.0f, 15.0f, 15.0f, 0f, 0f, 0f, 0f};
    private Integer mTextColor;//颜色
    private int left_margin, right_margin, top_margin, boom_margin;
    private int radius;

    public YiBanYuanJiaoRelativeLayout(Context context) {
        super(context);
    }

    public YiBanYuanJiaoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public YiBanYuanJiaoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        // Before API 28, setShadowLayer on a path is only drawn on a software layer in
        // hardware-accelerated windows.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A ViewGroup skips onDraw unless told otherwise, and the card is painted there.
        setWillNotDraw(false);
        // The indices are positions in the styleable array, not attribute ids: 0 color, 1 bottom,
        // 2 left, 3 right, 4 top, 5 shadow radius.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YiBanYuanJiaoRelativeLayout);
        mTextColor = typedArray.getColor(0, 0XFF000000);
        left_margin = typedArray.getDimensionPixelSize(2, 0);
        right_margin = typedArray.getDimensionPixelSize(3, 0);
        top_margin = typedArray.getDimensionPixelSize(4, 0);
        boom_margin = typedArray.getDimensionPixelSize(1, 0);
        // This value is only the shadow blur, with a default of 10px; the corner radii come from
        // rids.
        radius = typedArray.getDimensionPixelSize(5, 10);
        typedArray.recycle();
    }

    public void setCardColor(@ColorInt Integer color) {
        mTextColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn after onDraw, so the card sits above any background and beneath the
        // children.
        super.onDraw(canvas);
        if (mTextColor != null) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setStyle(Paint.Style.FILL);
            //设置抗锯齿
            paint.setAntiAlias(true);
            paint.setColor(mTextColor);
            Path path = new Path();
            int w = getWidth();
            int h = getHeight();
            paint.setShadowLayer(radius, 0, 0, Color.parseColor("#b7b7b7"));
            // For example, a 300x200 view with left 10, top 5, right 10 and bottom 20 gives a rect
            // from (10,5) to (290,180), and the margins leave room for the blur.
            path.addRoundRect(new RectF(left_margin, top_margin, w - right_margin, h - boom_margin), rids, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
    }


}
