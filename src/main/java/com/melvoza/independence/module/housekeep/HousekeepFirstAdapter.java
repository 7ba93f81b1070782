/*
 * A list adapter that shows one row per HousekeepAddressBean, with the address text and a delete
 * icon. Rows reuse inflated views through a tag-held holder. Deletes and a pull call go to the
 * presenter passed in at construction.
 */
package com.melvoza.independence.module.housekeep;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.mode.request.housekeep.HousekeepAddressBean;
import com.melvoza.independence.mvp.presenter.information.PerfectDataImp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class HousekeepFirstAdapter extends AbstractAdapter<HousekeepAddressBean> {

    /**
     * Every row uses this presenter for its delete and pull calls.
     */
    private PerfectDataImp.PerfectSecondPersenter perfectFirsPersenter;

    public HousekeepFirstAdapter(Context context, List<HousekeepAddressBean> list, PerfectDataImp.PerfectSecondPersenter persenter) {
        super(context, list);
        perfectFirsPersenter = persenter;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Viewhode viewhode;
        // A recycled row keeps its holder in the view's tag, so findViewById runs only when a row
        // is first inflated.
        if (view == null){
            viewhode = new Viewhode();
            // The row is inflated with no parent, so layout parameters from the row's root element
            // are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_housekeep_first, null);
            viewhode.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewhode.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            view.setTag(viewhode);
        }else{
            viewhode = (Viewhode) view.getTag();
        }
        //设置数据
        HousekeepAddressBean itemData = listData.get(position);
        // A new listener is set on each bind because the row may be recycled for another position,
        // and the listener captures the current position.
        viewhode.iv_delete.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The first argument is a fixed 1 and the second is this row's list index.
                perfectFirsPersenter.delete(1,position);
            }
        });
        viewhode.tv_title.setText(itemData.getAddress());
        // pull() runs every time a row is bound, so scrolling or a data refresh calls it once per
        // visible row.
        perfectFirsPersenter.pull();
        return view;
    }


    /**
     * Static holder with no reference to the adapter, so caching it in the view's tag does not
     * keep the adapter alive.
     */
    public static class Viewhode{
        TextView tv_title;
        ImageView iv_delete;
    }
}
