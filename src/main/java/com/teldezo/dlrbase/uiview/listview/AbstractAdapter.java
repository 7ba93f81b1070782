package com.teldezo.dlrbase.uiview.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter over listData. Subclasses only supply getView; count, item and id come from
 * the list. listData is used as given, so changes the owner makes to that list show after
 * notifyDataSetChanged.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> listData;
    private LayoutInflater layoutInflater;

    public AbstractAdapter(Context context, List<T> listData) {
        this.context = context;
        // A null list behaves as an empty one.
        this.listData = listData == null ? new ArrayList<T>() : listData;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public T getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a row layout without a parent, so the layout's root size is dropped and the list
     * applies its own row params.
     */
    public View inflate(int layoutRes) {
        return layoutInflater.inflate(layoutRes, null);
    }
}
