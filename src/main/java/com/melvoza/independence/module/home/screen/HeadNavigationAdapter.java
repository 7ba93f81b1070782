/*
 * Binds each navigation entry to a row. It loads the entry's image with Glide by appending its
 * image path to a fixed CDN prefix, and shows its name. It also gives the row a view id derived
 * from the entry's position and tags the row with the entry's eventId.
 */
package com.melvoza.independence.module.home.screen;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvoza.independence.R;
import com.melvoza.independence.module.home.HomeImageResponse;

import java.util.List;

public class HeadNavigationAdapter extends BaseQuickAdapter<HomeImageResponse.AllTypeBean, BaseViewHolder> {
    public HeadNavigationAdapter(@Nullable List<HomeImageResponse.AllTypeBean> data) {
        super(R.layout.item_head_navigation, data);
    }

    @Override
    @SuppressLint("ResourceType")
    protected void convert(BaseViewHolder helper, HomeImageResponse.AllTypeBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_nav_icon);
        Glide.with(mContext).load("https://image.cdn.example/" + item.image).into(ivIcon);
        TextView tvText = helper.getView(R.id.tv_nav_text);
        tvText.setText(item.name);
        int id_base = 0xFF0000;
        // Example: the entry at index 2 gets id 0xFF0000 + 2 = 0xFF0002. indexOf matches by
        // equals, so two equal entries in the data would both get the first one's index.
        int id = id_base + getData().indexOf(item);//这一步是为了保证唯一的id给到布局
        helper.itemView.setId(id);
        // Anything reading this row's tag gets the eventId of the entry bound here.
        helper.itemView.setTag(item.eventId);
    }
}
