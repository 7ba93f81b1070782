/*
 * List adapter that shows each job entry as a logo plus title row, reusing recycled row views
 * through a view holder stored in the row's tag.
 */
package com.melvoza.independence.clean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.mvp.bean.ZpDetailBean;

import java.util.List;

/**
 * 招聘详情中公司职位列表的adapter
 */
public class ZpDetailListAdapter extends AbstractAdapter<ZpDetailBean.JobsBean> {
    public ZpDetailListAdapter(Context context, List<ZpDetailBean.JobsBean> listData) {
        super(context, listData);
    }

    /**
     * Caches the two child views of one row so findViewById runs only when the row is first
     * inflated.
     */
    class Holder {

        ImageView icon;
        TextView title;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means no recycled row is available, so a new one is inflated with its
        // holder attached as the tag. Otherwise the holder stored by the earlier inflation is
        // reused.
        if (convertView == null) {
            convertView = inflate(R.layout.zp_detail_list_item);
            holder=new Holder();
            holder.icon=(ImageView) convertView.findViewById(R.id.icon);
            holder.title=(TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }else {
            holder=(Holder) convertView.getTag();
        }
        ZpDetailBean.JobsBean bean=listData.get(position);
        GlideShowLoad.showHead(bean.getLogo(),60,60,holder.icon,context);
        holder.title.setText(bean.getJob_title());
        return convertView;
    }
}
