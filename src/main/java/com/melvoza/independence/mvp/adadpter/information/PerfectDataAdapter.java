/*
 * Binds a list of IdNameBean items to selectable text rows, styles each row by its choice flag,
 * and sends taps back to the PerfectDataPersenter by row position. getView inflates a row once and
 * caches its TextView in a Viewhode tag. On every bind it resets the text, background, colour and
 * click listener, so a recycled row shows only its current item.
 */
package com.melvoza.independence.mvp.adadpter.information;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.mvp.presenter.information.PerfectDataImp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class PerfectDataAdapter extends AbstractAdapter<IdNameBean> {
    /**
     * Gets each row tap as a position; the adapter only reads choice and never sets it.
     */
    private PerfectDataImp.PerfectDataPersenter perfectDataPersenter;

    public PerfectDataAdapter(Context context, List<IdNameBean> listData,PerfectDataImp.PerfectDataPersenter perfectDataPersenter){
        super(context, listData);
        this.perfectDataPersenter=perfectDataPersenter;
    }

    public static class Viewhode{
        TextView tv_title;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        Viewhode viewhode;
        if (convertView == null){
            viewhode = new Viewhode();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_perfectdata,null);
            viewhode.tv_title=(TextView)view.findViewById(R.id.tv_title);
            view.setTag(viewhode);
        }else {
            view = convertView;
            viewhode = (Viewhode)view.getTag();
        }
        IdNameBean addressinfo = listData.get(position);
        viewhode.tv_title.setText(addressinfo.getName());
        // Both branches set background and colour so that a recycled row does not keep the styling
        // of the item it showed before.
        if(addressinfo.choice){
            viewhode.tv_title.setBackgroundResource(R.drawable.week_bgt);
            viewhode.tv_title.setTextColor(Color.parseColor("#ffffff"));
        }else{
            viewhode.tv_title.setBackgroundResource(R.drawable.week_bgf);
            viewhode.tv_title.setTextColor(Color.parseColor("#aaaaaa"));
        }

        // A new listener is set on each bind so that it captures the current final position; an
        // old listener would report the row's previous position.
        viewhode.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                perfectDataPersenter.Onclick(position);
            }
        });

        return view;
    }
}
