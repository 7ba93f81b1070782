/*
 * Second form screen, which keeps a list of MvpTimeBean entries for the InformationBean received
 * from the previous screen. Entries arrive from PerfectDataActivity through onActivityResult and
 * are removed through the adapter's delete callback. Both paths refresh the adapter and call pull,
 * which shows next only while the list is non-empty. Next copies the list into
 * informationBean.plan_times and forwards the bean to PerfectThirdMvpActivity.
 */
package com.melvoza.independence.mvp.activity.information;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.uiview.listview.MyListView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.mvp.adadpter.information.PerfectSecondAdapter;
import com.melvoza.independence.mvp.mode.information.InformationBean;
import com.melvoza.independence.mvp.mode.information.MvpTimeBean;
import com.melvoza.independence.mvp.presenter.information.PerfectDataImp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class PerfectSecondMvpActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack, View.OnClickListener, PerfectDataImp.PerfectSecondPersenter {

    private TextView btn_addtime;
    private MyListView myListView;
    private ImageView next_mvp;
    private PerfectSecondAdapter adapter;
    /**
     * Working list that the adapter displays; it stays separate from informationBean.plan_times
     * until next is pressed.
     */
    private ArrayList<MvpTimeBean> timedata = new ArrayList<>();
    private InformationBean informationBean = null;//用户信息


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfectsecondmvp);
        init();
    }

    private void init() {
        setTitle("完善资料");
        setEditTitle("功能介绍", Color.parseColor("#ff473d"));
        setTopCallBack(this);


        informationBean = new InformationBean();
        // The freshly created bean is replaced by the one passed under "informationBean", and any
        // existing plan_times are copied in one by one so the list starts with them.
        informationBean = (InformationBean) getIntent().getSerializableExtra("informationBean");
        if (informationBean != null && informationBean.plan_times != null && informationBean.plan_times.size() > 0) {
            for (MvpTimeBean p : informationBean.plan_times)
                timedata.add(p);
        }

        btn_addtime = (TextView) findViewById(R.id.btn_addtime);
        btn_addtime.setOnClickListener(this);
        myListView = (MyListView) findViewById(R.id.mylistview);
        next_mvp = (ImageView) findViewById(R.id.next_mvp);
        next_mvp.setOnClickListener(this);


        // The adapter receives this activity as its PerfectSecondPersenter, so row deletions call
        // back into delete and pull.
        adapter = new PerfectSecondAdapter(this, timedata, this);
        myListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();



    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_addtime:
                // Request code 101 is the one matched in onActivityResult.
                startActivityForResult(new Intent(this, PerfectDataActivity.class), 101);
                break;
            case R.id.next_mvp:
                // Assigns a new list, so informationBean.plan_times and timedata are separate
                // lists afterwards.
                ArrayList<MvpTimeBean> data = new ArrayList<>();
                for (MvpTimeBean p : timedata)
                    data.add(p);
                informationBean.plan_times = data;

                startActivity(new Intent(this, PerfectThirdMvpActivity.class).putExtra("informationBean", informationBean));
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Only result code 200 adds an entry, read from the "MvpTimeBean" extra; any other
                // result, such as backing out, leaves the list unchanged.
                if (resultCode == 200) {
                    MvpTimeBean b = (MvpTimeBean) data.getSerializableExtra("MvpTimeBean");
                    timedata.add(b);
                    adapter.notifyDataSetChanged();
                    pull();
                }
                break;
        }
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
        // Removes by row position, then redraws and rechecks; removing the last entry hides next.
        timedata.remove(position);
        adapter.notifyDataSetChanged();
        pull();
    }


    @Override
    public void pull() {
        // One or more entries shows next; zero entries sets it to GONE.
        if (timedata != null && timedata.size() != 0) {
            next_mvp.setVisibility(View.VISIBLE);
        } else {
            next_mvp.setVisibility(View.GONE);
        }
    }
}
