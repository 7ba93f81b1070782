/*
 * Backs a RecyclerView in which each row is one MoveCalendar page. mList holds one list of
 * CalendarDay per page, and binding gives the page's calendar a new MoreSelectBlock, that page's
 * day list and the month of its first day. The number of rows equals the number of inner lists.
 */
package com.melvoza.independence.ui.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldezo.dlrbase.bean.CalendarDay;
import com.melvoza.independence.R;
import com.melvoza.independence.my_calendar.MoreSelectBlock;
import com.melvoza.independence.my_calendar.MoveCalendar;

import java.util.ArrayList;

public class JobCalendareAdapter extends RecyclerView.Adapter<JobCalendareAdapter.ViewHolder> {
    /**
     * Keeps the MoveCalendar found in the row layout so binding does not search for it again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        MoveCalendar moveCalendar;

        public ViewHolder(View v) {
            super(v);
            moveCalendar = (MoveCalendar) v.findViewById(R.id.calendar);
        }
    }

    /**
     * Stored by reference, so changes to the outer list show in getItemCount.
     */
    private ArrayList<ArrayList<CalendarDay>> mList;

    public JobCalendareAdapter(ArrayList<ArrayList<CalendarDay>> list) {
        this.mList = list;
    }

    @Override
    public JobCalendareAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is used for inflating, so the adapter needs no context of its own.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(JobCalendareAdapter.ViewHolder holder, int position) {

        // Each inner list must be non-empty. Its first entry's y and m pick the month, and the
        // whole list becomes that page's selectCalendarDays.
        ArrayList<CalendarDay> list = mList.get(position);
        // A new block is created on every bind, replacing the one a recycled calendar held for its
        // previous page.
        holder.moveCalendar.setBaseBlock(new MoreSelectBlock());
        // The inner list is shared by reference with mList, not copied.
        holder.moveCalendar.selectCalendarDays = list;
        CalendarDay dd1 = list.get(0);
        holder.moveCalendar.setMonth(dd1.y, dd1.m);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
