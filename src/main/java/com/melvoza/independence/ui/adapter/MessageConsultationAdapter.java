/*
 * Adapts consultation entries to a row layout chosen by the caller. convert writes nothing, so
 * every row shows its layout exactly as inflated, whatever the entry holds.
 */
package com.melvoza.independence.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldezo.dlrbase.bean.response.ConsultationBean;

import java.util.List;

public class MessageConsultationAdapter extends BaseQuickAdapter<ConsultationBean, BaseViewHolder> {
    public MessageConsultationAdapter(int layoutResId, @Nullable List<ConsultationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultationBean item) {

    }

}
