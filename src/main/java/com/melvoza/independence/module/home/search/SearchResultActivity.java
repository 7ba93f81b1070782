/*
 * Shows job results for the keyword passed in the "content" extra. HomePageFragmentPresenter runs
 * the search and calls back into getWorkDetailBean, dimissSwipeRefresh and dimissFootView, while
 * the list's scroll listener calls onUp and onDow to search again. Jobs are converted to HomeBean
 * off the main thread and collected in datas, the list the adapter was built with, so each change
 * to datas is followed by notifyDataSetChanged. A separate four-column grid of category shortcuts
 * is loaded by city and opens ScreenSecondActivity when tapped.
 */
package com.melvoza.independence.module.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teldezo.common.http.HttpSuccessListener;
import com.teldezo.dlrbase.support.ItemClickSupport;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.mode.JobsBean;
import com.melvoza.independence.module.home.HomeApi;
import com.melvoza.independence.module.home.HomeBean;
import com.melvoza.independence.module.home.HomeImageResponse;
import com.melvoza.independence.module.home.ProfilesResponse;
import com.melvoza.independence.module.home.ScreenSecondActivity;
import com.melvoza.independence.module.home.screen.HeadNavigationAdapter;
import com.melvoza.independence.module.work.general.DetailActivity;
import com.melvoza.independence.ui.adapter.home.JobsAdpter;
import com.melvoza.independence.ui.contract.home.HomePageFragmentView;
import com.melvoza.independence.ui.presenter.home.HomePageFragmentPresenter;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.view.MoreWithEmptyListView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends TitleBackActivity implements HomePageFragmentView, MoreWithEmptyListView.ListViewScrollListener, View.OnClickListener {

    private MoreWithEmptyListView morelist;
    private HomePageFragmentPresenter pageFragmentPresenter;
    private JobsAdpter adapter;
    /**
     * The very list handed to JobsAdpter; it is edited in place and never replaced, so the adapter
     * keeps seeing every change.
     */
    private List<HomeBean> datas=new ArrayList<>();
    private LinearLayout linearLayout_noResult;
    private RelativeLayout relayout_result;
    List<Integer> stickIds;
    private RecyclerView rvHeadNavigation;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AppBarLayout appbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resultsactivity);
        this.setBack();
        this.setTitle("我的搜索");
        init();
    }

    private void init() {
        appbar = findViewById(R.id.appbar);
        swipeRefreshLayout = ((SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout));
        rvHeadNavigation = findViewById(R.id.rv_head_navigation);
        relayout_result = findViewById(R.id.relayout_result);
        linearLayout_noResult = findViewById(R.id.linearLayout_noResult);
        morelist = findViewById(R.id.morelist);
        adapter=new JobsAdpter(this,datas);
        morelist.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        morelist.setSwipeRefreshLayout(swipeRefreshLayout);
        morelist.setListener(this);

        morelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(SearchResultActivity.this,DetailActivity.class);
                // Position indexes datas directly. The job id is sent as a string and the batch id
                // as the job's extra batch_id.
                intent.putExtra("jobId",datas.get(position).getJobsBean().getId()+"");
                intent.putExtra("batchId",datas.get(position).getJobsBean().getExtra().batch_id);
                startActivity(intent);
            }
        });

        pageFragmentPresenter = new HomePageFragmentPresenter(this, this);
        // Shows the spinner up front because the first search starts at the end of init.
        swipeRefreshLayout.setRefreshing(true);
        rvHeadNavigation.setLayoutManager(new GridLayoutManager(this, 4));
        rvHeadNavigation.setNestedScrollingEnabled(false);

        loadHead();


        // First search uses false, the same flag onUp passes. The keyword is read again from the
        // intent on each call.
        pageFragmentPresenter.searchWorks(false,getIntent().getStringExtra("content"),stickIds);
    }
    private void loadHead() {
        // Shortcut categories depend on the current city id from GetAddressInfo.
        new HomeApi(this).getHomeImageResponse(GetAddressInfo.getCityId())
                .execute(new HttpSuccessListener<HomeImageResponse>() {
                    @Override
                    public void onSuccess(HomeImageResponse homeImageResponse) {
                        List<HomeImageResponse.AllTypeBean> allType = homeImageResponse.allType;


                        // The grid is hidden when the server returns no categories, and in onError
                        // when the request fails.
                        rvHeadNavigation.setVisibility(allType.size() > 0 ? View.VISIBLE : View.GONE);

                        HeadNavigationAdapter adapter = new HeadNavigationAdapter(allType);
                        rvHeadNavigation.setAdapter(adapter);
                        // The click reads the allType list captured from this response, so
                        // positions line up with the adapter built from it.
                        ItemClickSupport.addTo(rvHeadNavigation).setOnItemClickListener((recyclerView, position, v) -> {
                            HomeImageResponse.AllTypeBean bean = allType.get(position);
                            Intent intent1 = new Intent(SearchResultActivity.this, ScreenSecondActivity.class);
                            intent1.putExtra("title", bean.name);
                            intent1.putExtra("action", bean.action);
                            intent1.putExtra("type", bean.type);
                            // typeIds is added only when present, so ScreenSecondActivity gets no
                            // such extra rather than a null list.
                            if (bean.typeIds != null)
                                intent1.putIntegerArrayListExtra("typeIds", bean.typeIds);
                            intent1.putExtra("salary", bean.salary);
                            intent1.putExtra("storeType", bean.storeType);
                            startActivity(intent1);
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        rvHeadNavigation.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void getButton(List<ProfilesResponse> profilesResponses) {

    }

    @Override
    public void getWorkDetailBean(List<JobsBean> jobsBeans, boolean isclean) {
        // fromArray with one list argument emits that list as a single item. The map builds one
        // HomeBean per JobsBean on an io thread, then the result is applied on the main thread, so
        // datas and the adapter are only touched there.
        Observable.fromArray(jobsBeans).subscribeOn(Schedulers.io())
                .map(jobsBeans1 -> {
                     List<HomeBean> data = new ArrayList<HomeBean>();

                     for(JobsBean bean:jobsBeans){
                         HomeBean homeBean=new HomeBean();
                         homeBean.setJobsBean(this,bean);
                         data.add(homeBean);
                     }
                    return data;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(homeBeans -> {
            // With isclean true the batch is a fresh result set: the result or no-result panel is
            // chosen from this batch alone and old items are dropped first. With false the batch
            // is appended after the current items.
            if(isclean){
                if(homeBeans==null || homeBeans.size()==0){
                    relayout_result.setVisibility(View.GONE);
                    linearLayout_noResult.setVisibility(View.VISIBLE);
                }else{
                    relayout_result.setVisibility(View.VISIBLE);
                    linearLayout_noResult.setVisibility(View.GONE);
                }

                datas.clear();
            }
            datas.addAll(homeBeans);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void dimissSwipeRefresh() {
        morelist.dimissSwipeRefresh();

        // With nothing in the list, the footer is set to state 4 once the refresh stops.
        if(datas.size()<=0){
            morelist.dimissFootView(4);
        }
    }

    @Override
    public void dimissFootView(int footview_finish) {
        morelist.dimissFootView(footview_finish);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDow() {
        // Asks the presenter again, with true, only when results are already shown, so an empty or
        // failed search does not trigger it.
        if(datas.size()>0){
            pageFragmentPresenter.searchWorks(true,getIntent().getStringExtra("content"),stickIds);
        }
    }

    @Override
    public void onUp() {
      // Repeats the search for the same keyword with false, the same call init makes.
      pageFragmentPresenter.searchWorks(false,getIntent().getStringExtra("content"),stickIds);

    }
}
