/*
 * Binds each ZphListBean to a fair card: title, address, a rounded background image and a status
 * badge. Views are cached in a Holder kept in the row's tag. Tapping the background opens
 * FairDetailActivity for that fair.
 */
package com.melvoza.independence.clean.fair;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.mvp.bean.ZphListBean;
import com.melvoza.independence.util.ScreenUtil;

import java.util.List;

/**
 * 招聘会列表项
 */

public class FairListAdapter extends AbstractAdapter<ZphListBean> {
  public FairListAdapter(Context context, List<ZphListBean> listData) {
    super(context, listData);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Holder holder;
    // A new row is inflated and its views cached only when none is recycled; recycled rows reuse
    // the Holder.
    if (convertView == null){
      convertView = inflate(R.layout.fair_list_item);
      holder = new Holder();

      holder.address = (TextView) convertView.findViewById(R.id.address);
      holder.img = (ImageView) convertView.findViewById(R.id.img);
      holder.name = (TextView) convertView.findViewById(R.id.name);
      holder.bg = (ImageView) convertView.findViewById(R.id.bg);

      convertView.setTag(holder);
    }else {
      holder = (Holder) convertView.getTag();
    }
    final ZphListBean bean = listData.get(position);

    holder.name.setText(bean.getTitle());
    holder.address.setText(bean.getAddress());
    // Status 0 clears the badge, 1 shows the signed-up badge, and any other value shows the
    // approved badge.
    if (bean.getUser_status() == 0){//未报名
      holder.img.setImageResource(0);
    }else if (bean.getUser_status() == 1){//已报名
      holder.img.setImageResource(R.drawable.status_no);
    }else{//审核通过
      holder.img.setImageResource(R.drawable.status_ok);
    }

    // The listener is set on every bind, so a recycled row opens the fair now shown rather than
    // the one it held before.
    holder.bg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        context.startActivity(new Intent(context,FairDetailActivity.class)
                .putExtra("fair_id",bean.getFair_id()));
      }
    });

    // Loads the background at 359×150 dp in pixels, with corner radius 6.
    GlideShowLoad.showRadius(bean.getBack_image(),
            ScreenUtil.dip2px(context,  359), ScreenUtil.dip2px(context,150),6, holder.bg,context);

    return convertView;
  }

  class Holder{
    ImageView bg;
    TextView name;
    ImageView img;
    TextView address;
  }
}
