/*
 * Attendance screen where the user checks in and out for one job and reviews past check-ins on a
 * calendar. The job comes from the launching intent; without one the screen hands off to
 * NoSignMvpActivity and stops. SignMvpImp does the location and check-in requests and answers
 * through the SignMvpPersenter callbacks here, which fill the record list and the calendar marks.
 * MyMvpWorkPresenter loads the job list shown in the PpWindowJob picker, and picking a job
 * re-queries everything for it. job_id, job_address_id, timeDate and isOpen are shared state that
 * every reload reads.
 */
package com.melvoza.independence.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.TimeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.teldezo.dlrbase.bean.CalendarDay;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.interfaces.WindowButton;
import com.melvoza.independence.mode.sign.SignListBean;
import com.melvoza.independence.module.checkin.NoSignMvpActivity;
import com.melvoza.independence.module.checkin.PpWindowJob;
import com.melvoza.independence.module.checkin.SignDetailsMvpActivity;
import com.melvoza.independence.module.checkin.SignMvpImp;
import com.melvoza.independence.module.management.MyMvpWorkPresenter;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.mvp.bean.MyMvpWorkBean;
import com.melvoza.independence.mvp.interfaces.sign.SignMvpPersenter;
import com.melvoza.independence.my_calendar.sigin_calendar.QiandaoAdapter;
import com.melvoza.independence.ui.contract.MvpWorkListView;
import com.melvoza.independence.util.DialgTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 考勤
 */

