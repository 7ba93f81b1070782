/*
 * Lists jobs loaded by EvaluateSuccessImp below a header, with pull-to-refresh and load-more on a
 * SmoothListView. The activity is both the list listener and the presenter: refresh and load-more
 * call loadData, and the loader answers through close and setData. setData rebuilds or extends
 * showList, the same list the adapter reads. Back, the back key and the more link each finish the
 * screen and open MainActivity with Refresh set and index 1.
 */
package com.melvoza.independence.module.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teldezo.dlrbase.uiview.listview.SmoothListView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.module.evaluate.adapter.EvaluateSuccesAdapter;
import com.melvoza.independence.module.main.MainActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 评价成功
 */
public class EvaluateSuccessActivity extends TitleBackActivity implements SmoothListView.ISmoothListViewListener,
        TitleBackActivity.TopViewCallBack, View.OnClickListener,EvaluateSuccessPreenter {
    private  SmoothListView smoothListView;
    private  EvaluateSuccesAdapter adpter;
    private EvaluateSuccessImp evaluateSuccessImp;
    private TextView tv_More,pj_tv;
    private ArrayList<MyWorkResponse> showList=new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluatesuccess);
        init();
    }

    private void init() {
        setTitle("评价成功");
        setTopCallBack(this);
        smoothListView=(SmoothListView)findViewById(R.id.lt_view);
        smoothListView.setRefreshEnable(true);
        // Load-more starts off, and isMoreEnable turns it on only once more than ten rows are
        // shown.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        // The header is inflated without a parent, so pj_tv is looked up in headerView rather than
        // in the activity layout.
        View headerView = LayoutInflater.from(this).inflate(R.layout.evaluatesuccess_head, null);
        smoothListView.addHeaderView(headerView);
        tv_More=(TextView) findViewById(R.id.tv_More);
        tv_More.setOnClickListener(this);
        // The adapter gets showList itself, so setData changes the rows by mutating that list and
        // notifying.
        adpter=new EvaluateSuccesAdapter(this,showList,-1);
        pj_tv=(TextView)headerView.findViewById(R.id.pj_tv);
        smoothListView.setAdapter(adpter);
        adpter.notifyDataSetChanged();
        evaluateSuccessImp=new EvaluateSuccessImp(this,this);
        // The first load runs as a refresh.
        evaluateSuccessImp.loadData(true);
    }

    @Override
    public void onRefresh() {
        evaluateSuccessImp.loadData(true);
    }

    @Override
    public void onLoadMore() {
        evaluateSuccessImp.loadData(false);
    }

    @Override
    public void onBack() {
        startActivity(new Intent(this, MainActivity.class).putExtra("Refresh", true).putExtra("index",1));
        finish();
    }

    @Override
    public void onEdit() {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called, so no key, back included, gets the default Activity
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MainActivity.class).putExtra("Refresh", true).putExtra("index",1));
            finish();
            return false;
        } else {
            return false;
        }
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_More:
                // Same as back, but also sets More to true.
                startActivity(new Intent(this, MainActivity.class)
                        .putExtra("Refresh", true).putExtra("More", true).putExtra("index", 1));
                finish();
                break;
        }
    }

    @Override
    public void setData(final ArrayList<MyWorkResponse> data,final Boolean isRefresh) {
        // A refresh replaces the rows and a load-more appends to them; rows are added in order
        // with no duplicate check.
        if (isRefresh) {
            showList.clear();
            adpter.notifyDataSetChanged();
        }
        for (MyWorkResponse myWorkResponse : data) {
            showList.add(myWorkResponse);
            adpter.notifyDataSetChanged();
        }
        // The header text depends on all rows shown, so it stays visible while the list holds
        // rows.
        if (showList.size() == 0) { // 没数据时隐藏
            pj_tv.setVisibility(View.GONE);
        } else {
            pj_tv.setVisibility(View.VISIBLE);
        }
        // Re-checked after every page, so a refresh that leaves ten rows or fewer switches
        // load-more off again.
        evaluateSuccessImp.isMoreEnable(showList, smoothListView);
    }

    @Override
    public void close(Boolean isRefresh) {
        // Stops whichever indicator matches the request that just finished.
        if (isRefresh) {
            smoothListView.stopRefresh();
        }else{
            smoothListView.stopLoadMore();
        }
    }


}
