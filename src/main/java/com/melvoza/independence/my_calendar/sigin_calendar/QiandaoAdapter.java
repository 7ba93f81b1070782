/*
 * RecyclerView adapter for a sign-in record list, with one calendar header at position 0 followed
 * by one row per SignListBean. The header's button expands its RiliFrameLayout and hides itself.
 * It then routes day taps to QiandaoClick.select and reports the current day through
 * QiandaoClick.open. close(), setRiliCallBack() and setSelectCalendarDays() act on the last Head
 * created, so the header must have been created through onCreateViewHolder first. Content rows
 * show the punch label, address and time, and forward detail clicks to the presenter.
 */
package com.melvoza.independence.my_calendar.sigin_calendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.CalendarDay;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.mode.sign.SignListBean;
import com.melvoza.independence.mvp.interfaces.sign.SignMvpPersenter;

import java.util.ArrayList;
import java.util.List;

public class QiandaoAdapter extends RecyclerView.Adapter {
    private List<SignListBean> data;
    QiandaoClick qiandaoClick;
    public boolean isOpen = false;
    /**
     * Assigned only when the header view holder is created. It stays null until then.
     */
    Head head;
    private SignMvpPersenter signMvpPersenter;

    public QiandaoAdapter(List<SignListBean> data, boolean isOpen, SignMvpPersenter signMvpPersenter, QiandaoClick qiandaoClick) {
        this.data = data;
        this.isOpen = isOpen;
        this.qiandaoClick = qiandaoClick;
        this.signMvpPersenter = signMvpPersenter;
    }
    /**
     * Collapses the calendar and shows the expand button again. It does not call
     * qiandaoClick.close.
     */
    public void close(){
        head.riliFrameLayout.close();
        head.button.setVisibility(View.VISIBLE);
    }

    public void setRiliCallBack(final RiliAdapter.RiliCallback callback){
        head.riliFrameLayout.setCallBack(callback);
    }
    public void setSelectCalendarDays(ArrayList<CalendarDay> selectDd){
        head.riliFrameLayout.setSelectDds(selectDd);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(context==null){
            context = parent.getContext();
        }
        if (viewType == ITEM_TYPE_CONTENT) {
            return  new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.qiandao_content_item,null));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qiandao_head_item,parent,false);
        head = new Head(view);
        return head;
    }

    private Context context;

    @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(isHeaderView(position)){
            // This local shadows the field and refers to the holder being bound.
            final Head head = (Head) holder;
            head.button.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    head.riliFrameLayout.open();
                    head.button.setVisibility(View.GONE);
                    // Replaces any callback set earlier through setRiliCallBack.
                    head.riliFrameLayout.setCallBack(new RiliAdapter.RiliCallback() {
                        @Override public void select(CalendarDay dd1) {
                            qiandaoClick.select(dd1);
                        }
                    });
                    // Passes the day currently selected in the SignCalendar.
                    qiandaoClick.open(head.riliFrameLayout.getSelectDd());
                }
            });
        }else {
            // The header occupies position 0, so data is indexed one lower. For example, position
            // 3 reads data index 2.
            final SignListBean bean = data.get(position-1);
            Holder hold = (Holder) holder;
            // punch_type 1 shows the clock-in label; any other value shows the clock-out label.
            if(bean.punch_type==1){
                hold.tv_state.setText("上班");
            }else{
                hold.tv_state.setText("下班");
            }
            hold.tv_adress.setText(bean.address);
            // "a hh:mm" gives the AM/PM marker followed by 12-hour time.
            hold.tv_time.setText(TimeUtil.timestampToString(bean.create_at,"a hh:mm"));
            hold.btn_signdetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter position, which counts the header, so the first record
                    // reports 1.
                    signMvpPersenter.onClick(position);
                }
            });
        }
    }
    public boolean isHeaderView(int position) {
        // With mHeaderCount at 1, only position 0 is the header.
        return mHeaderCount != 0 && (position < mHeaderCount);
    }

    private int mHeaderCount = 1;//头部View个数
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderCount) {
            return ITEM_TYPE_HEADER;
        }
        return ITEM_TYPE_CONTENT;
    }

    @Override public int getItemCount() {
        // One more than the record count, so an empty list still shows the header.
        return data.size()+mHeaderCount;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_adress,tv_state,tv_time;
        RelativeLayout btn_signdetails;
        public Holder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_adress = (TextView) view.findViewById(R.id.tv_adress);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            btn_signdetails = (RelativeLayout) view.findViewById(R.id.btn_signdetails);
        }
    }
    public class Head extends RecyclerView.ViewHolder {
        RiliFrameLayout riliFrameLayout;
        TextView button,mothTv;
        public Head(View view) {
            super(view);
            riliFrameLayout = (RiliFrameLayout) view.findViewById(R.id.viewpager);
            mothTv = (TextView) view.findViewById(R.id.mothTv);
            // Initial label comes from today, before any paging.
            mothTv.setText(getMothStr());
            // Each month change reported by the SignCalendar rewrites the label.
            riliFrameLayout.signCalendar.calendarCallback = new SignCalendar.SignCalendarCallback() {
                @Override public void getMoth(String moth) {
                    LogUtil.i("yjz","ymy:"+moth);
                    mothTv.setText(moth);
                }
            };
            button = (TextView) view.findViewById(R.id.button);
            // Starts collapsed to a single row.
            riliFrameLayout.close();
        }
        public String getMothStr(){
            TimeUtil timeUtil = new TimeUtil();
            CalendarDay dd1 = timeUtil.getToday();
            // Fills the year and month that getshowyear/getshowmouth report
            timeUtil.getDdList(dd1.y,dd1.m);
            // Builds the label from getshowyear, then 年, then getshowmouth plus 1, then 月.
            return timeUtil.getshowyear()+"年"+(timeUtil.getshowmouth()+1)+"月";
        }

    }
    /**
     * open and select are called from the header; close is declared for the implementer.
     */
    public interface QiandaoClick{
        void open(CalendarDay dd1);
        void close();
        void select(CalendarDay dd1);
    }
}
