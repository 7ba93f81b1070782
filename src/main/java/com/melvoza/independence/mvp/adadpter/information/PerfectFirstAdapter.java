/*
 * Shows AddressInfo entries as rows, each with its address text and a delete icon, using the same
 * inflate-once, tag-cached holder scheme. Taps on the icon go to the shared PerfectSecondPersenter
 * as delete(1, position), where 1 identifies this list. pull() is called on that presenter each
 * time a row is bound.
 */
package com.melvoza.independence.mvp.adadpter.information;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.location.AddressInfo;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.mvp.presenter.information.PerfectDataImp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class PerfectFirstAdapter extends AbstractAdapter<AddressInfo> {
    private PerfectDataImp.PerfectSecondPersenter perfectFirsPersenter;

    public PerfectFirstAdapter(Context context, List<AddressInfo> listData,PerfectDataImp.PerfectSecondPersenter perfectFirsPersenter){
        super(context, listData);
        this.perfectFirsPersenter=perfectFirsPersenter;
    }

    public static class Viewhode{
        TextView tv_title;
        ImageView iv_delete;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        Viewhode viewhode;
        // The holder caches both child views, so binds after the first skip findViewById.
        if (convertView == null){
            viewhode = new Viewhode();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_perfectfirst,null);
            viewhode.tv_title=(TextView)view.findViewById(R.id.tv_title);
            viewhode.iv_delete=(ImageView)view.findViewById(R.id.iv_delete);
            view.setTag(viewhode);
        }else {
            view = convertView;
            viewhode = (Viewhode)view.getTag();
        }
        AddressInfo addressinfo = listData.get(position);
        // The listener is set on every bind, so the captured position follows the item now shown
        // in a recycled row.
        viewhode.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                perfectFirsPersenter.delete(1,position);
            }
        });
        viewhode.tv_title.setText(addressinfo.getAddress());

        // This runs on every row bind, including recycled rows and repeated layout passes, not
        // once per data change.
        perfectFirsPersenter.pull();

        return view;
    }


}
