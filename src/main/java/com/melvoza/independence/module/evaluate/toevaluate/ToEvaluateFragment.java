/*
 * Shows the jobs still waiting for an evaluation in a pull-to-refresh list backed by
 * `ToEvaluateAdapter`. A pull-down, the automatic refresh on creation, the empty-view retry and
 * every `onResume` ask the presenter for a first page. Reaching the bottom asks for the next one.
 * The presenter answers through `show` or `loadFail`, and both end in `loadFinish` with the flag
 * of the request, so the matching indicator stops.
 */
package com.melvoza.independence.module.evaluate.toevaluate;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvoza.independence.R;
import com.melvoza.independence.base.BaseFragment;
import com.melvoza.independence.module.evaluate.MyEvaluateContract;
import com.melvoza.independence.view.EmptyView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

public class ToEvaluateFragment extends BaseFragment implements MyEvaluateContract.View {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ToEvaluateAdapter adapter;
    private EmptyView emptyView;
    /**
     * Set by the presenter's constructor through `setPresenter`, and needed by the time the view
     * is created, since the listeners and `onResume` use it.
     */
    private MyEvaluateContract.Presenter mPresenter;
    public static ToEvaluateFragment newInstance() {
       return new ToEvaluateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_to_evaluate,container,false);
        initView(view);
        return view;
    }

    public void initView(View view) {
        refreshLayout=(RefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView=(RecyclerView) view.findViewById(R.id.recycler_view);

        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableAutoLoadmore(true);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableScrollContentWhenLoaded(false);//是否在加载完成时滚动列表显示新的内容

        // Load-more passes false so results are appended, and a pull-down passes true so they
        // replace the list.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.load(false);

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.load(true);
            }
        });
        refreshLayout.autoRefresh();


        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Unlike the already-evaluated list, this adapter takes no presenter: its only action
        // opens another screen.
        adapter =new ToEvaluateAdapter();
        recyclerView.setAdapter(adapter);

        // The placeholder sits in the list's parent view and has the same retry behaviour as a
        // pull-down.
        emptyView =new EmptyView(getContext(), (ViewGroup) recyclerView.getParent());
        emptyView.setEmptyView(R.drawable.pingjia_list_no_data,"扎心了！小主没给任何评论，让我哭会～");
        emptyView.setRefreshCallback(() -> mPresenter.load(true));
        adapter.setEmptyView(emptyView.refresh());

        }



    @Override
    public void setPresenter(MyEvaluateContract.Presenter presenter) {
     this.mPresenter=presenter;
    }

    /**
     * Reloads the first page each time the fragment comes back, for example after returning from
     * the evaluation screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    /**
     * With true, the list becomes exactly the new page. With false, the page is added at the end.
     * The placeholder is reset so an empty result shows it and a non-empty one hides it.
     */
    @Override
    public void show(boolean isRefresh, List mData) {
        if(isRefresh){
            adapter.replaceData(mData);
        }else {
            adapter.addData(mData);
        }
        adapter.setEmptyView(emptyView.refresh());

        loadFinish(isRefresh);

    }

    /**
     * Existing rows are kept on failure. Only the placeholder and the indicator are updated.
     */
    @Override
    public void loadFail(boolean isRefresh) {
        adapter.setEmptyView(emptyView.refresh());
      loadFinish(isRefresh);

    }

    /**
     * Stops the indicator that matches the flag, so a failed load-more does not end a pull-down,
     * and the reverse.
     */
    @Override
    public void loadFinish(boolean isRefresh) {
        if(isRefresh){
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadmore();
        }

    }

}
