/*
 * Draws each IdNameBean as a day chip in the grid, showing its name and switching background and
 * text color on its choice flag. The adapter never changes choice itself: a tap passes the
 * position to the ISelectTime callback. In HousekeepTimeSelectActivity, that callback flips the
 * flag and refreshes the adapter.
 */
package com.melvoza.independence.module.housekeep;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class HousekeepTimeSelectAdapter extends AbstractAdapter<IdNameBean> {

    /**
     * Used to inflate rows and to look up the colors for the selected and unselected states.
     */
    private Context context;
    private ISelectTime iSelectTime;

    public HousekeepTimeSelectAdapter(Context context, List<IdNameBean> data , ISelectTime iSelectTime) {
        super(context, data);
        this.context = context;
        this.iSelectTime = iSelectTime;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Viewhode viewhode = null;
        View view = convertView;
        // Inflates only when no recycled view is given; the holder kept in the tag saves repeated
        // lookups.
        if (view == null) {
            viewhode = new Viewhode();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_housekeep_time_select, null);
            viewhode.tv_title = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(viewhode);
        } else {
            viewhode = (Viewhode) view.getTag();
        }
        IdNameBean idNameBean = listData.get(position);
        viewhode.tv_title.setText(idNameBean.getName());
        // Both branches set the background and the text color, so a recycled chip never keeps the
        // previous day's look.
        if (idNameBean.choice){
            viewhode.tv_title.setBackgroundResource(R.drawable.shape_corner_type_a);
            viewhode.tv_title.setTextColor(context.getResources().getColor(R.color.fffff_color));
        }else{
            viewhode.tv_title.setBackgroundResource(R.drawable.shape_corner_type);
            viewhode.tv_title.setTextColor(context.getResources().getColor(R.color.color_999999));
        }

        // Set again on each bind so that a recycled chip reports its current position.
        viewhode.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                iSelectTime.select(position);
            }
        });
        return view;
    }

    public static class Viewhode {
        TextView tv_title;

    }


    /**
     * Implemented by the screen that owns the data; position is the index into the adapter's list.
     */
    public interface ISelectTime{
        void select(int position);
    }

}
