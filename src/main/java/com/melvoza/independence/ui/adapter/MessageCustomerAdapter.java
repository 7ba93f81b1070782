/*
 * Adapts customer-service message entries to a row layout chosen by the caller. convert sets no
 * views, so rows appear exactly as their layout inflates them.
 */
package com.melvoza.independence.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldezo.dlrbase.bean.KefuMsgBean;

import java.util.List;

public class MessageCustomerAdapter extends BaseQuickAdapter<KefuMsgBean, BaseViewHolder> {


    public MessageCustomerAdapter(int layoutResId, @Nullable List<KefuMsgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KefuMsgBean item) {

    }


}
