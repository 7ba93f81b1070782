/*
 * Lets the user choose weekdays in a grid and one time range, then returns them to the caller. The
 * weekday items come from PerfectDataImp; the adapter renders them and calls Onclick with an index
 * to toggle one. A TwoTimePickerView, opened from either time label, fills in the start and end of
 * timeBean. On confirm, onEdit checks that a range and at least one weekday are chosen, then
 * finishes with result 200 and the MvpTimeBean extra.
 */
package com.melvoza.independence.mvp.activity.information;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.gridview.MyGridView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.mode.TimeBean;
import com.melvoza.independence.mvp.adadpter.information.PerfectDataAdapter;
import com.melvoza.independence.mvp.mode.information.MvpTimeBean;
import com.melvoza.independence.mvp.presenter.information.PerfectDataImp;
import com.melvoza.independence.selectcity.TwoTimePickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class PerfectDataActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack, PerfectDataImp.PerfectDataPersenter, View.OnClickListener {
    private MyGridView myGridView;
    private PerfectDataImp perfectDataImp;
    private PerfectDataAdapter perfectDataAdapter;
    //星期
    private ArrayList<IdNameBean> weekData = new ArrayList<>();
    private TextView tv_start, tv_end;
    private TwoTimePickerView twoTimePickerView;
    /**
     * Collects the chosen range and weekdays across picker selections, and is reused if the user
     * confirms more than once.
     */
    private MvpTimeBean timeBean = new MvpTimeBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfectdata);
        init();

    }

    private void init() {
        setTitle("添加兼职时间");
        setEditTitle("确定", Color.parseColor("#ff473d"));
        setTopCallBack(this);
        myGridView = (MyGridView) findViewById(R.id.mygridview);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_start.setOnClickListener(this);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_end.setOnClickListener(this);
        perfectDataImp = new PerfectDataImp(this);
        // The adapter is built on this same list object, so choice flags toggled in Onclick show
        // up after notifyDataSetChanged.
        weekData = perfectDataImp.getData();
        perfectDataAdapter = new PerfectDataAdapter(this, weekData, this);

        myGridView.setAdapter(perfectDataAdapter);
        perfectDataAdapter.notifyDataSetChanged();
        twoTimePickerView = new TwoTimePickerView(this);
        twoTimePickerView.setOnTimeSelectListener(timeSelectListener);
    }

    /**
     * A field initializer, so the listener already exists when init registers it. A single
     * selection sets both the start and the end.
     */
    private TwoTimePickerView.OnTimeSelectListener timeSelectListener = new TwoTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(String string, TimeBean mTime) {
            timeBean.start = mTime.start_at;
            timeBean.end = mTime.end_at;
            // The views show HH:mm, while timeBean keeps the picker's raw values.
            tv_start.setText(TimeUtil.getCurrenttime(mTime.start_at, "HH:mm"));
            tv_end.setText(TimeUtil.getCurrenttime(mTime.end_at, "HH:mm"));
        }
    };

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onEdit() {
        ArrayList<Integer> dates = new ArrayList<>();
        if (timeBean.weekdays != null && timeBean.weekdays.size() != 0) {
            timeBean.weekdays.clear();
        }
        // A range counts as chosen once the picker has written text into both labels; until then
        // the confirm is refused.
        if (tv_start.getText().toString() == null || tv_start.getText().toString().equals("") || tv_end.getText().toString() == null || tv_end.getText().toString().equals("")) {
            toast("请选择时间段");
            return;
        }
        // Collects the ids of the checked items in list order; for example, checked items with ids
        // 1 and 3 give weekdays [1, 3].
        for (IdNameBean week : weekData) {
            if (week.choice) {
                dates.add(week.id);
            }
        }
        timeBean.weekdays = dates;
        if (timeBean.weekdays == null || timeBean.weekdays.size() == 0) {
            toast("请选择礼拜日");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("MvpTimeBean", timeBean);
        // The caller reads this back through result code 200 and the "MvpTimeBean" extra.
        setResult(200, intent);
        finish();
    }

    @Override
    public void Onclick(int i) {
        // i is an index into weekData supplied by the adapter; each tap flips that item's choice
        // flag.
        weekData.get(i).choice = !weekData.get(i).choice;
        perfectDataAdapter.notifyDataSetChanged();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        // Both labels open the same picker, since one selection fills both ends of the range.
        if (i == R.id.tv_start) {
            twoTimePickerView.show();

        } else if (i == R.id.tv_end) {
            twoTimePickerView.show();

        }
    }
}
