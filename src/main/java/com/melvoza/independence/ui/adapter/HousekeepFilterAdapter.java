/*
 * Lists housekeeping filter options in the shared saixuan_item row, showing each name and
 * highlighting the selected ones. The isSelect flag picks either the accent or the normal gray
 * color. Both colors are set explicitly, so a recycled row never keeps a stale color. Toggling the
 * flag and refreshing the list are left to the caller.
 */
package com.melvoza.independence.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvoza.independence.R;
import com.melvoza.independence.mode.response.housekeep.HousekeepFilterResp;

import java.util.List;

public class HousekeepFilterAdapter extends BaseQuickAdapter<HousekeepFilterResp, BaseViewHolder> {
    private Context context;

    public HousekeepFilterAdapter(Context context, @Nullable List<HousekeepFilterResp> data) {
        super(R.layout.saixuan_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HousekeepFilterResp item) {
        TextView textView = (TextView) helper.getView(R.id.text);
        if (item.isSelect) {
            textView.setTextColor(context.getResources().getColor(R.color.color_FF544F));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        textView.setText(item.getName());
    }
}
