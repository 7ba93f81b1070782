// Stand-in for the wx WheelView library (com.wx.wheelview.adapter.BaseWheelAdapter), which no registry serves.
// Supplies the wheel's data and the text shown for each item.
package com.wx.wheelview.adapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelAdapter<T> {

    protected List<T> mList = new ArrayList<>();

    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
    }

    public List<T> getData() {
        return mList;
    }

    public int getCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    /** The text the wheel shows for the item. */
    public abstract String getText(int position, T item);
}
