/*
 * Shows experience entries as rows of sub-type name and duration name, each with a delete icon
 * that can be hidden. The two constructors differ only in isCanDelete, which defaults to true.
 * getView reuses tag-cached rows and sets the icon's visibility on every bind. It sends icon taps
 * to the shared PerfectSecondPersenter as delete(3, position) and calls pull() on it at each bind.
 */
package com.melvoza.independence.mvp.adadpter.information;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.ExperienceBean;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.mvp.presenter.information.PerfectDataImp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class PerfectThirdAdapter extends AbstractAdapter<ExperienceBean> {
    /**
     * Fixed at construction and with no setter, so the icon state is the same for every row of one
     * adapter.
     */
    private boolean isCanDelete=true;
    private PerfectDataImp.PerfectSecondPersenter perfectSecondPersenter;

    public PerfectThirdAdapter(Context context, List<ExperienceBean> listData, PerfectDataImp.PerfectSecondPersenter perfectSecondPersenter) {
        super(context, listData);
        this.perfectSecondPersenter=perfectSecondPersenter;
    }

    public PerfectThirdAdapter(Context context, List<ExperienceBean> listData, PerfectDataImp.PerfectSecondPersenter perfectSecondPersenter,boolean isCanDelete) {
        super(context, listData);
        this.perfectSecondPersenter=perfectSecondPersenter;
        this.isCanDelete=isCanDelete;
    }

    public static class Viewhode {
        TextView tv_time;
        TextView tv_data;
        ImageView iv_delete;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        Viewhode viewhode;
        if (convertView == null) {
            viewhode = new Viewhode();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_perfectthird, null);
            // The holder fields tv_time and tv_data are bound to tv_leixing and tv_jingyan, which
            // show sub_type_name and duration_name.
            viewhode.tv_time = (TextView) view.findViewById(R.id.tv_leixing);
            viewhode.tv_data = (TextView) view.findViewById(R.id.tv_jingyan);
            viewhode.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            view.setTag(viewhode);
        } else {
            view = convertView;
            viewhode = (Viewhode) view.getTag();
        }
        // Visibility is set on each bind because a recycled row keeps its old state; INVISIBLE
        // rather than GONE keeps the icon's space in the layout.
        if(isCanDelete){
          viewhode.iv_delete.setVisibility(View.VISIBLE);
        }else{
          viewhode.iv_delete.setVisibility(View.INVISIBLE);
        }
        ExperienceBean addressinfo = listData.get(position);
        viewhode.tv_time.setText(addressinfo.sub_type_name);
        viewhode.tv_data.setText(addressinfo.duration_name);
        perfectSecondPersenter.pull();
        // The listener is attached whether or not the icon is shown.
        viewhode.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                perfectSecondPersenter.delete(3,position);
            }
        });

        return view;
    }

}
