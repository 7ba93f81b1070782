/*
 * Binds each BrandInfoResponse to a brand_list_item row, reusing row views through a Holder kept
 * in the view tag. Each row shows a background image requested at screen width by 121dp through a
 * tokenised URL, plus a logo, name, slogan and a grid of label names. Tapping the background image
 * opens BrandDetailActivity with the bean.
 */
package com.melvoza.independence.module.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.other.FileUploadTool;
import com.melvoza.independence.util.ScreenUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class BrandListAdapter extends AbstractAdapter<BrandInfoResponse> {
    /**
     * Builds the sized image URL from an image key and the target width and height.
     */
    FileUploadTool fileUploadTool = new FileUploadTool();
    /**
     * Defaults only; the constructor replaces both with the real screen width and 121dp in pixels.
     */
    private int width=410;
    private int hight=120;
    public BrandListAdapter(Context context, List<BrandInfoResponse> listData) {
        super(context, listData);
        // The requested image size matches the row, so the server returns an image close to the
        // displayed size.
        width= ScreenUtil.getScreenWidth(context);
        hight= SizeUtils.dp2px(context,121);
    }
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its views are looked up once; recycled rows take them from the
        // tag.
        if (convertView == null) {
            convertView = inflate(R.layout.brand_list_item);
            holder = new Holder();
            holder.gridView = (SodukuGridView) convertView.findViewById(R.id.gridView);
            holder.msg = (TextView) convertView.findViewById(R.id.msg);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.bg = (ImageView) convertView.findViewById(R.id.bg);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final BrandInfoResponse bean = listData.get(index);

        LogUtil.e("yjz",width+","+hight);
        // The StringSignature adds the image key to Glide's cache key, and centerCrop fills the
        // fixed-height background.
        Glide.with(context).load(new GlideUrlWithToken(fileUploadTool.getFileURL(bean.getImage(), width, hight)))
                .centerCrop()
                .signature(new StringSignature(bean.getImage()))
                .into(holder.bg);

        GlideShowLoad.showBgHead(bean.getLogo(), 2, context.getResources().getColor(R.color.bs_white), holder.icon, context);
        holder.name.setText(bean.getName());
        holder.msg.setText(bean.getSlogan());
        // Assumes the labels list is an ArrayList, and copies only the label names into plain
        // strings for the grid adapter.
        ArrayList<BrandInfoResponse.ExtraBean.LabelsBean> labes = (ArrayList<BrandInfoResponse.ExtraBean.LabelsBean>) bean.getExtra().getLabels();
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < labes.size(); i++) {
            list.add(labes.get(i).getName());
        }
        // The listener is set on every bind so that a recycled row opens its current bean, not the
        // one it showed before.
        holder.bg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, BrandDetailActivity.class);
                Bundle bundle = new Bundle();
                // The whole bean travels to the detail screen as a Serializable extra.
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // A fresh ArrayAdapter is created on each bind, showing the label names in SodukuGridView
        // cells.
        holder.gridView.setAdapter(new ArrayAdapter<String>(context, R.layout.brand_list_txt_item, list));
        return convertView;
    }

    class Holder {
        SodukuGridView gridView;
        TextView msg;
        TextView name;
        ImageView bg;
        ImageView icon;
    }
}
