/*
 * RecyclerView adapter that binds one month-grid cell per RiliBean. Each cell shows its day
 * number, blank outside the month, and a dot for today. Its background is picked from selectDd and
 * selectCalendarDays. Tapping an in-month cell moves selectDd to that day, reports it through the
 * callback and rebinds every cell, so only one cell stays red.
 */
package com.melvoza.independence.my_calendar.sigin_calendar;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.CalendarDay;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.melvoza.independence.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A cell gets a red background if it equals selectDd, or a pink one if it matches an entry of
 * selectCalendarDays.
 */
public class RiliAdapter extends RecyclerView.Adapter<RiliAdapter.RiliView> {
    public List<RiliBean> data;
    public RiliCallback callback;
    /**
     * Null unless isUseNow was true or a caller sets it. While it is null, clicks are ignored.
     */
    public CalendarDay selectDd;
    private ArrayList<CalendarDay> selectCalendarDays ;
    CalendarDay today;
    public RiliAdapter( List<RiliBean> data,ArrayList<CalendarDay> selectCalendarDays,boolean isUseNow) {
        this.data = data;
        this.selectCalendarDays = selectCalendarDays;
        // today is taken once, when the adapter is built.
        today = new TimeUtil().getToday();
        TimeUtil timeUtil = new TimeUtil();
        if(isUseNow){
            selectDd = timeUtil.getToday();
        }
    }
    @Override public RiliView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RiliView( LayoutInflater.from(parent.getContext()).inflate(R.layout.sign_rili_item,null));
    }

    @Override public void onBindViewHolder(RiliView holder, int position) {
        final RiliBean bean = data.get(position);
        if (bean.dd1.outsideMonth) {
            // outsideMonth cells show no number.
            holder.text.setText("");
        }else{
            holder.text.setText(bean.dd1.d+"");
        }
        boolean isOpenRed = today.isseclet(bean.dd1);

        if(isOpenRed){
            holder.red_dian.setVisibility(View.VISIBLE);
        }else{
            holder.red_dian.setVisibility(View.GONE);
        }
        // Holders are recycled, so the background is reset first. Otherwise a reused view would
        // keep an earlier red or pink circle.
        holder.rl.setBackgroundDrawable(holder.defaultBg);
        // The red selection takes precedence; the pink list is checked only for cells that are not
        // selectDd.
        if(selectDd!=null&&bean.dd1.isseclet(selectDd)){
            if(selectDd.isseclet(bean.dd1))
                holder.rl.setBackgroundResource(R.drawable.rili_red_yuan);
        }else if(selectCalendarDays!=null) {
            // The loop does not break, so repeated matches just set the same drawable again.
            for (int i = 0; i < selectCalendarDays.size(); i++) {
                if (bean.dd1.isseclet(selectCalendarDays.get(i))) {
                    holder.rl.setBackgroundResource(R.drawable.rili_fen_yuan);
                }
            }
        }
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A click needs a callback, a non-null selectDd and a cell that is not outsideMonth.
                if(callback!=null&&selectDd!=null&&!bean.dd1.outsideMonth) {
                    // Rebinding all cells is what clears the red background from the previously
                    // selected day.
                    selectDd = bean.dd1;
                    callback.select(bean.dd1);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override public int getItemCount() {
        return data.size();
    }
    class RiliView extends RecyclerView.ViewHolder {
        TextView text,red_dian;
        RelativeLayout rl;
        Drawable defaultBg;
        public RiliView(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);
            rl = (RelativeLayout) view.findViewById(R.id.rl);
            // Captured before any change so onBindViewHolder can restore it.
            defaultBg = rl.getBackground();
            red_dian = (TextView) view.findViewById(R.id.red_dian);
        }
    }
    public interface RiliCallback{
        void select(CalendarDay dd1);
    }
}
