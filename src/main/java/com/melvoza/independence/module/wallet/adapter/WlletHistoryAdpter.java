/*
 * Lists withdrawal log entries with the ListView-style AbstractAdapter and the same
 * wallet_history_item layout. getView recycles rows through a Holder kept in the view tag. It
 * shows the title and divider only on the first row, formats the update time, and fills in
 * remarks, amount and status for each entry.
 */
package com.melvoza.independence.module.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.module.wallet.bean.WalletLog;

import java.util.List;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class WlletHistoryAdpter extends AbstractAdapter<WalletLog> {


	public WlletHistoryAdpter(Context context, List<WalletLog> listData) {
		super(context, listData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Views are looked up only when a row is first inflated; recycled rows get them back from
		// the tag.
		if (convertView == null){
			convertView= inflate(R.layout.wallet_history_item);
			holder = new Holder();
			holder.title = (TextView)convertView.findViewById(R.id.textView3);
			holder.time = (TextView)convertView.findViewById(R.id.textView11);
			holder.value = (TextView)convertView.findViewById(R.id.value);
			holder.tixian = (TextView)convertView.findViewById(R.id.tixian);
			holder.status_tv = (TextView)convertView.findViewById(R.id.status_tv);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		WalletLog wlletLog = listData.get(position);
		// only the first item shows the section title and divider
		if (position == 0){
			// Both branches set visibility so a recycled row that was once row 0 does not keep
			// showing the title.
			holder.title.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.VISIBLE);
		}else{
			holder.title.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
		}
		// update_at is in seconds, so ×1000 gives epoch milliseconds. For example, 86400 gives
		// 1970-01-02 00:00:00 in UTC, and the result is shown in the device's default zone.
		String s1 = ZonedDateTime.ofInstant(
				Instant.ofEpochMilli(wlletLog.getUpdate_at() * 1000L),
				ZoneId.systemDefault()).format(
				DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		LogUtil.e("yjz", s1);
		holder.tixian.setText(listData.get(position).getRemarks());
		// The amount falls back to "0.00" when the value is null or empty, because
		// TextUtils.isEmpty covers both cases; otherwise the raw string is shown after the yuan
		// sign.
		String s = "0.00";
		String balance = listData.get(position).getValue();
		if (!TextUtils.isEmpty(listData.get(position).getValue())){
			s = balance;
		}
		holder.value.setText("￥"+s);
		holder.time.setText(s1);
		holder.status_tv.setText(listData.get(position).getStatusStr());
		return convertView;
	}



	class Holder {
		TextView title;
		TextView time;
		TextView value;
		TextView tixian;
		TextView status_tv;
		View line;

	}

}
