/*
 * Lists a job's time slots as start and end in HH:mm, each with a selection icon. Taps on the icon
 * are passed to a SelectedTime callback with the row position, and the adapter changes no
 * selection state itself. The icon image follows each bean's selected flag and is hidden when
 * there is only one slot. Rows are recycled through a holder kept in the view's tag.
 */
package com.melvoza.independence.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.response.DetailsBean;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class Job_TimeAdapter extends AbstractAdapter<DetailsBean.JobTimesBean> {
    /**
     * Receives the tapped position; changing selected flags and redrawing are left to the
     * receiver.
     */
    private SelectedTime selectedTime;

    public Job_TimeAdapter(Context context, List<DetailsBean.JobTimesBean> datas, SelectedTime selectedTime) {
        super(context, datas);
        this.selectedTime = selectedTime;
    }

    /**
     * Implemented by the list's owner to learn which slot's icon was tapped.
     */
    public interface SelectedTime{
        void selectedTime(int position);
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final Viewhode viewhode;
        if (view == null) {
            viewhode = new Viewhode();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_jobtime, null);
            viewhode.tv_time = (TextView) view.findViewById(R.id.tv_starttime);
            viewhode.btn_time = (ImageView) view.findViewById(R.id.btn_imaege);
            view.setTag(viewhode);
        } else {
            viewhode = (Viewhode) view.getTag();
        }
        DetailsBean.JobTimesBean jobTimesBean = listData.get(position);
        // With only one slot there is nothing to choose between, so the icon is hidden; with two
        // or more it is shown on every row.
        if (listData.size() == 1){
            viewhode.btn_time.setVisibility(View.GONE);
        }else {
            viewhode.btn_time.setVisibility(View.VISIBLE);
        }
        // Both branches set an image, so a recycled row never keeps the previous slot's state.
        if (jobTimesBean.selected){
            viewhode.btn_time.setImageResource(R.drawable.selected_true);
        }else {
            viewhode.btn_time.setImageResource(R.drawable.selected_flase);

        }
        // position is final so the listener can capture it, and a new listener on each bind makes
        // a recycled row report its current position.
        viewhode.btn_time.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                selectedTime.selectedTime(position);
            }
        });
        // Both times go through TimeUtil.getCurrenttime with pattern HH:mm, so a slot from 09:00
        // to 18:00 shows "09:00 － 18:00" with a full-width dash.
        viewhode.tv_time.setText(TimeUtil.getCurrenttime(jobTimesBean.start_at.longValue(), "HH:mm") + " － " + TimeUtil.getCurrenttime(jobTimesBean.end_at.longValue(), "HH:mm"));
        return view;
    }

    public static class Viewhode {
        TextView tv_time;
        ImageView btn_time;
    }
}
