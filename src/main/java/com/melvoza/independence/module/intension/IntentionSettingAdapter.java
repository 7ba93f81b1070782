/*
 * Shows each IdNameBean as a text item whose look depends on its choice flag. Chosen items get
 * white text on one background, and the rest get grey text on another. Row views are recycled
 * through a holder kept in each view's tag. The adapter reads the caller's list directly, so a
 * caller changes choice on an entry and then calls notifyDataSetChanged to restyle it.
 */
package com.melvoza.independence.module.intension;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.melvoza.independence.R;

import java.util.ArrayList;

public class IntentionSettingAdapter extends BaseAdapter {

    /**
     * The constructor stores this as the caller's own list, so any change the caller makes shows
     * up on the next getView.
     */
    private ArrayList<IdNameBean> data;
    private Context mcontext;

    public IntentionSettingAdapter(Context context, ArrayList<IdNameBean> data) {
        this.data = data;
        this.mcontext = context;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself rather than the bean, so a caller that needs the bean has to
     * index its own list.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Viewhode viewhode = null;
        if (convertView == null) {
            viewhode = new Viewhode();
            // The view is inflated with no parent. The holder goes into the tag so a recycled view
            // can skip findViewById.
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.adapterintentionsetting, null);
            viewhode.code_name = (TextView) convertView.findViewById(R.id.code_name);
            convertView.setTag(viewhode);
        } else {
            viewhode = (Viewhode) convertView.getTag();
        }

        // Both branches set the text colour and the background, because a recycled view can still
        // carry the other state.
        if (data.get(i).choice) {
            viewhode.code_name.setTextColor(Color.parseColor("#ffffff"));
            viewhode.code_name.setBackgroundResource(R.drawable.red_yuanjiao_shixing);
        } else {
            viewhode.code_name.setTextColor(Color.parseColor("#9b9b9b"));
            viewhode.code_name.setBackgroundResource(R.drawable.gary_yuanjiao_touming_kuang);
        }

        viewhode.code_name.setText(data.get(i).getName());

        return convertView;
    }

    public static class Viewhode {
        TextView code_name;
    }
}
