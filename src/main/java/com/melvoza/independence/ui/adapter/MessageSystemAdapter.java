/*
 * Adapts YuBaBean entries for the system message list to a row layout chosen by the caller.
 * convert sets no views, so each row shows its layout as inflated.
 */
package com.melvoza.independence.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvoza.independence.yunba.YuBaBean;

import java.util.List;

public class MessageSystemAdapter extends BaseQuickAdapter<YuBaBean, BaseViewHolder> {

    public MessageSystemAdapter(int layoutResId, @Nullable List<YuBaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YuBaBean item) {

    }
}
