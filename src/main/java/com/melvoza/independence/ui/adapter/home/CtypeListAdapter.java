/*
 * Shows id-name beans as single-line rows with one name each, inflated from the popup list layout
 * and recycled through a holder kept in the view's tag.
 */
package com.melvoza.independence.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;

import java.util.List;

public class CtypeListAdapter extends AbstractAdapter<IdNameBean> {
    private Context mContext;

    public CtypeListAdapter(Context context, List<IdNameBean> datas) {
        super(context, datas);
        this.mContext = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Passing viewGroup with false keeps the parent's layout params on the row without
            // attaching it; the list attaches it.
            view = LayoutInflater.from(mContext).inflate(R.layout.popupwindowlist, viewGroup, false);
            viewHolder.tvCity = (TextView) view.findViewById(R.id.city_title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Only the name is shown; the id plays no part here.
        IdNameBean data = listData.get(i);
        viewHolder.tvCity.setText(data.getName());
        return view;
    }


    /**
     * Holds the row's one text view.
     */
    public static class ViewHolder {
        TextView tvCity;
    }
}
