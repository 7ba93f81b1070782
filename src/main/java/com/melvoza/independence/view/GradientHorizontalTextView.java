/*
 * On each size change with a non-zero width, a horizontal LinearGradient shader is set on the text
 * paint. It spans x 0 to the view's full width, not just the text, and CLAMP holds the end colours
 * beyond that range.
 */
package com.melvoza.independence.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose letters run through a left-to-right colour gradient, from orange to the app's red.
 */
public class GradientHorizontalTextView extends TextView {

    private final int startColor = Color.parseColor("#FF9800");
    private final int endColor = Color.parseColor("#FF5950");

    public GradientHorizontalTextView(Context context) {
        super(context);
    }

    public GradientHorizontalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientHorizontalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // At zero width the gradient would have no length; until the first non-zero sizing, no
        // shader is set and the text keeps its text colour.
        if (w > 0) {
            getPaint().setShader(new LinearGradient(0, 0, w, 0, startColor, endColor, Shader.TileMode.CLAMP));
        }
    }
}
