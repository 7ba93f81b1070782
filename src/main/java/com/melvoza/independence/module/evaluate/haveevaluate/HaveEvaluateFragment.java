/*
 * Shows the list of evaluations already given in a pull-to-refresh list. Pulling down or the
 * empty-view retry asks the presenter for a first page with `isRefresh` true, and scrolling to the
 * bottom asks for more with false. The presenter answers through `show` or `loadFail`, which both
 * end in `loadFinish` with the same flag. The presenter must be attached through `setPresenter`
 * before the view is created or resumed, because the listeners and `onResume` call it directly.
 */
package com.melvoza.independence.module.evaluate.haveevaluate;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvoza.independence.R;
import com.melvoza.independence.base.BaseFragment;
import com.melvoza.independence.module.evaluate.adapter.HaveEvaluateAdapter;
import com.melvoza.independence.view.EmptyView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

public class HaveEvaluateFragment extends BaseFragment implements HaveEvaluateContract.View {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HaveEvaluateAdapter adapter;
    private EmptyView emptyView;
    /**
     * Set only by `setPresenter`. The presenter's constructor does this, so it is null until a
     * presenter has been built for this fragment.
     */
    private HaveEvaluateContract.Presenter mPresenter;

    public static HaveEvaluateFragment newInstance() {
        return new HaveEvaluateFragment();
    }

    @Override
    public void setPresenter(HaveEvaluateContract.Presenter presenter) {
        this.mPresenter=presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_have_evaluate,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        refreshLayout=(RefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView=(RecyclerView) view.findViewById(R.id.recycler_view);

        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableAutoLoadmore(true);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableScrollContentWhenLoaded(false);//是否在加载完成时滚动列表显示新的内容

        // The flag decides what happens to the data: true replaces the list, false appends a page,
        // as `show` does.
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
        // Starts a refresh at once, which goes through `onRefresh` and so calls `load(true)`
        // without any user gesture.
        refreshLayout.autoRefresh();


        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the same presenter the fragment uses.
        adapter =new HaveEvaluateAdapter(mPresenter);
        recyclerView.setAdapter(adapter);

        // The placeholder is built on the list's parent so it can stand in for the rows when there
        // is no data.
        emptyView =new EmptyView(getContext(), (ViewGroup) recyclerView.getParent());

        emptyView.setEmptyView(R.drawable.pingjia_list_no_data,"扎心了！小主没给任何评论，让我哭会～");
        // Retrying from the placeholder reloads from the first page, the same as a pull-down.
        emptyView.setRefreshCallback(new EmptyView.RefreshCallback() {
            @Override
            public void refresh() {
                mPresenter.load(true);
            }
        });

        adapter.setEmptyView(emptyView.refresh());



    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }


    /**
     * A refresh swaps the whole list, so a first page of 3 items after 20 shown leaves 3. A
     * load-more adds to the end. The placeholder is set again after every change so it matches the
     * new contents, and then the indicator that started the load is stopped.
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
     * The rows already shown stay as they are. Only the placeholder is refreshed and the indicator
     * stopped.
     */
    @Override
    public void loadFail(boolean isRefresh) {
        adapter.setEmptyView(emptyView.refresh());
        loadFinish(isRefresh);
    }

    /**
     * The flag must match the action that started the load: `finishRefresh` ends a pull-down and
     * `finishLoadmore` ends a bottom load. Stopping the wrong one would leave the other spinning.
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
