/*
 * Binds credit log entries to list rows, showing each entry's remarks and its signed score change.
 * Rows reuse a Holder kept in the view tag, and loadData swaps the backing list and redraws.
 */
package com.melvoza.independence.module.credit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.BaseLog;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;

import java.util.List;

public class CreditAdapter extends AbstractAdapter<BaseLog> {
   public  CreditAdapter(Context mContext, List<BaseLog> mListData) {
        super(mContext, mListData);
    }

    /**
     * 刷新适配器内数据源
     */
    public void loadData(List<BaseLog> mBaseLogs) {
        // Keeps the given list object itself. CreditRepository publishes the same list each time,
        // so the adapter reads that list directly.
        this.listData = mBaseLogs;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflate(R.layout.adapter_credit_item);
           holder.msg = (TextView) convertView.findViewById(R.id.msg);
           holder.value = (TextView) convertView.findViewById(R.id.value);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.msg.setText(listData.get(position).getRemarks());
        // Only positive values get an explicit plus: 5 shows "信用分  +5", 0 shows "信用分  0", and -3
        // shows "信用分  -3" from the number's own minus sign.
        String value = listData.get(position).getValue() > 0 ? "信用分  " + "+" : "信用分  ";
        holder.value.setText(value + listData.get(position).getValue());
        return convertView;
    }

    class Holder {

        TextView msg;
        TextView value;
    }
}
