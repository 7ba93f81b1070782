/*
 * Lets the user build one working-time slot by tapping weekdays in a grid and picking start and
 * end times on four wheels, then returns it to the caller. The seven day entries live in weekData,
 * a list shared with the grid adapter; taps come back through select, which flips an entry's
 * choice flag and redraws the grid. On the complete button, onClick reads the wheels, converts
 * both times to seconds of the day, gathers the chosen day ids into timeBean, and finishes with
 * result code 200 and the bean under the "MvpTimeBean" extra. With no day chosen it shows a toast
 * and stays open.
 */
package com.melvoza.independence.module.housekeep;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.uiview.gridview.MyGridView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.mode.request.housekeep.HousekeepTimeBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;

public class HousekeepTimeSelectActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack, HousekeepTimeSelectAdapter.ISelectTime {


    @BindView(R.id.mygridview)
    MyGridView myGridView;
    @BindView(R.id.start_hour_wheelview)
    WheelView startHourWheelview;
    @BindView(R.id.start_minute_wheelview)
    WheelView startMinuteWheelview;
    @BindView(R.id.end_hour_wheelview)
    WheelView endHourWheelview;
    @BindView(R.id.end_minute_wheelview)
    WheelView endMinuteWheelview;
    @BindView(R.id.layout_complete)
    LinearLayout layoutComplete;
    private HousekeepTimeSelectAdapter adapter;


    /**
     * Day ids 0 to 6 pair by index with weekStr, Monday first; these ids become the values in
     * daysCanWork.
     */
    public   int[] weekId = {0, 1, 2, 3, 4,5,6};

    public   String[] weekStr ={"周一","周二","周三","周四","周五","周六","周日"};

    /**
     * The same list object is handed to the adapter, so the choice flags set in select are what
     * the grid draws.
     */
    private ArrayList<IdNameBean> weekData = new ArrayList<>();


    /**
     * One bean is reused for every press of complete; its fields are overwritten each time.
     */
    private HousekeepTimeBean timeBean = new HousekeepTimeBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housekeep_time_select);
        // Binding must follow setContentView because the views are looked up in the window's
        // content.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // One style object is shared by all four wheels.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.holoBorderColor = Color.parseColor("#D1D1D1");
        style.selectedTextColor = Color.parseColor("#464646");
        style.textColor = Color.parseColor("#D1D1D1");
        setTitle("添加可工作时间");
        setTopCallBack(this);
        // Fills weekData before the adapter is created, so the grid starts with all seven days.
        getData();
        adapter = new HousekeepTimeSelectAdapter(this, weekData, this);
        myGridView.setAdapter(adapter);

        //时
        startHourWheelview.setWheelAdapter(new ArrayWheelAdapter(this));
        startHourWheelview.setSkin(WheelView.Skin.Holo);
        startHourWheelview.setWheelData(creatHours());// 数据集合
        startHourWheelview.setStyle(style);
        startHourWheelview.setLoop(true);
        // Hours run "00" to "23", so index 9 preselects "09" as the default start; looping lets
        // the wheel wrap from 23 back to 00.
        startHourWheelview.setSelection(9);
        startHourWheelview.setWheelSize(5);

        //分
        startMinuteWheelview.setWheelAdapter(new ArrayWheelAdapter(this));
        startMinuteWheelview.setSkin(WheelView.Skin.Holo);
        startMinuteWheelview.setWheelData(creatMinutes());// 数据集合
        startMinuteWheelview.setStyle(style);

        //时
        endHourWheelview.setWheelAdapter(new ArrayWheelAdapter(this));
        endHourWheelview.setSkin(WheelView.Skin.Holo);
        endHourWheelview.setStyle(style);
        endHourWheelview.setWheelData(creatHours());// 数据集合
        endHourWheelview.setLoop(true);
        // Index 18 preselects "18" as the default end hour.
        endHourWheelview.setSelection(18);
        endHourWheelview.setWheelSize(5);

        //分
        endMinuteWheelview.setWheelAdapter(new ArrayWheelAdapter(this));
        endMinuteWheelview.setSkin(WheelView.Skin.Holo);
        endMinuteWheelview.setStyle(style);
        endMinuteWheelview.setWheelData(creatMinutes());// 数据集合
    }

    private ArrayList creatStartHours() {
        ArrayList list = new ArrayList<>();

        for (int i = 9; i < 15; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add("" + i);
            }

        }
        for (int i = 0; i < 9; i++) {
            list.add("0" + i);

        }
        return list;
    }

    /**
     * Produces two-digit strings, zero-padded below ten, which parse back to numbers with
     * Integer.valueOf in onClick.
     */
    private ArrayList creatHours() {
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add("" + i);
            }

        }
        return list;
    }
    private ArrayList creatMinutes() {
        ArrayList list = new ArrayList<>();
        list.add("00");
        list.add("15");
        list.add("30");
        list.add("45");
        return list;
    }
    /**
     * Appends one entry per day id on each call, so a second call would add seven duplicates.
     */
    public  ArrayList<IdNameBean> getData(){
        for (int i = 0; i < weekId.length; i++) {
            IdNameBean idNameBean=new IdNameBean();
            idNameBean.setId(weekId[i]);
            idNameBean.setName(weekStr[i]);
            weekData.add(idNameBean);
        }
        return weekData;
    }

    @OnClick({R.id.layout_complete})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.layout_complete:
                ArrayList<Integer> list = new ArrayList<>();
                //选中的时间
                if(timeBean.daysCanWork != null && timeBean.daysCanWork.size() != 0){
                    timeBean.daysCanWork.clear();
                }
                String startHourStr = (String) startHourWheelview.getSelectionItem();
                String startMinuteStr = (String) startMinuteWheelview.getSelectionItem();
                String endHourStr = (String) endHourWheelview.getSelectionItem();
                String endMinuteStr = (String) endMinuteWheelview.getSelectionItem();
                // Converts to seconds since midnight: a start of "09" and "30" gives 9*3600 +
                // 30*60 = 34200. The times are stored before the day check, so a rejected press
                // still updates them on the bean.
                timeBean.beginSecondOfDay = Integer.valueOf(startHourStr) * 60 * 60 + Integer.valueOf(startMinuteStr) * 60;
                timeBean.endSecondOfDay = Integer.valueOf(endHourStr) * 60 * 60 + Integer.valueOf(endMinuteStr) * 60;
                // Days are gathered in weekData order, so daysCanWork is sorted Monday first
                // whatever order they were tapped in; tapping Friday then Monday yields [0, 4].
                for (IdNameBean idNameBean : weekData) {
                    if (idNameBean.choice) {
                        list.add(idNameBean.id);
                    }
                }
                timeBean.daysCanWork = list;

                // With no day chosen, the toast asks the user to select working time, and the
                // screen stays open without setting a result.
                if (timeBean.daysCanWork.size()==0){
                    toast("请选择可工作时间");
                    return;
                }
                if (timeBean.daysCanWork==null){
                    toast("请选择可工作时间段");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("MvpTimeBean", timeBean);
                // The caller must check for result code 200 and read the bean from the
                // "MvpTimeBean" extra.
                setResult(200, intent);
                finish();
                break;
        }
    }




    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onEdit() {

    }

    @Override
    public void select(int position) {
        // Toggles the tapped day and redraws the whole grid so its colors follow the flag.
        weekData.get(position).choice = !weekData.get(position).choice;
        adapter.notifyDataSetChanged();
    }
}
