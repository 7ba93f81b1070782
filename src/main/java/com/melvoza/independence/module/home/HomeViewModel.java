/*
 * Forwards home-screen load requests to HomeRepository and exposes the repository's LiveData
 * objects unchanged, so views observe the same instances the repository fills. init and loadMore
 * drive the shared job list as a refresh and as the next page. onBannerClick turns the latest
 * banner result into navigation, trying an in-app route first and falling back to a web page.
 */
package com.melvoza.independence.module.home;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.text.TextUtils;

import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.bean.RouteBean;
import com.teldezo.dlrbase.router.DlrRouter;
import com.teldezo.dlrbase.router.DlrRouterBean;
import com.melvoza.independence.mode.JobTabBean;
import com.melvoza.independence.router.CommonInterceptor;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.PageHelper;
import com.melvoza.independence.util.RouteUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.Data;

/**
 * Lombok generates getters and setters for the four fields, plus equals, hashCode and toString.
 */
@Data
public class HomeViewModel extends ViewModel {

    private MutableLiveData<HttpResult> result;

    private Context mContext;

    private HomeRepository homeRepository;

    private PageHelper help;

    /**
     * The injected Activity is kept as the Context used for navigation in onBannerClick.
     */
    @Inject
    public HomeViewModel(HomeRepository homeRepository, Activity mContext) {
        this.homeRepository = homeRepository;
        this.mContext = mContext;
        help = new PageHelper();
    }

    /**
     * Refresh: resets paging and loads banners, pinned jobs and page 0 into the repository's
     * LiveData.
     */
    public void init(List<Integer> stickId,
                     int city_id) {
        homeRepository
                .getHomeResponse(
                        false,
                        stickId,
                        city_id);
    }

    /**
     * 加载更多
     */
    public void loadMore(List<Integer> stickId,
            int city_id) {
        homeRepository
                .getHomeResponse(
                        true,
                        stickId,
                        city_id);
    }


    public void getZiyingResponse(boolean loadmore,List<Integer> stick_ids,int city_id,int mvpportaittype,int currentpageindex,MutableLiveData<HttpResult<List<HomeBean>>> mvpportraidata){
        homeRepository.getZiyingResponse(loadmore,stick_ids,city_id,mvpportaittype,currentpageindex,mvpportraidata);
    }

    public void getJobTabListResponse(){
        homeRepository.getJobTabListResponse();
    }


    public void getAdvert() {
        homeRepository.getAdvert(GetAddressInfo.getCityId());
    }


    /**
     * True before the first successful refresh, and again once a refresh request has reset paging,
     * until that refresh succeeds.
     */
    public boolean isFistPage() {
        return homeRepository.isFirstPage();
    }

    /**
     * banner点击
     */
    public void onBannerClick(int position) {
        RouteBean routeBean = new RouteBean();
        // Requires a banner result with a list already published to bannerData, and position must
        // index into that list; otherwise this line throws before the null check is reached.
        BannerModel model = homeRepository.getBannerData().getValue().getModel().getValue().get(position);
        if (model == null) return;
        routeBean.view = model.view;
        routeBean.parameters = new Gson().toJson(model.parameters);
        // When RouteUtil.startActivity returns false, the banner opens WebActivity with its url
        // and title, or a fixed title when none is set, routed through CommonInterceptor.
        if (!RouteUtil.startActivity(routeBean, mContext)) {
            BannerModel.ParametersBean parameters = model.parameters;
            DlrRouterBean dlrRouterBean = new DlrRouterBean();
            if (!TextUtils.isEmpty(parameters.title)) {
                dlrRouterBean.addBundleValue("title", parameters.title);
            } else {
                dlrRouterBean.addBundleValue("title", "示例招聘");
            }
            dlrRouterBean.addBundleValue("url", parameters.url);
            dlrRouterBean.setPath("WebActivity");
            List<String> interceptor = new ArrayList<>();
            interceptor.add(CommonInterceptor.class.getSimpleName());
            dlrRouterBean.setIntercepters(interceptor);
            DlrRouter.router(dlrRouterBean).go(mContext);
        }
    }


    public MutableLiveData<HttpResult<List<BannerModel>>> getBannerData() {
        return homeRepository.getBannerData();
    }

    public MutableLiveData<HttpResult<List<HomeBean>>> getJobData() {
        return homeRepository.getJobData();
    }

    public MutableLiveData<HttpResult<List<HomeBean>>> getZiyingJobData() {
        return homeRepository.getZiyingJobData();
    }

    public MutableLiveData<List<ResourceModel>> getResourcesLiveData(){
        return homeRepository.getResourcesLiveData();
    }

    public MutableLiveData<HttpResult<List<JobTabBean>>> getJobTabListData(){
        return homeRepository.getJobTabListData();
    }

}
