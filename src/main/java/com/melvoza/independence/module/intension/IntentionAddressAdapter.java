/*
 * ListView adapter for the chosen intention addresses; each row shows the item's text and a delete
 * icon. Row text comes from the item's getPickerViewText method when it has one, otherwise from
 * toString. Every getView call asks the listener to pull, and a delete tap passes the row position
 * to the listener, which makes the actual list change.
 */
package com.melvoza.independence.module.intension;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class IntentionAddressAdapter<T> extends AbstractAdapter<T> {
	private static final String GETPICKERVIEWTEXT = "getPickerViewText";

	private IntertionListener intertionListener;

	public IntentionAddressAdapter(Context context, List<T> listData, IntertionListener listenser) {
		super(context, listData);
		this.intertionListener = listenser;
	}

	public interface DeleteCallBack {
		public void deletePostion(int postion);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;
		// View-holder reuse: inflate and tag once, then read the holder back from recycled rows.
		if (convertView == null) {
			convertView = inflate(R.layout.adapterintentionaddress);
			holder = new Holder();
			holder.delet = (ImageView) convertView.findViewById(R.id.delet);
			holder.textView = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();

		}

		// Runs on every row bind, so the listener's empty-state check repeats for each visible
		// row.
		intertionListener.pull();
		holder.textView.setText(getContentText(listData.get(position)));
		// The click listener is replaced on each bind, so the position it reports matches the row
		// now shown.
		holder.delet.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				intertionListener.delete(position);
			}
		});
		return convertView;
	}

	/**
	 * 解析复杂对象
	 */
	private String getContentText(Object obj) {
		String type = obj.toString();
		try {
			// Reflection looks for a public no-argument getPickerViewText; if the method is
			// missing, throws or returns null, the exception is swallowed and the toString text
			// stays.
			type = (obj.getClass().getMethod(GETPICKERVIEWTEXT).invoke(obj)).toString();
		} catch (Exception e) {

		}
		return type;
	}

	class Holder {
		TextView textView;
		ImageView delet;
	}
}
