/*
 * Lists housekeeping addresses in the shared saixuan_item row, showing each address text and
 * highlighting the default one. Only isDefault equal to 1 gets the accent color; any other value,
 * including 0, gets the normal gray. Both branches set a color, so recycled rows are always
 * repainted.
 */
package com.melvoza.independence.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvoza.independence.R;
import com.melvoza.independence.mode.request.housekeep.HousekeepAddressBean;

import java.util.List;

public class HousekeepAdressAdapter extends BaseQuickAdapter<HousekeepAddressBean, BaseViewHolder> {
    private Context context;

    public HousekeepAdressAdapter(Context context, @Nullable List<HousekeepAddressBean> data) {
        super(R.layout.saixuan_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HousekeepAddressBean item) {
        TextView textView = (TextView) helper.getView(R.id.text);
        if (item.isDefault == 1) {
            textView.setTextColor(context.getResources().getColor(R.color.color_FF544F));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        textView.setText(item.getAddress());
    }
}
