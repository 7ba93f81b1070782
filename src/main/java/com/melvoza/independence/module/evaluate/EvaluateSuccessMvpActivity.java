/*
 * Shows the rows returned after an evaluation is saved in the mvp flow, and sends every exit back
 * to MainActivity. init builds the list with a header, binds MvpJobAdapter to showList, and hands
 * itself to EvaluateMvpSuccessImp as both context and callback target, then starts a first load as
 * a refresh. Pull-to-refresh and load-more call loadData with true or false. The results come back
 * through setData, which fills showList, and close, which stops whichever spinner the request
 * began. showList is shared by reference with the adapter, so it is changed in place and never
 * replaced.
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
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.mvp.bean.MvpWorkBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class EvaluateSuccessMvpActivity extends TitleBackActivity implements SmoothListView.ISmoothListViewListener, TitleBackActivity.TopViewCallBack, View.OnClickListener, EvaluateMvpSuccessPersenter {

    private SmoothListView smoothListView;
    private TextView tv_More, pj_tv;
    private MvpJobAdapter adpter;
    /**
     * Backing list owned here and read by the adapter; setData changes it in place and notifies
     * the adapter after each change.
     */
    private ArrayList<MvpWorkBean> showList = new ArrayList<>();

    private EvaluateMvpSuccessImp evaluateMvpSuccessImp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluatesuccess);
        init();
    }

    private void init() {
        setTitle("评价成功");
        setTopCallBack(this);
        smoothListView = (SmoothListView) findViewById(R.id.lt_view);
        smoothListView.setRefreshEnable(true);
        // Load-more starts off; after each batch setData passes this view to isMoreEnable, so that
        // decision sits with EvaluateMvpSuccessImp.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        View view = LayoutInflater.from(this).inflate(R.layout.evaluatesuccess_head, null);
        // The header holds pj_tv, which setData shows or hides by the rows shown.
        smoothListView.addHeaderView(view);

        tv_More = (TextView) findViewById(R.id.tv_More);
        tv_More.setOnClickListener(this);
        adpter = new MvpJobAdapter(this, showList);
        smoothListView.setAdapter(adpter);
        pj_tv = (TextView) view.findViewById(R.id.pj_tv);
        adpter.notifyDataSetChanged();

        evaluateMvpSuccessImp = new EvaluateMvpSuccessImp(this, this);
        // The first load takes the refresh path, so its result clears showList before filling it.
        evaluateMvpSuccessImp.loadData(true);
    }

    @Override
    public void onRefresh() {
        evaluateMvpSuccessImp.loadData(true);
    }

    @Override
    public void onLoadMore() {
        evaluateMvpSuccessImp.loadData(false);
    }

    @Override
    public void onEdit() {

    }

    /**
     * The title-bar back, the hardware back key and tv_More all do the same thing: they open
     * MainActivity with Refresh and mvp set and index 1, then finish this screen.
     */
    @Override
    public void onBack() {
        startActivity(new Intent(this, MainActivity.class).putExtra("Refresh", true).putExtra("mvp", true).putExtra("index", 1));
        finish();
    }

    /**
     * Only the back key is handled here; the method returns false for every key and never calls
     * super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(this, MainActivity.class).putExtra("Refresh", true).putExtra("mvp", true).putExtra("index", 1));
                finish();
                break;
        }
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_More:
                startActivity(new Intent(this, MainActivity.class).putExtra("Refresh", true).putExtra("mvp", true).putExtra("index", 1));
                finish();
                break;
        }
    }

    /**
     * isClear=true (refresh) empties the list before adding; false appends. pj_tv follows the size
     * of the whole list, so it stays shown while earlier rows remain.
     */
    @Override
    public void setData(ArrayList<MvpWorkBean> data, Boolean isClear) {

        if (isClear) {
            showList.clear();
            adpter.notifyDataSetChanged();
        }
        for (MvpWorkBean mvpWorkBean : data) {
            showList.add(mvpWorkBean);
            adpter.notifyDataSetChanged();
        }

        if (showList.size() == 0) {
            pj_tv.setVisibility(View.GONE);
        } else {
            pj_tv.setVisibility(View.VISIBLE);
        }
        // Runs after showList holds the whole result, so isMoreEnable sees the full size rather
        // than just this batch.
        evaluateMvpSuccessImp.isMoreEnable(showList, smoothListView);
    }

    /**
     * true ends the pull-to-refresh spinner and false ends the load-more footer, so the flag must
     * match the one loadData was called with.
     */
    @Override
    public void close(Boolean isRefresh) {
        if (isRefresh) {
            smoothListView.stopRefresh();
        } else {
            smoothListView.stopLoadMore();
        }
    }
}
