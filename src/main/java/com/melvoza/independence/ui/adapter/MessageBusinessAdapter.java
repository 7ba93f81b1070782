/*
 * Binds business message rows: the content, a relative time from TimeUtil.differTimeToString, and
 * a receipt label driven by getResult. The row layout comes from the caller and must contain the
 * result, title and time views.
 */
package com.melvoza.independence.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldezo.dlrbase.bean.msg.BusinessBean;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.melvoza.independence.R;

import java.util.List;

public class MessageBusinessAdapter extends BaseQuickAdapter<BusinessBean, BaseViewHolder> {
    public MessageBusinessAdapter(int layoutResId, @Nullable List<BusinessBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessBean item) {
        TextView textView = (TextView) helper.getView(R.id.result);
        // A null result is checked first, because comparing a null Integer with == 1 would throw
        // while unboxing. A result of 1 shows a "receipt required" label, 2 shows a "receipted"
        // label in a second color, and any other value hides the label.
        if (item.getResult() == null) {
            textView.setVisibility(View.GONE);
        } else if (item.getResult() == 1) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("需要回执");
            textView.setTextColor(Color.parseColor("#ff473d"));
        } else if (item.getResult() == 2) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("已回执");
            textView.setTextColor(Color.parseColor("#0cc99c"));
        } else {
            textView.setVisibility(View.GONE);
        }
        helper.setText(R.id.title, item.getContent());
        // The last update time is shown as a difference from now rather than as a raw timestamp.
        helper.setText(R.id.time, TimeUtil.differTimeToString(item.getUpdate_at()));


    }
}
