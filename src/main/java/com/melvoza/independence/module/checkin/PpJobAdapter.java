/*
 * List adapter for the job popup: each row shows a job title plus a mark image that is visible
 * only when the bean's isSelect flag is true. Rows are reused through a Holder kept in the view
 * tag, so findViewById runs only when a row is first inflated. PpWindowJob moves the flag and
 * calls notifyDataSetChanged, and this adapter redraws the marks from it.
 */
package com.melvoza.independence.module.checkin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.mvp.bean.MyMvpWorkBean;

import java.util.List;

public class PpJobAdapter extends AbstractAdapter<MyMvpWorkBean> {

    public PpJobAdapter(Context context, List<MyMvpWorkBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.pp_address_item);
            holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.selectIv);
            holder.textView = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MyMvpWorkBean stringBean = listData.get(position);

        // Both branches must set visibility because a recycled row may still carry the previous
        // bean's mark; INVISIBLE hides the image but keeps its space in the layout.
        if (stringBean.isSelect) {
            holder.imageView.setVisibility(View.VISIBLE);

        } else {
            holder.imageView.setVisibility(View.INVISIBLE);
        }
        holder.textView.setText(stringBean.getTitle());
        return convertView;
    }

    class Holder {
        ImageView imageView;
        TextView textView;
    }
}
