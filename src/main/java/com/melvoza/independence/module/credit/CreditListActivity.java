/*
 * Shows the user's credit log in a pull-to-refresh list. initView sets up the refresh layout, the
 * adapter and the empty or failure view. initData then gets CreditListViewModel through a factory,
 * asks for the first page and observes the repository's LiveData. Each publish, on success or
 * failure, fills the adapter, refreshes the abnormal view and ends the refresh animation. A pull
 * and the abnormal view's retry both go through load(false), which replaces the list.
 */
package com.melvoza.independence.module.credit;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.view.AbnormalView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

/**
 * 信用记录
 */
public class CreditListActivity extends TitleBackActivity {

    SmartRefreshLayout srlRefreshLayout;
    ListView lvContent;
    AbnormalView avAbnormalView;
    private CreditAdapter creditAdapter;
    private CreditListViewModel creditListViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_list);
        setBack();
        setTitle("信用记录");
        initView();
        initData();
    }

    private void initView() {
        srlRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_refresh_layout);
        lvContent = (ListView) findViewById(R.id.lv_content);
        avAbnormalView = (AbnormalView) findViewById(R.id.av_abnormal_view);
        srlRefreshLayout.setEnableRefresh(true);//启用下拉刷新
        srlRefreshLayout.setEnableLoadmore(false);//是否启用上拉加载功能
        srlRefreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        srlRefreshLayout.setEnableScrollContentWhenLoaded(false);//是否在加载完成时滚动列表显示新的内容

        // The listener reads creditListViewModel only when it fires; that field is assigned in
        // initData, which onCreate runs right after initView.
        srlRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //上拉
                creditListViewModel.load(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新
                creditListViewModel.load(false);
            }
        });


        creditAdapter = new CreditAdapter(this, new ArrayList<>());
        lvContent.setAdapter(creditAdapter);
        // The ListView shows avAbnormalView instead of rows whenever the adapter is empty. That
        // covers both an empty log and a failed request, because the repository publishes an empty
        // list on error.
        lvContent.setEmptyView(avAbnormalView);
        avAbnormalView.setEmptyView(R.drawable.xinyong_no_data, "嘿听说经常做兼职，信用值会长高高哦～");
        avAbnormalView.setNetworkFailureView();
        avAbnormalView.setCallback(new AbnormalView.AbnormalPageCallback() {
            @Override
            public void refresh() {
                if (srlRefreshLayout != null) {
                    // A retry triggers the same refresh path as a pull, so it reloads from the
                    // first page.
                    srlRefreshLayout.autoRefresh();
                }
            }
        });
    }

    private void initData() {
        creditListViewModel = ViewModelProviders.of(this, new ViewModelFactory(CreditListActivity.this, new CreditRepository())).get(CreditListViewModel.class);
        // false asks for a fresh first page rather than appending.
        creditListViewModel.init(this, false);
        creditListViewModel.getBaseLogLiveData().observe(this, list -> {
            creditAdapter.loadData(list);
            avAbnormalView.refreshView();
            srlRefreshLayout.finishRefresh();
        });
    }
}
