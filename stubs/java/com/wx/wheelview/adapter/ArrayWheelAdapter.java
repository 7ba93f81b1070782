// Stand-in for the wx WheelView library (com.wx.wheelview.adapter.ArrayWheelAdapter), which no registry
// serves. Shows each item as its string value.
package com.wx.wheelview.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {

    private final Context mContext;

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    public String getText(int position, T item) {
        return String.valueOf(item);
    }
}
