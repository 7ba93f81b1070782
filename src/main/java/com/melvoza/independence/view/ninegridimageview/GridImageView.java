/*
 * Tints the image gray while a finger is down and removes the tint once the touch ends, then
 * leaves the gesture itself to ImageView.
 */
package com.melvoza.independence.view.ninegridimageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * One cell of a nine-grid of images: it darkens while pressed, so a tap on an image shows.
 */
public class GridImageView extends ImageView {

    public GridImageView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getDrawable() != null) {
                    // mutate() gives this drawable its own state, so the filter does not also
                    // darken other views sharing the same image; MULTIPLY with gray dims every
                    // pixel.
                    getDrawable().mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving keeps the current tint.
                break;
            // Covers up, cancel and every other action, all of which remove the tint.
            default:
                if (getDrawable() != null) {
                    getDrawable().mutate().clearColorFilter();
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
