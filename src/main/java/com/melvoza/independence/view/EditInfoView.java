/*
 * Builds the heading's two children in code: a title read from the tag's standard android:text
 * attribute, and an edit label sized to its text. Default padding is applied only when the layout
 * gives no horizontal padding. The edit label has no click action until setEditClickListener is
 * called after construction.
 */
package com.melvoza.independence.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoza.independence.R;

/**
 * Section heading of the resume screen: the section title (the layout's android:text) on the left
 * and an "编辑" button on the right that runs the listener given to
 * {@link #setEditClickListener(View.OnClickListener)}.
 */
public class EditInfoView extends LinearLayout {

    private final TextView titleView;
    private final TextView editView;

    public EditInfoView(Context context) {
        this(context, null);
    }

    public EditInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        // Any left or right padding from the layout keeps all four sides as given; otherwise, at
        // density 2, this sets 30 px left and right and 15 px top and bottom.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(padding, padding / 2, padding, padding / 2);
        }

        CharSequence title = null;
        if (attrs != null) {
            // Only android:text is read from the tag; with no attrs the title stays null and the
            // title view shows no text.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            title = a.getText(0);
            a.recycle();
        }

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#313131"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setText(title);
        // Zero width with weight 1 gives the title all the width the edit label leaves, so the
        // label sits at the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        editView = new TextView(context);
        editView.setTextColor(getResources().getColor(R.color.bs_colorPrimary));
        editView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editView.setText(R.string.view_edit_info);
        // The right padding is left at 0 because the row's own right padding already spaces the
        // label from the edge. A third of 15 dp above and below adds to the area that takes the
        // label's taps.
        editView.setPadding(padding, padding / 3, 0, padding / 3);
        addView(editView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEditClickListener(View.OnClickListener listener) {
        editView.setOnClickListener(listener);
    }
}
