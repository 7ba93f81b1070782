/*
 * Attendance screen for one job, handed in as the "bean" extra; without it the screen opens
 * NoSignMvpActivity and finishes. job_id and job_address_id feed every SignMvpImp call: the punch
 * list for the chosen day, the days to mark in the calendar header and punch submission. The list,
 * the calendar marks and the punch result come back through setSignData, setTimeData and
 * punchSuccess. MyMvpWorkPresenter pages job beans into the PpWindowJob popup, and picking one
 * there swaps the ids and reloads.
 */
package com.melvoza.independence.module.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.CalendarDay;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.interfaces.WindowButton;
import com.melvoza.independence.mode.sign.SignListBean;
import com.melvoza.independence.module.management.MyMvpWorkPresenter;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.mvp.bean.MyMvpWorkBean;
import com.melvoza.independence.mvp.interfaces.sign.SignMvpPersenter;
import com.melvoza.independence.my_calendar.SignCalendar;
import com.melvoza.independence.my_calendar.SignSelectBlock;
import com.melvoza.independence.ui.activity.AttendanceActivity;
import com.melvoza.independence.ui.contract.MvpWorkListView;
import com.melvoza.independence.util.DialgTools;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡考勤
 */
public class SignMvpActivity extends TitleBackActivity implements SignMvpPersenter, View.OnClickListener, WindowButton, MvpWorkListView, PpWindowJob.OnItemClickListener {
    private ListView listView;
    private RelativeLayout btn_clock;
    private TextView tv_noneview;
    private SignMvpImp signMvpImp;
    /**
     * Rows shown by SignMvpAdapter; positions the adapter passes to onClick(int) index into this
     * list.
     */
    private ArrayList<SignListBean> signListData = new ArrayList<>();
    private SignMvpAdapter adapter;
    /**
     * The field named TextView holds the job title view and is rewritten when another job is
     * picked.
     */
    private TextView TextView;
    private DialgTools dialgTools = new DialgTools();
    /**
     * Timestamp of the day whose punches are listed; it starts at signMvpImp.getCurrentTime() and
     * changes only when a calendar day is tapped, so switching jobs keeps the same day.
     */
    private long timeDate;
    private SignCalendar sign;
    private MyMvpWorkPresenter myWorkPresenter;
    private PpWindowJob ppWindowJob;
    private int job_id;
    /**
     * Is 0 when a work bean has no sign-up address.
     */
    private int job_address_id;
    private RelativeLayout relative_layout;
    private TextView btn_qiehua;
    /**
     * Stays the bean the screen was opened with; picking another job does not replace it, so
     * test(View) always passes the first job on.
     */
    private MyMvpWorkBean myWorkBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signmvp);
        init();
    }

    /**
     * Forwards the current bean under the same "bean" key this screen reads.
     */
    public void test(View v) {
        startActivity(new Intent(this, AttendanceActivity.class).putExtra("bean",myWorkBean));
    }

    private void init() {
        setBack();
        setTitle("考勤");
        myWorkBean = (MyMvpWorkBean) getIntent().getSerializableExtra("bean");
        if (myWorkBean == null) {
            startActivity(new Intent(this, NoSignMvpActivity.class));
            this.finish();
            return;
        }
        // Both the extra and its sign-up address may be missing, so each level is null-checked
        // before reading the id.
        if (myWorkBean.getExtra() != null && myWorkBean.getExtra().getSign_up_job_address() != null) {
            job_address_id = myWorkBean.getExtra().getSign_up_job_address().getId();
        }
        job_id = myWorkBean.getId();
        signMvpImp = new SignMvpImp(this, this);
        ppWindowJob = new PpWindowJob(this, this);
        // Defaults to an empty list and takes the element at index 1 only when there are at least
        // two categories; with one category the presenter gets the empty list.
        List CategoryList = new ArrayList<>();
        if (MetaDataManager.getInstance(SignMvpActivity.this).getJob_mvp_categories().size() >= 2) {
            CategoryList = (List) MetaDataManager.getInstance(SignMvpActivity.this).getJob_mvp_categories().get(1);
        }
        myWorkPresenter = new MyMvpWorkPresenter(CategoryList, this, this);
        timeDate = signMvpImp.getCurrentTime();
        listView = (ListView) findViewById(R.id.lt_view);
        btn_clock = (RelativeLayout) findViewById(R.id.btn_clock);
        btn_clock.setOnClickListener(this);
        btn_qiehua = (TextView) findViewById(R.id.btn_qiehua);
        btn_qiehua.setOnClickListener(this);
        TextView = (TextView) findViewById(R.id.tv_title);
        TextView.setText(myWorkBean.getTitle());
        relative_layout = (RelativeLayout) findViewById(R.id.relative_layout);
        // Header and footer are added before setAdapter, which older Android versions require for
        // header and footer views.
        View head_view = LayoutInflater.from(this).inflate(R.layout.signmvp_head, null);
        sign = (SignCalendar) head_view.findViewById(R.id.sign);
        listView.addHeaderView(head_view);
        View foot_view = LayoutInflater.from(this).inflate(R.layout.signmvp_foot, null);
        // The footer's text serves as the empty-state message that setSignData shows or hides.
        tv_noneview = (TextView) foot_view.findViewById(R.id.tv_noneview);
        listView.addFooterView(foot_view);
        // The adapter gets this activity as its SignMvpPersenter so that row detail buttons reach
        // onClick(int).
        adapter = new SignMvpAdapter(this, signListData, this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        sign.setBaseBlock(new SignSelectBlock());
        sign.signCallBack = new SignCalendar.SignCallBack() {

            @Override
            public void getCursorDd(CalendarDay cursorCalendarDay) {
                // A tapped day becomes the new timeDate, and the list for that day is requested
                // with true so it replaces the rows shown.
                timeDate = CalendarDay.getTimestamp(cursorCalendarDay);
                signMvpImp.loadSignList(true, job_id, job_address_id, timeDate);

            }
        };
        // Loads calendar marks, location, the punch list for today and page one of jobs for the
        // popup.
        signMvpImp.getDateList(job_id, job_address_id);
        signMvpImp.getLocation();
        signMvpImp.loadSignList(true, job_id, job_address_id, timeDate);
        myWorkPresenter.loadMvpWork(true);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_clock:
                // Without working location the punch window is not shown; the dialog offers
                // settings through confirm() instead.
                if (!signMvpImp.isGPSoK()) {
                    dialgTools.showWindowButton(SignMvpActivity.this, "定位失败，请开启定位权限", "去开启", "取消", SignMvpActivity.this);
                    return;
                }
                dialgTools.showSignWindow(SignMvpActivity.this, SignMvpActivity.this);
                break;
            case R.id.btn_qiehua:
                showAsDropDown(ppWindowJob, relative_layout);
                break;

        }
    }

    @Override
    public void towork() {
        // Punch type 1 is the one the list and detail screens label as on-duty.
        signMvpImp.conmitPunchBean(signMvpImp.getPunchBean(job_id, job_address_id, 1));
    }

    @Override
    public void offwork() {
        // Type 2 falls in the non-1 case that those screens label as off-duty.
        signMvpImp.conmitPunchBean(signMvpImp.getPunchBean(job_id, job_address_id, 2));
    }


    @Override
    public void onClick(int position) {
        // position comes straight from SignMvpAdapter, whose positions index this list.
        SignListBean signListBean = signListData.get(position);
        startActivity(new Intent(this, SignDetailsMvpActivity.class).putExtra("SignListBean", signListBean));
    }


    @Override
    public void setSignData(Boolean isFirst, ArrayList<SignListBean> newsList) {

        // isFirst true empties the list before adding, so a fresh load replaces the rows; false
        // appends the next page to them.
        if (isFirst && signListData != null) {
            signListData.clear();
            adapter.notifyDataSetChanged();
        }

        for (int i = 0; i < newsList.size(); i++) {
            signListData.add(newsList.get(i));
            adapter.notifyDataSetChanged();
        }
        // Checked after appending, so an empty first load clears the rows and shows the
        // empty-state text.
        if (signListData == null || signListData.size() == 0) {
            tv_noneview.setVisibility(View.VISIBLE);
        } else {
            tv_noneview.setVisibility(View.GONE);
        }
    }

    @Override
    public void punchSuccess(SignListBean signBean) {
        // Reloads the selected day, which is not always today, then opens the success screen with
        // the returned bean.
        signMvpImp.loadSignList(true, job_id, job_address_id, timeDate);
        startActivity(new Intent(this, SignMvpSuccessActivity.class).putExtra("SignListBean", signBean));
    }

    @Override
    public void setTimeData(ArrayList<SignListBean> timeData) {
        // Marks each punch's day in the calendar, and the current day is always marked too.
        // Earlier marks are removed first.
        this.sign.selectCalendarDays.clear();
        for (SignListBean sign : timeData) {

            CalendarDay dd1 = CalendarDay.timestampToCalendarDay(sign.create_at);

            // Only y, m and d are copied into a new CalendarDay.
            CalendarDay add = new CalendarDay();
            add.y = dd1.y;
            add.m = dd1.m;
            add.d = dd1.d;

            this.sign.selectCalendarDays.add(add);
        }
        // Today's date is added after the punch days, so it is marked even when no punch exists
        // yet.
        CalendarDay cancel = CalendarDay.timestampToCalendarDay(signMvpImp.getCurrentTime());

        CalendarDay add = new CalendarDay();
        add.y = cancel.y;
        add.m = cancel.m;
        add.d = cancel.d;
        sign.selectCalendarDays.add(add);
        this.sign.invalidate();
    }

    @Override
    public void confirm() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request code 0 is the one onActivityResult matches to ask for location again.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so location is requested again however the settings
        // screen was left.
        if (requestCode == 0) {
            signMvpImp.getLocation();
        }
    }

    @Override
    public void address(String address, String addressType) {

    }

    @Override
    public void addressNoGps() {


    }

    @Override
    public void cancel() {


    }

    /**
     * Clears the list at once, then loads marked days and page one for the same chosen date.
     * job_address_id is reset to 0 if the new job has no sign-up address.
     */
    @Override
    public void onItemClick(MyMvpWorkBean stringBean) {
        // Clears at once so the old job's punches are not shown while the new job's list loads.
        if (signListData != null) {
            signListData.clear();
            adapter.notifyDataSetChanged();
        }

        if (stringBean.getExtra() != null && stringBean.getExtra().getSign_up_job_address() != null) {
            job_address_id = stringBean.getExtra().getSign_up_job_address().getId();
        } else {
            job_address_id = 0;
        }
        job_id = stringBean.getId();
        TextView.setText(stringBean.getTitle());
        signMvpImp.getDateList(job_id, job_address_id);
        signMvpImp.loadSignList(true, job_id, job_address_id, timeDate);


    }

    @Override
    public void load() {
        // PpWindowJob calls this when its list reaches the end. Here it asks for the next page of
        // jobs.
        myWorkPresenter.loadMvpWork(false);
    }

    @Override
    public void showNoData(boolean b) {

    }

    @Override
    public void closeUpProgress() {

    }

    @Override
    public void closeDownProgress(int currentPage) {

    }

    @Override
    public void showWorkList(List<MyMvpWorkBean> beanList, boolean isFinish) {
        // Each page of job beans is appended to the popup's list.
        ppWindowJob.setData(beanList);
    }
}