public class AttendanceActivity extends TitleBackActivity implements
        ViewPager.OnPageChangeListener, QiandaoAdapter.QiandaoClick, SignMvpPersenter,
        WindowButton, PpWindowJob.OnItemClickListener, MvpWorkListView, View.OnClickListener {

    ImageView back;
    TextView jobtv;
    TextView addresstv;
    TextView addresstv1;
    TextView tixingtv;
    RecyclerView recyclerView;
    TextView nodata;
    ImageView xiaodaka;
    LinearLayout dakaLl;
    RelativeLayout top_rl;
    TextView dakaTv;
    TextView now_time;

    /**
     * Moved by onPageSelected as index + position - 2, so position 3 adds one and position 1 takes
     * one away.
     */
    int index = 0;
    List<SignListBean> data = new ArrayList<>();
    QiandaoAdapter qiandaoAdapter;
    ArrayList<CalendarDay> selectCalendarDays = new ArrayList<>();

    /**
     * Chooses the check-in type sent by daka: true sends 1 (start of work), false sends 2.
     */
    boolean isStartWork = true;
    ImageView switchView;
    private MyMvpWorkPresenter myWorkPresenter;
    private PpWindowJob ppWindowJob;

    /**
     * Stays 0 when the job has no sign-up address.
     */
    private int job_address_id;
    private int job_id;
    private MyMvpWorkBean myWorkBean;
    private SignMvpImp signMvpImp;
    /**
     * Timestamp of the day whose records are shown; starts at SignMvpImp's current time and
     * changes with calendar taps.
     */
    private long timeDate;


    // Refreshes the clock every 20 seconds
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Pattern "a h:mm" gives the am/pm marker before a 12-hour time, for example "PM 2:05"
            // in an English locale.
            now_time.setText(TimeUtils.date2String(new Date(System.currentTimeMillis()), new SimpleDateFormat("a h:mm")));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Queues the next tick on this handler, so the clock keeps updating every 20 s
                    // until onDestroy clears the queue.
                    handler.sendEmptyMessageDelayed(1,20000);
                }
            }).start();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        xiaodaka = (ImageView) findViewById(R.id.xiaodaka);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        dakaLl = (LinearLayout) findViewById(R.id.dakaLl);
        // The adapter is attached before the intent check, so the list has its adapter even when
        // the screen closes at once.
        qiandaoAdapter = new QiandaoAdapter(data, false, this, this);
        recyclerView.setAdapter(qiandaoAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initMyWorkBean();
        // initMyWorkBean has already started NoSignMvpActivity and called finish(); the handler,
        // signMvpImp and presenter are never created on this path.
        if (myWorkBean == null) {
            return;
        }
        initView();
        initMvpImp();
        ppWindowJob = new PpWindowJob(this, this);

        List jobs = new ArrayList<>();
        // Uses the second job category list when at least two exist, otherwise an empty list.
        jobs = MetaDataManager.getInstance(this).getJob_mvp_categories().size() >= 2 ? (List) MetaDataManager.getInstance(this).getJob_mvp_categories().get(1) : jobs;
        myWorkPresenter = new MyMvpWorkPresenter(jobs, AttendanceActivity.this, this);
        myWorkPresenter.loadMvpWork(true);
    }

    private void initMyWorkBean() {

        myWorkBean = (MyMvpWorkBean) getIntent().getSerializableExtra("bean");
        if (myWorkBean == null) {
            startActivity(new Intent(this, NoSignMvpActivity.class));
            finish();
            return;
        }
        if(myWorkBean.getExtra()!=null&&myWorkBean.getExtra().getSign_up_job_address()!=null){
            job_address_id = myWorkBean.getExtra().getSign_up_job_address().getId();
        }
        // Without an address the previous job_address_id is kept, which is 0 on first launch.
        job_id = myWorkBean.getId();
    }


    private void initMvpImp() {

        signMvpImp = new SignMvpImp(this, this);
        // Set before any query so that select() and onItemClick() have a day to load even before a
        // calendar tap.
        timeDate = signMvpImp.getCurrentTime();//当前请求日期
        signMvpImp.getDateList(job_id,job_address_id);
        signMvpImp.getLocation();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(titleOnclick);
        jobtv = (TextView) findViewById(R.id.jobtv);
        jobtv.setText(myWorkBean.getTitle());
        jobtv.setOnClickListener(titleOnclick);
        tixingtv = (TextView) findViewById(R.id.tixingtv);
        top_rl = (RelativeLayout) findViewById(R.id.top_rl);
        top_rl.setOnClickListener(titleOnclick);

        // The first tick comes 10 ms later from the message queue, after onCreate returns, so
        // now_time (found below) is set by then.
        handler.sendEmptyMessageDelayed(1,10);
        addresstv = (TextView) findViewById(R.id.addresstv);
        addresstv.setOnClickListener(this);
        addresstv1 = (TextView) findViewById(R.id.addresstv1);
        switchView = (ImageView) findViewById(R.id.switchView);
        switchView.setOnClickListener(this);
        nodata = (TextView) findViewById(R.id.nodata);
        now_time = (TextView) findViewById(R.id.now_time);
        dakaTv = (TextView) findViewById(R.id.dakaview);

    }

    public void test(View view) {
    }

    /**
     * Puts the screen back to its collapsed state: calendar closed, records cleared, big check-in
     * panel shown, small one and empty label hidden.
     */
    public void test1(View v) {
        isOpen = false;
        qiandaoAdapter.close();
        data.clear();
        qiandaoAdapter.notifyDataSetChanged();
        dakaLl.setVisibility(View.VISIBLE);
        xiaodaka.setVisibility(View.GONE);
        nodata.setVisibility(View.GONE);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        LogUtil.e("yjz", position + "____");
        index = index + position - 2;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void open(CalendarDay dd) {
        // Set before the load, so the setSignData answer is treated as open and may show the empty
        // label.
        isOpen = true;
        timeDate = dd.getTimestamp();
        signMvpImp.loadSignList(true, job_id, job_address_id, timeDate);
        dakaLl.setVisibility(View.INVISIBLE);
        xiaodaka.setVisibility(View.VISIBLE);
    }

    @Override
    public void select(CalendarDay dd) {
        timeDate = dd.getTimestamp();
        // While collapsed only the day is remembered; it is loaded on the next open or job change.
        if (isOpen) {
            signMvpImp.loadSignList(true, job_id, job_address_id, timeDate);
        }
    }


    // Punch type: 1 = start of work, 2 = end of work
    public void daka(View v) {
            // Drops taps less than a second after the last one that was sent: with the last at
            // 5000 ms, a tap at 5800 is ignored and one at 6000 goes through.
            if (System.currentTimeMillis() - mLasttime < 1000) {
                return;
            }
            mLasttime = System.currentTimeMillis();
            if (isStartWork)
                signMvpImp.conmitPunchBean(signMvpImp.getPunchBean(job_id, job_address_id, 1));
            else
                signMvpImp.conmitPunchBean(signMvpImp.getPunchBean(job_id, job_address_id, 2));

    }

    private boolean isOpen = false;

    @Override
    public void onClick(int i) {

        // Positions are one past the list index: i = 1 opens data.get(0).
        SignListBean signBean = data.get(i-1);
        startActivity(new Intent(this, SignDetailsMvpActivity.class).putExtra("SignListBean", signBean));
    }

    @Override
    public void setSignData(Boolean nodata, ArrayList<SignListBean> adapterData) {
        data.clear();
        data.addAll(adapterData);
        qiandaoAdapter.notifyDataSetChanged();
        if (isOpen && data.size() == 0) {
            this.nodata.setVisibility(View.VISIBLE);
        } else {
            this.nodata.setVisibility(View.GONE);
        }


    }

    @Override
    public void punchSuccess(SignListBean signListBean) {

        // Switches to the success label and hides the clock; the switch button puts the ready
        // state back.
        setDakaView(false);

    }

    @Override
    public void setTimeData(ArrayList<SignListBean> list) {


        // Replaced on each call, not merged.
        selectCalendarDays.clear();
        for (SignListBean signListBean : list) {
            CalendarDay timeD = CalendarDay.timestampToCalendarDay(signListBean.create_at);
            // Copies only year, month and day, so every record on one day maps to the same date
            // however its time differs.
            CalendarDay dd1 = new CalendarDay();
            dd1.y = timeD.y;
            dd1.m = timeD.m;
            dd1.d = timeD.d;
            selectCalendarDays.add(dd1);

        }
        qiandaoAdapter.setSelectCalendarDays(selectCalendarDays);
    }

    private DialgTools dialgTools = new DialgTools();

    @Override
    public void address(String address, String extra) {
        addresstv.setText(address);
        addresstv1.setText(extra);
    }

    @Override
    public void addressNoGps() {
        // This prompt sits in addresstv, whose tap checks GPS again in onClick.
        addresstv.setText("点击重新定位");
        addresstv1.setText("");
    }


    @Override
    public void onItemClick(MyMvpWorkBean instance) {
        // Old records are cleared at once so the previous job's entries don't show while the new
        // ones load.
        if(data!=null){
            data.clear();
            qiandaoAdapter.notifyDataSetChanged();
        }
        if(instance.getExtra()!=null&&instance.getExtra().getSign_up_job_address()!=null){
            job_address_id = instance.getExtra().getSign_up_job_address().getId();
        } else {
            // Reset here, unlike initMyWorkBean, so a job without an address never reuses the last
            // job's id.
            job_address_id = 0;
        }
        job_id = instance.getId();
        jobtv.setText(instance.getTitle());
        signMvpImp.getDateList(job_id,job_address_id);
        if (isOpen) {
            // Reloads the day in timeDate for the new job.
            signMvpImp.loadSignList(true, job_id, job_address_id, timeDate);
        }
    }

    View.OnClickListener titleOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // top_rl is registered with this listener too but matches no case, so its taps do
            // nothing.
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.jobtv:
                    showAsDropDown(ppWindowJob, top_rl);
                    break;
            }
        }
    };
    private long mLasttime = 0;

    /**
     * Shows the job picker under the title bar. From API 24 on a MATCH_PARENT popup would cover the
     * bar, so its height is cut to the space left below the anchor.
     */
    public void showAsDropDown(PopupWindow popupWindow, View view) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // Space below the anchor: a 1920-pixel screen with the bar ending at 200 gives a
            // 1720-pixel popup.
            int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(h);
        }
        popupWindow.showAsDropDown(view);
        VdsAgent.showAsDropDown(popupWindow, view);
    }

    @Override
    public void showWorkList(List<MyMvpWorkBean> datas, boolean isNetDatas) {
        // The job picker's contents come only from here.
        ppWindowJob.setData(datas);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending clock ticks so none run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        // Null when onCreate stopped early for a missing bean.
        if (signMvpImp != null) {
            signMvpImp.stopLocation();
        }
    }

    @Override
    public void towork() {

    }

    @Override
    public void offwork() {

    }

    @Override
    public void load() {
        // Passes false, where the first load in onCreate passes true.
        myWorkPresenter.loadMvpWork(false);
    }

    @Override
    public void closeUpProgress() {

    }

    @Override
    public void closeDownProgress(int items) {

    }

    @Override
    public void close() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void confirm() {
    }

    @Override
    public void showNoData(boolean type) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switchView:
                // Flips between start and end of work and puts the label back to the ready state,
                // even after a successful check-in.
                isStartWork = !isStartWork;
                setDakaView(true);
                if (isStartWork)
                    switchView.setImageResource(R.drawable.shangban);
                else
                    switchView.setImageResource(R.drawable.xiaban);
                break;
            case R.id.addresstv:
                // With GPS off, a dialog offers to open the setting and reports its buttons to
                // this activity's cancel and confirm.
                if (!signMvpImp.isGPSoK())
                    dialgTools.showWindowButton( this,"定位失败，请开启定位权限",  "去开启","取消",this);
                else {
                    dialgTools.showSignWindow(this, this);
                }
                break;
        }

    }

    /**
     * true shows the ticking clock with "打卡"; false hides the clock and shows "打卡成功".
     */
    public void setDakaView(boolean isdaka) {
        if (isdaka) {
            now_time.setVisibility(View.VISIBLE);
            dakaTv.setText("打卡");
        } else {
            now_time.setVisibility(View.GONE);
            dakaTv.setText("打卡成功");
        }
    }
}
