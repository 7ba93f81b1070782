/*
 * Binds each id-name option to the shared saixuan_item row, writing its name into the text view
 * and coloring it by the item's isSelect flag. Selection is not changed here; callers flip
 * isSelect and refresh the adapter to recolor the rows.
 */
package com.melvoza.independence.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldezo.dlrbase.bean.BaseSelectIdNameBean;
import com.melvoza.independence.R;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<BaseSelectIdNameBean, BaseViewHolder> {
    public CityAdapter(@Nullable List<BaseSelectIdNameBean> data) {
        super(R.layout.saixuan_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseSelectIdNameBean item) {
        TextView textView = (TextView) helper.getView(R.id.text);
        // Both branches set a color because a recycled row would otherwise keep the previous
        // item's color.
        if (item.isSelect) {
            textView.setTextColor(Color.parseColor("#ff473d"));
        } else {
            textView.setTextColor(Color.parseColor("#313131"));
        }
        textView.setText(item.getName());
    }
}
