/*
 * Binds each job label to an item_detail_work_label row. The icon path is appended to a fixed
 * image base URL and loaded with Glide, and the name goes in the text view. The row view gets an
 * id based on its position and carries the label id as its tag.
 */
package com.melvoza.independence.module.work.general;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldezo.dlrbase.bean.response.DetailsBean;
import com.melvoza.independence.R;

import java.util.List;

class WorkLabelAdapter extends BaseQuickAdapter<DetailsBean.ExtraBean.LabelsBean, BaseViewHolder> {

    public WorkLabelAdapter(@Nullable List<DetailsBean.ExtraBean.LabelsBean> data) {
        super(R.layout.item_detail_work_label,data);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void convert(BaseViewHolder helper, DetailsBean.ExtraBean.LabelsBean item) {
        ImageView ivIcon=helper.getView(R.id.iv_nav_icon);
        Glide.with(mContext).load("https://image.app.example/" + item.icon).into(ivIcon);
        TextView tvText=helper.getView(R.id.tv_nav_text);
        tvText.setText(item.name);
        // indexOf returns -1 for an item not in mData, giving id 0xfeffff; position 2 gives
        // 0xff0002.
        int position=mData.indexOf(item);
        helper.itemView.setId(position+0xff0000);
        helper.itemView.setTag(item.id);
    }
}
