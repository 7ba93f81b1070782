/*
 * A ListView adapter that shows chat-style KefuMsgBean messages in ke_fu_item rows and keeps each
 * row's views in a Holder stored in the tag. A message whose from_type_id equals 1 shows the
 * launcher icon with its text in the left view. Any other value hides the icon and uses the right
 * view. The time view is filled from create_at, or cleared when create_at is missing.
 */
package com.melvoza.independence.module.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.KefuMsgBean;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;

import java.util.List;

public class ServiceMessageAdapter extends AbstractAdapter<KefuMsgBean> {
    public ServiceMessageAdapter(Context context, List<KefuMsgBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Views are inflated and looked up only for a new row; a recycled row reuses the Holder
        // kept in its tag.
        if (convertView == null) {
            convertView = inflate(R.layout.ke_fu_item);
            holder = new Holder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.lTv = (TextView) convertView.findViewById(R.id.lTv);
            holder.rTv = (TextView) convertView.findViewById(R.id.rTv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        KefuMsgBean bean = listData.get(position);
        // Each branch sets the visibility of the icon and of both text views, so a recycled row
        // switches sides cleanly; the comparison uses a long literal against from_type_id.
        if (bean.from_type_id == 1l) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.mipmap.ic_launcher);
            holder.lTv.setVisibility(View.VISIBLE);
            holder.rTv.setVisibility(View.GONE);
            holder.lTv.setText(bean.content);
        } else {
            holder.icon.setVisibility(View.GONE);
            holder.lTv.setVisibility(View.GONE);
            holder.rTv.setVisibility(View.VISIBLE);
            holder.rTv.setText(bean.content);
        }

        // A null or empty timestamp clears the field so a recycled row does not keep an earlier
        // message's time; any other value is formatted by TimeUtil.getTime with the given pattern.
        if (bean.create_at != null && !bean.create_at.equals("")) {
            holder.time_tv.setText(TimeUtil.getTime(bean.create_at, "yyyy-MM-dd HH:mm:ss"));
        } else {
            holder.time_tv.setText("");
        }


        return convertView;
    }

    class Holder {
        ImageView icon;
        TextView lTv;
        TextView rTv;
        TextView time_tv;
    }
}
