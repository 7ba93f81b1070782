/*
 * RecyclerView adapter for picking work types from one flat list in which some entries are section
 * headers and the rest are selectable chips. getItemViewType reads isHead at each position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Tapping a chip
 * flips isSelect on the bean, collects the ids of every selected entry in the whole list, passes
 * them to the callback and redraws all rows. The constructor stores the caller's list reference,
 * so the caller's changes to it show on the next redraw.
 */
package com.melvoza.independence.module.housekeep;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoza.independence.R;
import com.melvoza.independence.beans.home.screen.WorkTypeBean;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.util.ScreenUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class WorkTypeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<WorkTypeBean> data;
    Context context;

    public static final int ITEM_TYPE_HEADER = 0;//头部
    public static final int ITEM_TYPE_CONTENT = 1;//内容

    public WorkTypeSelectAdapter(List<WorkTypeBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Receives the full set of selected ids after each tap, not only the one that changed.
     */
    public interface SelectTypeCallback {
        public void getSelect(List<Integer> list);
    }

    private SelectTypeCallback callback;

    public void setCallback(SelectTypeCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == ITEM_TYPE_HEADER) {
            return new HeadView(LayoutInflater.from(context).inflate(R.layout.type_head_item,null));
        } else {
            return new ContentView(LayoutInflater.from(context).inflate(R.layout.type_content_item,null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Headers and chips share one index space, so a header occupies a position in data like
        // any other item.
        WorkTypeBean bean = data.get(i);
        if (viewHolder instanceof WorkTypeSelectAdapter.HeadView) {
            HeadView headView = (HeadView) viewHolder;
            headView.tv.setText(bean.idNameBean.getName());
            // The header image is loaded at 90dp square, converted to pixels for the current
            // screen density.
            GlideShowLoad.showBanner(bean.image, ScreenUtil.dip2px(context, 90), ScreenUtil.dip2px(context, 90), headView.img, context);
        } else if (viewHolder instanceof WorkTypeSelectAdapter.ContentView) {
            ContentView contentView = (ContentView) viewHolder;
            contentView.tv.setText(bean.idNameBean.getName());
            // The colours are set on every bind in both branches, so a recycled view never keeps
            // the look of its previous row.
            if (bean.isSelect) {
                contentView.tv.setBackgroundResource(R.drawable.red_yuanjiao_shixing);
                contentView.tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                contentView.tv.setBackgroundResource(R.drawable.gay_yuanjiao);
                contentView.tv.setTextColor(Color.parseColor("#333333"));
            }
            contentView.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // bean was captured at bind time; the flag changes on the data, and the redraw
                    // below repaints the chip.
                    bean.isSelect = !bean.isSelect;

                    if (callback != null) {
                        List<Integer> list = new ArrayList<>();
                        // Example: with A selected, B not, and C selected, the callback receives
                        // [idA, idC] in list order.
                        for (int j = 0; j < data.size(); j++) {
                            if (data.get(j).isSelect) {
                                list.add(data.get(j).idNameBean.getId());
                            }
                        }
                        callback.getSelect(list);
                    }
                    // Rebinds every row, which re-applies the colours from the toggled isSelect.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Entries flagged isHead get the header layout; all others get the chip layout.
        return data.get(position).isHead ? ITEM_TYPE_HEADER : ITEM_TYPE_CONTENT;
    }

    public class HeadView extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView img;

        public HeadView(View view) {
            super(view);
            tv = view.findViewById(R.id.tv);
            img = view.findViewById(R.id.img);
        }
    }

    public class ContentView extends RecyclerView.ViewHolder {
        TextView tv;

        public ContentView(View view) {
            super(view);
            tv = view.findViewById(R.id.tv);
        }
    }
}
