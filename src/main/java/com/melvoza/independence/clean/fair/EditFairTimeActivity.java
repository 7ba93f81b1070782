/*
 * Lets the user edit the list of working-time entries (plan_times) in a FairResumeBean passed as
 * the "bean" extra. The adapter is bound directly to the bean's own list, so adding an MvpTimeBean
 * returned from PerfectDataActivity (request 101) or removing one by index changes the bean
 * itself. Confirming returns the bean with result code 9001. initData must run before initView,
 * because the adapter is built from the bean's list.
 */
package com.melvoza.independence.clean.fair;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.teldezo.dlrbase.location.CityValue;
import com.teldezo.dlrbase.uiview.listview.MyListView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.mvp.activity.information.PerfectDataActivity;
import com.melvoza.independence.mvp.adadpter.information.PerfectSecondAdapter;
import com.melvoza.independence.mvp.mode.information.MvpTimeBean;
import com.melvoza.independence.mvp.presenter.information.PerfectDataImp;

import java.util.ArrayList;

public class EditFairTimeActivity extends TitleBackActivity implements PerfectDataImp.PerfectSecondPersenter{
    private FairResumeBean fairResumeBean;
    private MyListView myListView2;
    private PerfectSecondAdapter secondAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fair_time);
        setTitle("可工作时间");
        setEditTitle("确定",Color.parseColor("#ff473d"));
        setTopCallBack(new TopViewCallBack(){

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onEdit() {
                editOk();
            }
        });
        // Reverse of the usual order: initView reads fairResumeBean.getPlan_times(), so the bean
        // must be loaded and its list ensured first.
        initData();
        initView();
    }
    /**
     * Takes a View so it can serve as a click handler; the view itself is not read. The time
     * chosen there comes back under request code 101.
     */
    public void select(View v) {
        startActivityForResult(new Intent(this, PerfectDataActivity.class), 101);
    }
    private void initView() {
        myListView2 = findViewById(R.id.mylistview2);
        // The adapter is given the bean's own list rather than a copy, so every add and remove
        // below edits the bean directly.
        secondAdapter = new PerfectSecondAdapter(this, fairResumeBean.getPlan_times(), this);
        myListView2.setAdapter(secondAdapter);
        secondAdapter.notifyDataSetChanged();
    }
    private void initData(){
        fairResumeBean = (FairResumeBean) getIntent().getSerializableExtra("bean");
        // A null list becomes an empty one so the adapter and the add in onActivityResult always
        // have a list.
        if(fairResumeBean.getPlan_times()==null){
            fairResumeBean.setPlan_times(new ArrayList<>());
        }
    }
    /**
     * No copying is needed before returning, because the list was edited in place.
     */
    private void editOk() {
        setResult(9001,new Intent().putExtra("bean",fairResumeBean));
        finish();
    }

    @Override
    public void delete(int p, int datas) {
        // Only p == 2 removes the entry at index datas; any other p leaves the list alone, but
        // pull still runs.
        switch (p) {
            case 2:
                fairResumeBean.getPlan_times().remove(datas);
                secondAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        pull();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 100 and 102 read a city value but discard it; only request 101 changes the
        // data, by appending the returned time.
        if (resultCode == 200 || resultCode == 100) {
            switch (requestCode) {
                case 100://城市选择
                    CityValue.getCityValue(data);
                    break;
                case 101://时间选择
                    // The picked time travels as a serializable extra under the key "MvpTimeBean".
                    MvpTimeBean time = (MvpTimeBean) data.getSerializableExtra("MvpTimeBean");
                   fairResumeBean.getPlan_times().add(time);
                   secondAdapter.notifyDataSetChanged();
                    break;
                case 102:
                    CityValue.getCityValue(data);
                    break;
                default:
                    break;
            }
            pull();
        }
    }
    /**
     * Present to satisfy PerfectSecondPersenter; it does nothing on this screen.
     */
    @Override
    public void pull() {
    }
}
