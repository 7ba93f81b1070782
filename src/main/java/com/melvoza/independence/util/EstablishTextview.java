/*
 * Creates single-line label TextViews, adds each to the given FlowLayout and returns it,
 * converting sizes from dp with dp2px. Both builders share one recipe: 25dp height, 5dp margins on
 * every side, 10dp horizontal padding and vertically centred text. They differ only in text
 * colour, text size (14sp vs 12sp) and background drawable. The returned view is already attached,
 * so adding it to another parent would throw.
 */
package com.melvoza.independence.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvoza.independence.R;
import com.melvoza.independence.view.FlowLayout;

public class EstablishTextview {



    public static TextView estabTextview(Context mContext, FlowLayout flowLayout, String text) {
        int high= dp2px(mContext,25);
        // MarginLayoutParams carry the margins into FlowLayout; the width wraps the text while the
        // height is fixed.
        ViewGroup.MarginLayoutParams layoutParams=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, high);
        layoutParams.setMargins(dp2px(mContext, 5),dp2px(mContext, 5),dp2px(mContext, 5),dp2px(mContext, 5));
        TextView view=new TextView(mContext);
        view.setPadding(dp2px(mContext,10),0,dp2px(mContext,10),0);
        view.setTextColor(Color.parseColor("#ffffff"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        view.setText(text);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setLines(1);
        view.setBackgroundResource(R.drawable.gradlient_background);
        flowLayout.addView(view,layoutParams);
        return view;
    }

    public static TextView detailsTextview(Context mContext, FlowLayout flowLayout, String text) {
        int high= dp2px(mContext,25);
        ViewGroup.MarginLayoutParams layoutParams=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, high);
        layoutParams.setMargins(dp2px(mContext, 5),dp2px(mContext, 5),dp2px(mContext, 5),dp2px(mContext, 5));
        TextView view=new TextView(mContext);
        view.setPadding(dp2px(mContext,10),0,dp2px(mContext,10),0);
        view.setTextColor(Color.parseColor("#ff473d"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        view.setText(text);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setLines(1);
        view.setBackgroundResource(R.drawable.bg_detail_work_label);
        flowLayout.addView(view,layoutParams);
        return view;
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static   int sp2px(Context context, float spValue) {
        // Uses the display's scaled density, so the result follows the user's font-size setting;
        // the cast truncates.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 根据手机的分辨率 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        // The cast truncates toward zero: 25dp at density 2.75 gives 68.75, returned as 68.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,context.getResources().getDisplayMetrics());
    }
}
