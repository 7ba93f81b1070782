/*
 * Renders each job time slot as one list row that shows the start and end times, reusing inflated
 * rows through a holder kept in the view's tag. Rows alternate alignment by position. The list
 * itself is held by the base adapter as listData.
 */
package com.melvoza.independence.module.work;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.response.DetailsBean;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;

import java.util.List;

public class DetailTimeAdapter extends AbstractAdapter<DetailsBean.JobTimesBean> {
    /**
     * Kept so that getView can inflate rows from this context.
     */
    private Context mcontext;

    public DetailTimeAdapter(Context context, List<DetailsBean.JobTimesBean> list) {
        super(context, list);
        this.mcontext = context;

    }

    /**
     * Caches a row's child views so that a recycled row skips the findViewById lookups.
     */
    public static class Viewhode {
        TextView tv_start;
        TextView tv_end;
        RelativeLayout relativeLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewhode viewhode;
        if (convertView == null) {
            viewhode = new Viewhode();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.adapterdetails_time, null);
            viewhode.tv_start = (TextView) convertView.findViewById(R.id.tv_starttime);
            viewhode.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relayout);
            // Stores the holder on the row, so the else branch below can recover it when the row
            // is recycled.
            convertView.setTag(viewhode);
        } else {
            viewhode = (Viewhode) convertView.getTag();
        }
        // Even positions such as 0 and 2 align left, and odd positions such as 1 and 3 are
        // centred.
        if (position % 2 == 0) {

            viewhode.relativeLayout.setGravity(Gravity.LEFT);
        } else {
            viewhode.relativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        DetailsBean.JobTimesBean jobTimesBean = listData.get(position);
        // Passes start_at and end_at each through TimeUtil.getCurrenttime with the "HH:mm"
        // pattern, then joins them with a full-width dash.
        viewhode.tv_start.setText(TimeUtil.getCurrenttime(jobTimesBean.start_at, "HH:mm") + " － " + TimeUtil.getCurrenttime(jobTimesBean.end_at, "HH:mm"));
        return convertView;
    }
}
