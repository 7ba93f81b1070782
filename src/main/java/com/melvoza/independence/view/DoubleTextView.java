/*
 * Row of two labels inflated from R.layout.layout_double_text and set up from the DoubleText
 * styleable attributes in XML. For each label, the constructor reads a visibility flag, a text and
 * a text colour. It also reads an optional end drawable for the right label. Setters can later
 * replace either text or attach one click listener to both labels.
 */
package com.melvoza.independence.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvoza.independence.R;

public class DoubleTextView extends RelativeLayout {

    private TextView leftTextView;
    private TextView rightTextView;


    public DoubleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_double_text, this, true);
        leftTextView = (TextView) findViewById(R.id.txt_left);
        rightTextView = (TextView) findViewById(R.id.txt_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DoubleText);
        // Attributes are read by index into the R.styleable.DoubleText array. As used below,
        // indices 1 to 3 drive the left label and 4 to 7 the right.
        if (a != null) {

            // A missing flag defaults to true. False uses INVISIBLE, so the label keeps its space
            // in the layout.
            boolean isLeftTextViewVisible = a.getBoolean(3, true);
            if (isLeftTextViewVisible) {
                leftTextView.setVisibility(VISIBLE);
            } else {
                leftTextView.setVisibility(INVISIBLE);
            }

            String leftTextViewContent = a.getString(1);
            // The colour is applied only together with non-empty text, falling back to
            // color_a7a7a7 when the colour attribute is absent. Without text, the label keeps the
            // text and colour from its layout.
            if (!TextUtils.isEmpty(leftTextViewContent)) {
                leftTextView.setText(leftTextViewContent);
                leftTextView.setTextColor(a.getColor(2, getResources().getColor(R.color.color_a7a7a7)));
            }

            boolean isRightTextViewVisible = a.getBoolean(7, true);
            if (isRightTextViewVisible) {
                rightTextView.setVisibility(VISIBLE);
            } else {
                rightTextView.setVisibility(INVISIBLE);
            }

            String rightTextViewContent = a.getString(5);
            if (!TextUtils.isEmpty(rightTextViewContent)) {
                rightTextView.setText(rightTextViewContent);
                rightTextView.setTextColor(a.getColor(6, getResources().getColor(R.color.color_676767)));

            }
            // -1 marks that no drawable was given. A real id is drawn on the right label's right
            // side at its intrinsic size.
            int rightDrawable = a.getResourceId(4,-1);
            if (rightDrawable!=-1){
                rightTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,rightDrawable,0);
            }
            // recycle hands the TypedArray back for reuse, so it must not be read after this call.
            a.recycle();
        }

    }

    public void setTitleClickListener(OnClickListener listener) {
        // A null listener returns early and leaves any existing listeners in place rather than
        // clearing them.
        if (listener == null) return;

        leftTextView.setOnClickListener(listener);
        rightTextView.setOnClickListener(listener);
    }

    public void setLeftTextView(String left) {
        leftTextView.setText(left);
    }

    public void setRightTextView(String right) {
        rightTextView.setText(right);

    }
}
