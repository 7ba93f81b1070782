/*
 * Loads job lists for the home screen and hands the parsed results to a HomePageFragmentView. Each
 * public loader adds a page number from PageHelper and location from GetAddressInfo to a request
 * bean. It then sends the bean through the single doHttp path, which calls Http2request and parses
 * the JSON into JobsBean lists. On one route doHttp first fetches pinned jobs and then appends the
 * normal page to them. All loaders share one PageHelper, so list, collection and search requests
 * advance the same page state.
 */
package com.melvoza.independence.ui.presenter.home;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.PageBean;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.mode.JobZhidingRequestBean;
import com.melvoza.independence.mode.JobsBean;
import com.melvoza.independence.mode.JobsRequestBean;
import com.melvoza.independence.mode.jobs.CollectionsRqBean;
import com.melvoza.independence.module.home.ProfilesResponse;
import com.melvoza.independence.ui.contract.home.HomePageFragmentView;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.PageHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomePageFragmentPresenter {

    private HomePageFragmentView homePageFragmentView;
    /**
     * Page state shared by every loader. loadOk is called only in success callbacks, never in
     * error callbacks.
     */
    private PageHelper hlep;
    private Context context;
    private Http2request http2Request;

    /**
     * The context is kept for the GetAddressInfo lookups made on every request, and is also given
     * to Http2request.
     */
    public HomePageFragmentPresenter(HomePageFragmentView homePageFragmentView,Context context) {
        this.homePageFragmentView = homePageFragmentView;
        this.context = context;
        hlep = new PageHelper();
        http2Request = new Http2request(context);
    }

    /**
     * Parses the response as a JSON array of ProfilesResponse and passes it straight to the view.
     * Only ok is overridden, so this method tells the view nothing on failure.
     */
    public void getButton() {
        http2Request.JobProfiles(new Http2Interface() {
            @Override
            public void ok(String jsonResult) {
                List<ProfilesResponse> responseBeans = JSON.parseArray(jsonResult, ProfilesResponse.class);
                homePageFragmentView.getButton(responseBeans);
            }
        });
    }


    /**
     * Writes location, city and page into the caller's bean, which it modifies rather than copies.
     * A true zhiding sends a non-refresh call down the pinned-first path in doHttp.
     */
    public void loadWorks(boolean isRefresh, JobsRequestBean requestBean, boolean zhiding) {
        int page = hlep.getPage(isRefresh);
        requestBean.setLatitude(GetAddressInfo.getLatitude(context));
        requestBean.setLongitude(GetAddressInfo.getLongitude(context));
        requestBean.setCity_id(GetAddressInfo.getCityshi(context));
        requestBean.setPage(page);
        doHttp(requestBean, page, isRefresh, false, false, zhiding);
    }

    /**
     * Same as the overload above, but always passes false as the last argument, so pinned jobs are
     * never fetched first.
     */
    public void loadWorks(boolean isRefresh, JobsRequestBean requestBean) {
        int page = hlep.getPage(isRefresh);
        requestBean.setLatitude(GetAddressInfo.getLatitude(context));
        requestBean.setLongitude(GetAddressInfo.getLongitude(context));
        requestBean.setCity_id(GetAddressInfo.getCityshi(context));
        requestBean.setPage(page);
        doHttp(requestBean, page, isRefresh, false, false, false);
    }

    /**
     * No city id is set here. Passing isCollect true tells loadJobs that this is a collection
     * request.
     */
    public void loadCollection(boolean isRefresh) {
        int page = hlep.getPage(isRefresh);
        CollectionsRqBean requestBean = new CollectionsRqBean();
        requestBean.page=page;
        requestBean.setLatitude(GetAddressInfo.getLatitude(context));
        requestBean.setLongitude(GetAddressInfo.getLongitude(context));
        doHttp(requestBean, page, isRefresh, true, false,false);
    }

    /**
     * Always passes true as the last argument, so a search with isRefresh false fetches pinned
     * jobs before the results. The given ids go into stick_ids.
     */
    public void searchWorks(boolean isRefresh, String cont,List<Integer> ids) {
        int page = hlep.getPage(isRefresh);
        JobsRequestBean requestBean = new JobsRequestBean();
        requestBean.page=page;
        requestBean.setCity_id(GetAddressInfo.getCityshi(context));
        requestBean.setLatitude(GetAddressInfo.getLatitude(context));
        requestBean.setLongitude(GetAddressInfo.getLongitude(context));
        requestBean.setSearch(cont);
        requestBean.stick_ids = ids;
       doHttp(requestBean, page, isRefresh, false, false,true);
    }

    /**
     * falg receives the caller's isRefresh value. is_love is not read in this method. isLoadMore
     * selects the pinned-first route, but only when falg is false.
     */
    private void doHttp(PageBean pageBean, int page, boolean falg, boolean isCollect, boolean is_love,boolean isLoadMore) {
        //非加载更多时，先取置顶职位，再把普通职位接在后面
        if (isLoadMore&&!falg) {
            JobZhidingRequestBean requestBean=new JobZhidingRequestBean();
            requestBean.setCity_id(GetAddressInfo.getCityshi(context));
            http2Request.loadZhidingJobs(requestBean, new Http2Interface() {
                @Override
                public void ok(String jsonResult) {
                    // The pinned jobs for the city become the head of the final list.
                    HttpJsonBean<JobsBean> httpJsonBean = new HttpJsonBean<>(jsonResult, JobsBean.class);
                    List<JobsBean> palyBeanList = httpJsonBean.getBeanList();
                    http2Request.loadJobs(pageBean,  isCollect, new Http2Interface() {

                        @Override
                        public void ok(String jsonResult) {
                            HttpJsonBean<JobsBean> httpJsonBean = new HttpJsonBean<>(jsonResult, JobsBean.class);
                            List<JobsBean> palyBeanLists = httpJsonBean.getBeanList();
                            // The normal page is appended in place, so pinned jobs stay ahead of
                            // it in what the view receives.
                            palyBeanList.addAll(palyBeanLists);
                            // The page is recorded only after both requests succeed.
                            hlep.loadOk(page, true);
                            LogUtil.d("加载完成:" + hlep.getPage(false));
                            homePageFragmentView.getWorkDetailBean(palyBeanList, true);
                            // The timer emits after one second and observeOn moves the dismissal
                            // to the Android main thread, since it touches the view.
                            Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((Long aLong) -> {
                                homePageFragmentView.dimissSwipeRefresh();
                            });
                        }

                        @Override
                        public void error(Context context, int errorNumber, String errorMsg) {
                            // Status 2 is sent whether the pinned request or the normal request
                            // fails, and both indicators are stopped.
                            homePageFragmentView.dimissFootView(2);
                            homePageFragmentView.dimissSwipeRefresh();
                        }
                    });
                }

                @Override
                public void error(Context context, int errorNumber, String errorMsg) {
                    homePageFragmentView.dimissFootView(2);
                    homePageFragmentView.dimissSwipeRefresh();
                }
            });

        }else{
            http2Request.loadJobs(pageBean,  isCollect, new Http2Interface() {

                @Override
                public void ok(String jsonResult) {
                    HttpJsonBean<JobsBean> httpJsonBean = new HttpJsonBean<>(jsonResult, JobsBean.class);
                    List<JobsBean> palyBeanList = httpJsonBean.getBeanList();
                    // With falg true the page is appended, shown as getWorkDetailBean with false.
                    // An empty page sends status 3 and skips loadOk, so the page is not recorded
                    // and swipe refresh is not dismissed here.
                    if (falg) {
                        if (palyBeanList.isEmpty()) {
                            homePageFragmentView.dimissFootView(3);
                        } else {
                            homePageFragmentView.getWorkDetailBean(palyBeanList, false);
                            hlep.loadOk(page, false);
                            Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                                // Status 1 follows a non-empty appended page, one second after it
                                // is shown.
                                homePageFragmentView.dimissFootView(1);
                                homePageFragmentView.dimissSwipeRefresh();
                            });
                        }
                    } else {
                        // With falg false the list is shown with true, meaning the view replaces
                        // its contents, and the footer is left alone.
                        hlep.loadOk(page, true);
                        LogUtil.d("加载完成:" + hlep.getPage(false));
                        homePageFragmentView.getWorkDetailBean(palyBeanList, true);
                        Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((Long aLong) -> {
                            homePageFragmentView.dimissSwipeRefresh();
                        });
                    }
                }

                @Override
                public void error(Context context, int errorNumber, String errorMsg) {
                    // Any failure on this route ends the footer with status 2 and stops the
                    // refresh indicator.
                    homePageFragmentView.dimissFootView(2);
                    homePageFragmentView.dimissSwipeRefresh();
                }
            });
        }

    }

}
