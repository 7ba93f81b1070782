/*
 * A BaseQuickAdapter that binds each MessageRespBean into a job_msg_item row. Each row shows the
 * message time as relative text and the alert text from the message content.
 */
package com.melvoza.independence.module.message.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.mode.response.MessageRespBean;

import java.util.List;

public class RegistrationMessageAdapter extends BaseQuickAdapter<MessageRespBean, BaseViewHolder> {
    private Context context;

    public RegistrationMessageAdapter(Context context, @Nullable List<MessageRespBean> data) {
        super(R.layout.job_msg_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageRespBean item) {
        // The library calls convert for each visible item; it shows the time through
        // TimeUtil.differTimeToString and the content's alert as the body.
        helper.setText(R.id.time, TimeUtil.differTimeToString(item.getTime()));
        helper.setText(R.id.context, item.getContent().getAlert());
    }
}
