/*
 * Final form screen, which collects up to five experience entries. Each entry is a job type, sub
 * type and duration chosen in a three-level picker built from metadata. Picker selections and
 * adapter deletions both update timedata, refresh the adapter and call pull, which shows next
 * while entries exist and hides the add button at five. Next copies the entries into the
 * InformationBean received from the previous screen and submits it through UserInfoMvpImp. This
 * activity is passed to UserInfoMvpImp as its StateInterfaces, and success opens InauditActivity.
 */
package com.melvoza.independence.mvp.activity.information;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.ExperienceBean;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.response.MetaBean;
import com.teldezo.dlrbase.uiview.listview.MyListView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.interfaces.StateInterfaces;
import com.melvoza.independence.module.auditing.InauditActivity;
import com.melvoza.independence.module.intension.UserInfoMvpImp;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.mvp.adadpter.information.PerfectThirdAdapter;
import com.melvoza.independence.mvp.mode.information.InformationBean;
import com.melvoza.independence.mvp.presenter.information.PerfectDataImp;
import com.melvoza.independence.selectcity.OptionsPickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class PerfectThirdMvpActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack, View.OnClickListener, PerfectDataImp.PerfectSecondPersenter, StateInterfaces {
    private LinearLayout linearLayoutbg;
    private TextView btn_addtime, next_mvp;
    private MyListView myListView;
    private PerfectThirdAdapter adapter;
    private ArrayList<ExperienceBean> timedata = new ArrayList<>();
    private InformationBean informationBean = null;//用户信息
    private OptionsPickerView pwOptions;
    private UserInfoMvpImp userInfoMvpImp;

    /**
     * Three parallel picker levels: job types; for each job type, its sub types; for each sub
     * type, its durations. Index i in the first list matches index i in the other two, and
     * onOptionsSelect relies on that.
     */
    private ArrayList<IdNameBean> IdListData1 = new ArrayList<>();
    private ArrayList<ArrayList<IdNameBean>> IdListData2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<IdNameBean>>> IdListData3 = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfectthirdmvp);
        init();
    }

    private void init() {
        setTitle("完善资料");
        setEditTitle("功能介绍", Color.parseColor("#ff473d"));
        setTopCallBack(this);

        // Must run before setPicker below, which receives these lists.
        initJsonDatas();
        // Created with this activity, which also implements StateInterfaces and so can receive
        // success and error.
        userInfoMvpImp = new UserInfoMvpImp(this, this);
        informationBean = new InformationBean();
        // The freshly created bean is replaced by the one passed under "informationBean"; any
        // existing experiences are copied into timedata.
        informationBean = (InformationBean) getIntent().getSerializableExtra("informationBean");
        if (informationBean != null && informationBean.experiences != null && informationBean.experiences.size() > 0) {
            for (ExperienceBean p : informationBean.experiences)
                timedata.add(p);
        }

        btn_addtime = (TextView) findViewById(R.id.btn_addtime);
        btn_addtime.setOnClickListener(this);
        myListView = (MyListView) findViewById(R.id.mylistview);
        linearLayoutbg = (LinearLayout) findViewById(R.id.line_dividing);
        next_mvp = (TextView) findViewById(R.id.next_mvp);
        next_mvp.setOnClickListener(this);

        adapter = new PerfectThirdAdapter(this, timedata, this);
        myListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();



        pwOptions = new OptionsPickerView(this);
        pwOptions.setTitle("兼职经验");
        pwOptions.setPicker(IdListData1, IdListData2, IdListData3, true);
        pwOptions.setCyclic(false, false, false);
        // All three wheels start at index 0, and none of them wraps around.
        pwOptions.setSelectOptions(0, 0, 0);
        pwOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The three indexes walk the nested lists: options1=0, option2=1 and options3=2
                // read the job type at 0, its sub type at 1 and that sub type's duration at 2.
                // Every pick appends a new entry, so picking the same triple twice adds a
                // duplicate.
                ExperienceBean bean = new ExperienceBean();
                bean.job_type_id = IdListData1.get(options1).id;
                bean.job_type_name = IdListData1.get(options1).name;
                bean.sub_type_id = IdListData2.get(options1).get(option2).id;
                bean.sub_type_name = IdListData2.get(options1).get(option2).name;
                bean.duration_id = IdListData3.get(options1).get(option2).get(options3).id;
                bean.duration_name = IdListData3.get(options1).get(option2).get(options3).name;
                timedata.add(bean);
                adapter.notifyDataSetChanged();

                pull();
            }
        });
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_addtime:
                pwOptions.show();
                break;
            case R.id.next_mvp:
                // An empty list shows a toast and stops before anything is submitted.
                if (timedata == null || timedata.size() == 0) {
                    toast("请填写简历经历");
                    return;
                }
                // The bean gets a new list copied from timedata and is then submitted with the
                // extra argument 1.
                ArrayList<ExperienceBean> data = new ArrayList<>();
                for (ExperienceBean p : timedata)
                    data.add(p);

                informationBean.experiences = data;
                userInfoMvpImp.commitUserMvp(informationBean, 1);
                break;
        }
    }


    /**
     * Walks the metadata job types in order; for each one it builds the sub type list and, per sub
     * type, a list of fresh IdNameBean copies of its durations, then appends all three at the same
     * index.
     */
    private void initJsonDatas() {
        for (MetaBean.JobTypesV2Bean jobTypeBean : MetaDataManager.getInstance(this).getJob_types_v2()) {
            IdNameBean cityItem = new IdNameBean();
            cityItem.setId(jobTypeBean.id);
            cityItem.setName(jobTypeBean.name);

            ArrayList<IdNameBean> CityList = new ArrayList<>();
            ArrayList<ArrayList<IdNameBean>> Province_AreaList = new ArrayList<>();

            for (MetaBean.JobTypesV2Bean.SubTypesBean subTypesBean : jobTypeBean.getSub_types()) {
                //该职位类别下的子类别
                IdNameBean city = new IdNameBean();
                city.setId(subTypesBean.id);
                city.setName(subTypesBean.name);

                //该子类别的所有时长列表
                ArrayList<IdNameBean> AreaList = new ArrayList<>();
                for (IdNameBean durationBean:subTypesBean.getDurations()) {
                    IdNameBean area = new IdNameBean();
                    area.setId(durationBean.id);
                    area.setName(durationBean.name);
                    AreaList.add(area);
                }
                // CityList and Province_AreaList grow together, so sub type j and its durations
                // share index j.
                CityList.add(city);
                Province_AreaList.add(AreaList);
            }
            IdListData1.add(cityItem);
            IdListData2.add(CityList);
            IdListData3.add(Province_AreaList);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBack() {
        finish();
    }


    @Override
    public void onEdit() {
        startActivity(new Intent(this, IntroduceMvpActivity.class).
                putExtra("url", MetaDataManager.getInstance(this).getMvp_intro()).
                putExtra("isshow", false));
    }


    @Override
    public void delete(int index, int position) {
        // Removes by row position and redraws; pull then rechecks both the next button and the
        // five-entry cap.
        timedata.remove(position);
        adapter.notifyDataSetChanged();
        pull();
    }


    @Override
    public void pull() {
        if (timedata != null && timedata.size() != 0) {
            // The dividing line is made visible in both branches; only next changes with the
            // count.
            linearLayoutbg.setVisibility(View.VISIBLE);
            next_mvp.setVisibility(View.VISIBLE);
        } else {
            linearLayoutbg.setVisibility(View.VISIBLE);
            next_mvp.setVisibility(View.GONE);
        }

        // At five or more entries the add button disappears, capping new picks: with 5 entries it
        // is GONE, and after one delete leaves 4 it is VISIBLE again.
        if (timedata != null && timedata.size() != 0 && timedata.size() >= 5) {
            btn_addtime.setVisibility(View.GONE);
        } else {
            btn_addtime.setVisibility(View.VISIBLE);
        }
    }


    //保存完成
    @Override
    public void success(String msg) {
        // A successful submit opens InauditActivity; this screen is not finished here.
        startActivity(new Intent(this, InauditActivity.class));
    }

    @Override
    public void error(String msg) {

    }
}
