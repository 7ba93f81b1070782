/*
 * Lists the user's favorited jobs in a pull-to-refresh list with load-more paging. The list view's
 * scroll callbacks ask HomePageFragmentPresenter for collection pages, and the presenter answers
 * through the HomePageFragmentView methods. Each page of JobsBean is wrapped into HomeBean off the
 * main thread and then merged into datas, the list the adapter displays. Long-pressing a row
 * confirms and then deletes that favorite on the server, and tapping a row opens the job detail
 * route.
 */
package com.melvoza.independence.module.collection;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.IRouter;
import com.chenenyu.router.Router;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.interfaces.DialogClick;
import com.melvoza.independence.mode.JobsBean;
import com.melvoza.independence.mode.request.details.JobIdBean;
import com.melvoza.independence.module.home.HomeBean;
import com.melvoza.independence.module.home.ProfilesResponse;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.ui.adapter.home.JobsAdpter;
import com.melvoza.independence.ui.contract.home.HomePageFragmentView;
import com.melvoza.independence.ui.presenter.home.HomePageFragmentPresenter;
import com.melvoza.independence.util.Constants;
import com.melvoza.independence.util.DialgTools;
import com.melvoza.independence.view.MoreWithEmptyListView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends TitleBackActivity implements HomePageFragmentView, MoreWithEmptyListView.ListViewScrollListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    /**
     * Bound by ButterKnife in onCreate, so this field must not be used before ButterKnife.bind
     * runs.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.morelist)
    MoreWithEmptyListView list;


    @BindView(R.id.nodata)
    LinearLayout nodata;

    /**
     * Backing list shared with the adapter; every change to it is followed by notifyDataSetChanged
     * so the rows stay in step.
     */
    List<HomeBean> datas = new ArrayList<>();

    private HomePageFragmentPresenter presenter;

    JobsAdpter adpter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collerction_activity);
        // Binding must happen before init, because init uses the bound views.
        ButterKnife.bind(this);

        init();
    }

    void init() {
        setBack();
        setTitle("我的收藏");
        presenter = new HomePageFragmentPresenter(CollectionActivity.this, this);
        adpter = new JobsAdpter(CollectionActivity.this, datas);
        // Connects the list to the refresh layout and routes its pull-down and load-more callbacks
        // to onDow and onUp.
        list.setSwipeRefreshLayout(swipeRefreshLayout);
        list.setListener(this);
        list.setEmptyView(R.drawable.shoucang_list_no_data, "搞咩啊～都不收藏人家的岗位！");
        list.setOnItemLongClickListener(this);
        list.setAdapter(adpter);
        // Shows the spinner immediately; dimissSwipeRefresh is the presenter's path for hiding it
        // again.
        swipeRefreshLayout.setRefreshing(true);
        list.setOnItemClickListener(this);


    }

    @Override
    public void getWorkDetailBean(List<JobsBean> data, boolean isRefresh) {
        // fromArray with a single list emits that list as one item, so map converts the whole page
        // in one pass on an IO thread.
        Observable.fromArray(data)
                .subscribeOn(Schedulers.io())    //指定subscribe()发生在IO线程
                .map(new Function<List<JobsBean>, List<HomeBean>>() {
                    @Override
                    public List<HomeBean> apply(List<JobsBean> jobsBeans) throws Exception {
                        List<HomeBean> homeBeans = new ArrayList<>();
                        // Order is preserved: the nth JobsBean becomes the nth HomeBean.
                        for (JobsBean bean : jobsBeans) {
                            HomeBean homeBean = new HomeBean();
                            homeBean.setJobsBean(CollectionActivity.this, bean);
                            homeBeans.add(homeBean);

                        }
                        return homeBeans;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())       //指定Subscriber的回调发生在主线程
                .subscribe((e) -> {
                    // A refresh replaces the rows, while a load-more page is appended after them.
                    // E.g. 10 existing rows plus a 10-row page gives 20, but a refresh returning
                    // 10 gives 10.
                    if (isRefresh)
                        datas.clear();
                    datas.addAll(e);
                    adpter.notifyDataSetChanged();
                });


    }

    @Override
    public void dimissSwipeRefresh() {
        list.dimissSwipeRefresh();
        showNodata();

    }

    @Override
    public void dimissFootView(int page) {
        list.dimissFootView(page);
    }

    /**
     * No-op on this screen: the profile data is not used here.
     */
    @Override
    public void getButton(List<ProfilesResponse> data) {

    }

    @Override
    public void onDow() {
        // Pull-down passes true to ask the presenter for a refresh load.
        presenter.loadCollection(true);

    }

    @Override
    public void onUp() {
        list.setEmptyView(R.drawable.shoucang_list_no_data, "搞咩啊～都不收藏人家的岗位！");
        // Passes false to ask for a load-more page rather than a refresh.
        presenter.loadCollection(false);


    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DialgTools dialgTools = new DialgTools();
        dialgTools.deletDialog(new DialogClick() {
            @Override
            public void returnIndex(final int index) {
                // Runs from the dialog's returnIndex callback. The row is removed locally only
                // after the server reports success, so a failed call leaves the list unchanged and
                // shows a toast.
                JobIdBean jobIdBean = new JobIdBean();
                jobIdBean.setJob_id(datas.get(index).getJobsBean().getId());
                new Http2request(CollectionActivity.this).deleteCollection(jobIdBean, new Http2Interface() {
                    @Override
                    public void ok(String result) {
                        datas.remove(index);
                        adpter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(Context context, int error, String msg) {
                        // The toast is also handed to VdsAgent after it is shown.
                        Toast toast = Toast.makeText(CollectionActivity.this, "取消收藏失败", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });

            }
        }, position, CollectionActivity.this, "取消收藏");


        return true;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Forwards the click to VdsAgent before handling it.
        VdsAgent.onItemClick(this, parent, view, position, id);
        JobsBean jobsBean = datas.get(position).getJobsBean();
        IRouter router = Router.build(RouterUtils.ROUTER_MVP_JOB_DETAIL);
        router.with("jobId", jobsBean.getId());
        router.with("batchId", jobsBean.getExtra().batch_id);
        // cityId is sent only when the job has a minimum job address; otherwise the detail route
        // gets no cityId extra.
        if (jobsBean.getExtra().getMin_job_address() != null)
            router.with("cityId", jobsBean.getExtra().getMin_job_address().getCity_id());
        router.with("isMvp", jobsBean.getExtra().is_mvp);
        // regionId falls back to 0 when Constants.usedAddress holds no address.
        router.with("regionId", Constants.usedAddress != null ? Constants.usedAddress.getRegionId() : 0);
        router.go(CollectionActivity.this);
    }

    private void showNodata() {
    }
}
