/*
 * Binds withdrawal log entries into wallet_history_item rows through BaseQuickAdapter. For each
 * WalletLog, convert fills in the formatted update time, the amount with a yuan sign, the remarks
 * and the status text.
 */
package com.melvoza.independence.module.wallet.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvoza.independence.R;
import com.melvoza.independence.module.wallet.bean.WalletLog;

import java.util.List;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * 钱包中的提现记录
 */


public class WalletHistoryAdpter extends BaseQuickAdapter<WalletLog, BaseViewHolder> {


    private Context context;

    public WalletHistoryAdpter(Context context, @Nullable List<WalletLog> data) {
        super(R.layout.wallet_history_item, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, WalletLog item) {
        TextView title = helper.getView(R.id.textView3);
        // update_at is taken as seconds and multiplied by 1000 to get epoch milliseconds, then
        // formatted in the device zone. For example, 60 becomes 60000 ms, which is 1970-01-01
        // 00:01:00 when the zone is UTC.
        String s1 = ZonedDateTime.ofInstant(Instant.ofEpochMilli(item.getUpdate_at() * 1000L), ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.textView11, s1);
        helper.setText(R.id.value, "￥" + item.getValue());
        helper.setText(R.id.tixian, item.getRemarks());
        helper.setText(R.id.status_tv, item.getStatusStr());

    }
}
