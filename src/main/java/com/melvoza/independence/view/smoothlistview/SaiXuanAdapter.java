/*
 * Adapts a list of selectable id/name beans into rows that show each bean's name, red when the
 * bean is flagged selected and dark grey otherwise; rows are recycled, with a Holder kept in the
 * view tag to skip repeated lookups.
 */
package com.melvoza.independence.view.smoothlistview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.BaseSelectIdNameBean;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;

import java.util.List;

public class SaiXuanAdapter extends AbstractAdapter<BaseSelectIdNameBean> {

	public SaiXuanAdapter(Context context, List<BaseSelectIdNameBean> list) {
		super(context,list);
	}

	@Override
	public View getView(int index, View v, ViewGroup parent) {
		Holder holder;
		// A recycled row already carries its Holder in the tag, so the lookup by id happens only
		// after a fresh inflate.
		if (v == null) {
			v = inflate(R.layout.saixuan_item);
			holder = new Holder();
			holder.textView = (TextView) v.findViewById(R.id.text);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}
		holder.textView.setText(listData.get(index).getName());

		// Both branches set a colour so a recycled row never keeps the previous item's highlight.
		if (listData.get(index).isSelect){
			holder.textView.setTextColor(Color.parseColor("#ff473d"));
		}else{
			holder.textView.setTextColor(Color.parseColor("#313131"));
		}
		return v;
	}

	class Holder {
		TextView textView;
	}
}
