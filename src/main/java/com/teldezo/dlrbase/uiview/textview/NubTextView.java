/*
 * Animates a money amount in the text: each call counts from 0.00 up to the given value over one
 * second, slowing toward the end, and writes every frame with two decimals. The one animator field
 * ties the parts together: a new call cancels the running count, the end listener writes the exact
 * target, and detaching from the window cancels it so no frame is set afterwards.
 */
package com.teldezo.dlrbase.uiview.textview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.util.Locale;

/**
 * TextView for an amount of money: {@link #showNumberAnimation(float)} counts the text up from 0.00
 * to the amount, always with two decimals.
 */
public class NubTextView extends TextView {

    private static final long DURATION = 1000L;
    private ValueAnimator animator;

    public NubTextView(Context context) {
        super(context);
    }

    public NubTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NubTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showNumberAnimation(float number) {
        // Cancelling also runs the old animation's end listener, so its own target is written just
        // before the new count restarts from 0.00.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, number);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(format((Float) animation.getAnimatedValue()));
            }
        });
        // The last frame shows the exact amount, not a rounded in-between value.
        final float target = number;
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                setText(format(target));
            }
        });
        animator.start();
    }

    private static String format(float value) {
        // A fixed locale keeps a dot as the decimal separator whatever the device locale; 3.456 is
        // shown as "3.46".
        return String.format(Locale.CHINA, "%.2f", value);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
