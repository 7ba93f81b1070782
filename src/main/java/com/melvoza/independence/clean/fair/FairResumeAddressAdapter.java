/*
 * Row adapter over AddressesBean: getView shows each item's address text in a plain TextView.
 */
package com.melvoza.independence.clean.fair;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;

import java.util.List;

/**
 * The resume's work addresses, one line each.
 */
public class FairResumeAddressAdapter extends AbstractAdapter<FairResumeBean.AddressesBean> {

    public FairResumeAddressAdapter(Context context, List<FairResumeBean.AddressesBean> listData) {
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused, and any other view, or null, is replaced by a new row
        // from ZphResumeStrAdapter.line.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : ZphResumeStrAdapter.line(context);
        textView.setText(getItem(position).getAddress());
        // The colour is set on every bind, so a reused row never keeps another colour.
        textView.setTextColor(Color.parseColor("#333333"));
        return textView;
    }
}
