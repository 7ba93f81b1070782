/*
 * Loads the home screen's data over the network and publishes each response into LiveData that
 * views observe: banners, resource entries, job tabs, and a job list that mixes pinned jobs with a
 * plain or filtered page. Each public request method starts calls whose callbacks call setValue on
 * the matching LiveData. A refresh zips the pinned request with the job request and publishes the
 * merged result on the main thread. All job-list requests share currentPage and requestStatus:
 * request builders reset the page on refresh, success callbacks set it to 1 or advance it, and
 * jobData reads requestStatus when it loses its observers.
 */
package com.melvoza.independence.module.home;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.teldezo.common.http.HttpBaseListener;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.melvoza.independence.business.home.JobTabListApi;
import com.melvoza.independence.component.glide.GlideUtils;
import com.melvoza.independence.mode.JobTabBean;
import com.melvoza.independence.mode.JobTabRequestBean;
import com.melvoza.independence.mode.JobZhidingRequestBean;
import com.melvoza.independence.mode.JobsBean;
import com.melvoza.independence.mode.JobsRequestBean;
import com.melvoza.independence.util.GetAddressInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeRepository {


    /**
     * Also supplies the Activity used for the Glide preload and for filling HomeBean objects in
     * convertToHomeBean.
     */
    private BannerApi bannerApi;

    private JobListApi jobListApi;


    /**
     * Filled only on refresh, because both list methods skip the banner request when loading more;
     * HomeViewModel.onBannerClick reads its latest value.
     */
    final MutableLiveData<HttpResult<List<BannerModel>>> bannerData;

    /**
     * Set to Refreshing or LoadingMore when a list request starts, and back to NONE when a job
     * response is handled. Before any request it is null, which also differs from NONE in
     * jobData's onInactive check.
     */
    private RequestStatus requestStatus;

    private final MutableLiveData<HttpResult<List<HomeBean>>> ziyingJobData = new MutableLiveData<HttpResult<List<HomeBean>>>() {
        @Override
        protected void onActive() {
            super.onActive();
        }

        @Override
        protected void onInactive() {
            // Whenever the last active observer goes away, a result holding only the CANCEL status
            // is published, with no check of any request state.
            HttpResult<List<HomeBean>> httpResultHttpResult = new HttpResult<>();
            httpResultHttpResult.setStatus(HttpResult.Status.CANCEL);
            ziyingJobData.setValue(httpResultHttpResult);
            super.onInactive();
        }
    };

    /**
     * Next page index for the shared job list: 0 before any successful refresh, 1 after one, then
     * advanced by each successful load-more. Example: a refresh requests page 0 and sets 1; the
     * next load-more requests page 1 and sets 2.
     */
    private int currentPage = 0;

    public boolean isFirstPage(){
        return currentPage==0;
    }


    private int ziyingcCurrentPage = 0;


    private final MutableLiveData<HttpResult<List<HomeBean>>> jobData = new MutableLiveData<HttpResult<List<HomeBean>>>() {
        @Override
        protected void onActive() {
            super.onActive();
        }

        @Override
        protected void onInactive() {
            // CANCEL is published only while a list request is outstanding, so a finished result
            // is not overwritten and is still the value redelivered when an observer comes back.
            if(requestStatus != RequestStatus.NONE){
                HttpResult<List<HomeBean>> httpResultHttpResult = new HttpResult<>();
                httpResultHttpResult.setStatus(HttpResult.Status.CANCEL);
                jobData.setValue(httpResultHttpResult);
            }
            super.onInactive();
        }
    };


    private JobTabListApi jobTabListApi;

    /**
     * Receives only successful resource lists from getAdvert; a failed request leaves the previous
     * value in place.
     */
    private MutableLiveData<List<ResourceModel>> resourcesLiveData;

    private Activity activity;

    @Inject
    public HomeRepository(Activity activity,BannerApi bannerApi, JobListApi jobListApi) {
        bannerData = new MutableLiveData();
        this.bannerApi = bannerApi;
        this.jobListApi = jobListApi;
        this.activity = activity;

        resourcesLiveData = new MutableLiveData<>();
        jobTabListApi = new JobTabListApi(activity);
    }

    public MutableLiveData<List<ResourceModel>> getResourcesLiveData() {
        return resourcesLiveData;
    }

    public MutableLiveData<HttpResult<List<HomeBean>>> getJobData() {
        return jobData;
    }

    public MutableLiveData<HttpResult<List<HomeBean>>> getZiyingJobData() {
        return ziyingJobData;
    }

    private MutableLiveData<HttpResult<List<JobTabBean>>> jobTabData = new MutableLiveData();


    public MutableLiveData<HttpResult<List<JobTabBean>>> getJobTabListData(){

        return jobTabData;
    }


    /**
     * Wraps the callback request in a cold Observable: the request bean, and with it the reset of
     * currentPage for a refresh, is built only when zip subscribes. Each response is emitted once
     * as a converted result, whatever its status, followed by completion; on success currentPage
     * becomes 1, ready for the next load-more.
     */
    private  ObservableSource<HttpResult<List<HomeBean>>> getConditionJobServable(boolean loadmore, List<Integer> sub_type_ids, int region_id,
                                                                               List<Long> job_date_lists,
                                                                               int gender, int order_by, int job_profile, List<Integer> stick_ids){
        return Observable.create(e -> {
            JobsRequestBean jobBean = getConditionJobBean(loadmore, sub_type_ids, region_id, job_date_lists, gender, order_by, job_profile, stick_ids);

            jobListApi.getJobs(jobBean)
                            .execute(new HttpBaseListener<List<JobsBean>>() {

                                @Override
                                public void onNext(HttpResult<List<JobsBean>> value) {
                                    if(value.getStatus() == HttpResult.Status.SUCCESS){
                                        currentPage = 1;
                                    }
                                    e.onNext(convertToHomeBean(value));
                                    requestStatus = RequestStatus.NONE;
                                    e.onComplete();
                                }
                            });
        });

    }


    /**
     * Same single-response pattern as getConditionJobServable, but the request carries only
     * paging, stick ids and location.
     */
    private  ObservableSource<HttpResult<List<HomeBean>>> getJobServable(boolean loadmore,List<Integer> stick_ids){
        return Observable.create(e -> {
            JobsRequestBean jobBean = getPageBean(loadmore,stick_ids);

            jobListApi.getJobs(jobBean)
                    .execute(new HttpBaseListener<List<JobsBean>>() {

                        @Override
                        public void onNext(HttpResult<List<JobsBean>> value) {
                            if(value.getStatus() == HttpResult.Status.SUCCESS){
                                currentPage = 1;
                            }
                            e.onNext(convertToHomeBean(value));
                            requestStatus = RequestStatus.NONE;
                            e.onComplete();
                        }
                    });
        });

    }


    /***
     * 置顶
     */
    private  ObservableSource<HttpResult<List<HomeBean>>> getZhidingJobServable(){
        // Unlike the other two streams, the city id is read when this method is called rather than
        // on subscription; the pinned request carries no page, and its response never changes
        // currentPage.
        JobZhidingRequestBean jobZhidingRequestBean = new JobZhidingRequestBean();
        jobZhidingRequestBean.setCity_id(GetAddressInfo.getCityshi(activity));

        return Observable.create(e -> {

            jobListApi.getZhidingJobList(jobZhidingRequestBean)
                    .execute(new HttpBaseListener<List<JobsBean>>() {

                        @Override
                        public void onNext(HttpResult<List<JobsBean>> value) {
                            if(value.getStatus() == HttpResult.Status.SUCCESS){
                            }
                            // Emitted whatever the status, so zip always gets a value from this
                            // side and the merge decides by status.
                            e.onNext(convertToHomeBean(value));
                            requestStatus = RequestStatus.NONE;
                            e.onComplete();
                        }
                    });
        });

    }





    /**
     * Fetches the city's resource entries and, on success, preloads the picture of the first entry
     * whose type is 30 through Glide. Each path emits the response once and completes: unchanged
     * on request failure or after the picture loads, and marked UNKOWN_ERROR when no entry has
     * type 30 or the picture fails to load.
     */
    public void getAdvert(int cityId){

        Observable.create(new ObservableOnSubscribe<HttpResult<List<ResourceModel>>>() {
            @Override
            public void subscribe(final ObservableEmitter<HttpResult<List<ResourceModel>>> e) throws Exception {


                HomeApi homeApi = new HomeApi(activity);

                homeApi.getResources(cityId)
                        .execute(new HttpBaseListener<List<ResourceModel>>() {

                            @Override
                            public void onNext(final HttpResult<List<ResourceModel>> value) {
                                if(value.getStatus()==HttpResult.Status.SUCCESS){
                                    List<ResourceModel> value1 = value.getModel().getValue();
                                    // Published before the type check, so observers see the
                                    // resources even when no entry has type 30.
                                    resourcesLiveData.setValue(value1);
                                    boolean isHaveAdvert = false;
                                    for(ResourceModel resourceModel : value1){
                                        if(resourceModel.type == 30){
                                            isHaveAdvert = true;
                                            Glide.with(bannerApi.getActivity()).load(GlideUtils.getGlideUrlFromKey(resourceModel.pic)).into(new SimpleTarget<GlideDrawable>() {
                                                @Override
                                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                                    e.onNext(value);
                                                    e.onComplete();
                                                }

                                                @Override
                                                public void onLoadFailed(Exception e1, Drawable errorDrawable) {
                                                    value.setStatus(HttpResult.Status.UNKOWN_ERROR);
                                                    e.onNext(value);
                                                    e.onComplete();
                                                }
                                            });
                                            // Only the first matching entry is loaded; the flag
                                            // keeps the no-advert branch below from emitting a
                                            // second result.
                                            break;
                                        }
                                    }
                                    if(!isHaveAdvert){
                                        value.setStatus(HttpResult.Status.UNKOWN_ERROR);
                                        e.onNext(value);
                                        e.onComplete();
                                    }

                                }else {
                                    e.onNext(value);
                                    e.onComplete();
                                }
                            }
                        });
            }
        }).subscribe();

    }


    /**
     * Requests the job tabs for the current city from GetAddressInfo and publishes every response,
     * success or not, unchanged to jobTabData.
     */
    public void getJobTabListResponse(){

        JobTabRequestBean jobTabRequestBean = new JobTabRequestBean();
        jobTabRequestBean.setCityId(GetAddressInfo.getCityshi(activity));
        jobTabListApi.getJobTabList(jobTabRequestBean).execute(new HttpBaseListener<List<JobTabBean>>() {
            @Override
            public void onNext(HttpResult<List<JobTabBean>> value) {
                jobTabData.setValue(value);
            }
        });
    }


    /**
     * A refresh (loadmore false) fetches banners and merges pinned jobs with page 0 of the regular
     * list; a load-more fetches only the next regular page. Both paths publish to jobData, and
     * requestStatus is set first so jobData can report CANCEL if it loses its observers before the
     * response arrives.
     */
    public void getHomeResponse(boolean loadmore,List<Integer> stick_ids,int city_id) {

        requestStatus = loadmore ? RequestStatus.LoadingMore : RequestStatus.Refreshing;

        /***
         * 加载更多时不请求banner
         */
        if (!loadmore) {
            // The banner city comes from GetAddressInfo.getCityId(), separately from the
            // getCityshi value used by the job requests.
            this.bannerApi.postBanner(GetAddressInfo.getCityId()).execute(new HttpBaseListener<List<BannerModel>>() {
                        @Override
                        public void onNext(HttpResult<List<BannerModel>> value) {
                            bannerData.setValue(value);
                        }
                    });
        }




        if(!loadmore){
            // zip waits for both single-value streams. On double success the regular jobs are
            // appended to the pinned list and the pinned result is returned. Otherwise the pinned
            // result is returned alone, with its own status, unless it failed: then the regular one.
            Observable.zip(getZhidingJobServable(), getJobServable(loadmore,stick_ids),
                    new BiFunction<HttpResult<List<HomeBean>>, HttpResult<List<HomeBean>>, HttpResult<List<HomeBean>>>() {
                        @Override
                        public HttpResult<List<HomeBean>> apply(HttpResult<List<HomeBean>> listHttpResult, HttpResult<List<HomeBean>> listHttpResult2) throws Exception {




                            if(listHttpResult2.getStatus().isSuccess()   && listHttpResult.getStatus().isSuccess()){
                                List<HomeBean> value2 = listHttpResult2.getModel().getValue();
                                List<HomeBean>  value1 = listHttpResult.getModel().getValue();
                                value1.addAll(value2);
                            }

                            return listHttpResult.getStatus().isSuccess() ? listHttpResult : listHttpResult2;
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(homeBeanHttpResult -> jobData.setValue(homeBeanHttpResult),throwable ->{
                        // Any error from either request or from the merge itself, such as a null
                        // list inside a successful result, replaces the result with a bare
                        // SERVER_ERROR status.
                        HttpResult<List<HomeBean>> value = new HttpResult<>();
                        value.setStatus(HttpResult.Status.SERVER_ERROR);
                        jobData.setValue(value);
                    });
        }else {
            // Load-more path: one request for the current page. Zip is skipped and pinned jobs are
            // not fetched again.
            jobListApi.getJobs(getPageBean(loadmore,stick_ids))
                    .execute(new HttpBaseListener<List<JobsBean>>() {

                        @Override
                        public void onNext(HttpResult<List<JobsBean>> value) {
                            if(value.getStatus() == HttpResult.Status.SUCCESS){
                                if(!loadmore){
                                    currentPage = 1;
                                }else {
                                    // Advances only on success, so a failed load-more asks for the
                                    // same page next time. Example: page 2 is requested and
                                    // succeeds, and currentPage becomes 3.
                                    currentPage ++;
                                }
                            }
                            jobData.setValue(convertToHomeBean(value));
                            // Cleared after publishing, so jobData's onInactive no longer emits
                            // CANCEL for this request.
                            requestStatus = RequestStatus.NONE;
                        }
                    });
        }

    }



    /**
     * Filtered variant of getHomeResponse with the same banner, refresh and load-more split. The
     * filter values go to getConditionJobBean, where -1 means no filter.
     */
    public void getConditionResponse(boolean loadmore, List<Integer> sub_type_ids, int region_id,
                                     List<Long> job_date_lists,
                                     int gender, int order_by, int job_profile, List<Integer> stick_ids) {

        requestStatus = loadmore ? RequestStatus.LoadingMore : RequestStatus.Refreshing;

        /***
         * 加载更多时不请求banner
         */
        if (!loadmore) {
            this.bannerApi.postBanner(GetAddressInfo.getCityId()).execute(new HttpBaseListener<List<BannerModel>>() {
                @Override
                public void onNext(HttpResult<List<BannerModel>> value) {
                    bannerData.setValue(value);
                }
            });
        }

        if (loadmore) {

            jobListApi.getJobs(getConditionJobBean(loadmore,sub_type_ids,region_id,job_date_lists,gender,order_by,job_profile,stick_ids))
                    .execute(new HttpBaseListener<List<JobsBean>>() {

                        @Override
                        public void onNext(HttpResult<List<JobsBean>> value) {
                            if(value.getStatus() == HttpResult.Status.SUCCESS){
                                if(!loadmore){
                                    currentPage = 1;
                                }else {
                                    currentPage ++;
                                }
                            }
                            jobData.setValue(convertToHomeBean(value));
                            requestStatus = RequestStatus.NONE;
                        }
                    });
        } else {

            // The arguments are in the opposite order to getHomeResponse, but the merge is the
            // same: filtered jobs are appended to the pinned list, and the pinned result is the
            // one published unless it failed.
            Observable.zip(getConditionJobServable(loadmore, sub_type_ids, region_id, job_date_lists, gender, order_by, job_profile, stick_ids),
                    getZhidingJobServable(),
                    new BiFunction<HttpResult<List<HomeBean>>, HttpResult<List<HomeBean>>, HttpResult<List<HomeBean>>>() {
                        @Override
                        public HttpResult<List<HomeBean>> apply(HttpResult<List<HomeBean>> listHttpResult, HttpResult<List<HomeBean>> listHttpResult2) throws Exception {




                            if(listHttpResult.getStatus().isSuccess()   && listHttpResult2.getStatus().isSuccess()){
                                List<HomeBean> value2 = listHttpResult.getModel().getValue();
                                List<HomeBean>  value1 = listHttpResult2.getModel().getValue();
                                value1.addAll(value2);
                                return listHttpResult2;
                            }

                            return listHttpResult2.getStatus().isSuccess() ? listHttpResult2 : listHttpResult;
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(homeBeanHttpResult -> jobData.setValue(homeBeanHttpResult),throwable ->{
                        HttpResult<List<HomeBean>> value = new HttpResult<>();
                        value.setStatus(HttpResult.Status.SERVER_ERROR);
                        jobData.setValue(value);
                    });


        }

    }

    /**
     * Fetches one page of jobs flagged as mvp with the given portrait type and publishes the
     * converted response to the LiveData the caller passes in. The page comes from
     * currentpageindex, so this path neither reads nor changes currentPage or requestStatus.
     */
    public void getZiyingResponse(boolean loadmore,List<Integer> stick_ids,int city_id,int mvpportaittype,int currentpageindex,MutableLiveData<HttpResult<List<HomeBean>>> mvpportraidata) {


        jobListApi.getJobs(getZiyingPageBean(loadmore,stick_ids,mvpportaittype,currentpageindex))
                .execute(new HttpBaseListener<List<JobsBean>>() {

                    @Override
                    public void onNext(HttpResult<List<JobsBean>> value) {
                        mvpportraidata.setValue(convertToHomeBean(value));
                    }
                });

    }




    //把JobsBean转换成HomeBean
    private HttpResult<List<HomeBean>> convertToHomeBean(HttpResult<List<JobsBean>> second) {
        // Builds a new result with its own model LiveData and copies status and request type; the
        // source model itself must be non-null.
        HttpResult<List<HomeBean>> result = new HttpResult<>();
        result.setModel(new MutableLiveData<>());
        result.setStatus(second.getStatus());
        result.setRequestType(second.getRequestType());
        // A missing list yields a result whose model holds null rather than an empty list.
        if (second.getModel().getValue() == null) {
            return result;
        }
        List<HomeBean> tempResult = new ArrayList<>();
        // Order is kept: each JobsBean becomes one HomeBean, filled using the activity from
        // bannerApi.
        for (JobsBean value : second.getModel().getValue()) {
            HomeBean homeBean = new HomeBean();
            homeBean.setJobsBean(bannerApi.getActivity(), value);
            tempResult.add(homeBean);
        }
        result.getModel().setValue(tempResult);
        return result;
    }

    /**
     * Builds filters plus page and location; a refresh restarts paging at 0. Example: region_id 5 gives
     * region_ids [5], and an empty date list sends no job_dates.
     */
    public JobsRequestBean getConditionJobBean(boolean loadmore, List<Integer> sub_type_ids, int region_id,
                                               List<Long> job_date_lists,
                                               int gender, int order_by, int job_profile, List<Integer> stick_ids){

        JobsRequestBean jobBean = new JobsRequestBean();

        jobBean.setSub_types_v2(sub_type_ids);
        // -1 is the no-filter value for region, gender, order_by and job_profile; each chosen
        // value is sent either as a one-element list or as a single field.
        if (region_id != -1) {
            List<Integer> regionIds = new ArrayList<>();
            regionIds.add(region_id);
            jobBean.setRegion_ids(regionIds);
        }
        // job_date_lists must be non-null, since its size is read directly.
        if (job_date_lists.size() != 0) {
            jobBean.setJob_dates(job_date_lists);
        }

        if (gender != -1) {
            List<Integer> genderIds = new ArrayList<>();
            genderIds.add(gender);
            jobBean.setGender_ids(genderIds);
        }
        if (order_by != -1) {
            jobBean.order_by = order_by;
        }
        if (job_profile != -1) {
            jobBean.setJob_profile(job_profile);
        }
        // A null stick_ids leaves the field unset.
        if(stick_ids!=null){
            jobBean.stick_ids = stick_ids;
        }

        // Writes the shared currentPage, so building a refresh request already resets paging
        // before any response arrives.
        if (!loadmore) {
            currentPage = 0;
        }
        jobBean.page = currentPage;
        // City, latitude and longitude are read from GetAddressInfo each time a bean is built.
        jobBean.setCity_id(GetAddressInfo.getCityshi(activity));
        jobBean.setLatitude(GetAddressInfo.getLatitude(activity));
        jobBean.setLongitude(GetAddressInfo.getLongitude(activity));

        return jobBean;
    }

    /**
     * A refresh resets the shared currentPage to 0, and a load-more keeps it unchanged. Either way
     * the bean's page equals currentPage after the branch, and stick_ids is passed through even
     * when null.
     */
    private JobsRequestBean getPageBean(boolean loadmore, List<Integer> stick_ids) {
        JobsRequestBean jobBean = new JobsRequestBean();

        if (loadmore) {
            jobBean.page = currentPage;
        } else {
            jobBean.page = 0;
            currentPage = 0;
        }

        jobBean.page = currentPage;
        jobBean.stick_ids = stick_ids;

        jobBean.setCity_id(GetAddressInfo.getCityshi(activity));
        jobBean.setLatitude(GetAddressInfo.getLatitude(activity));
        jobBean.setLongitude(GetAddressInfo.getLongitude(activity));
        return jobBean;
    }


    /**
     * The currentPage parameter shadows the field, so the request page is the caller's value and
     * the shared paging state is untouched.
     */
    private JobsRequestBean getZiyingPageBean(boolean loadmore, List<Integer> stick_ids,int mvp_portrait_type ,int currentPage) {
        JobsRequestBean jobBean = new JobsRequestBean();

        jobBean.page = currentPage;
        jobBean.stick_ids = stick_ids;

        jobBean.setCity_id(GetAddressInfo.getCityshi(activity));
        jobBean.setLatitude(GetAddressInfo.getLatitude(activity));
        jobBean.setLongitude(GetAddressInfo.getLongitude(activity));
        // The extra block marks the query as mvp (is_mvp 1), with the caller's portrait type and
        // an empty salary limit list.
        JobsRequestBean.ExtraBean extraBean = new JobsRequestBean.ExtraBean();
        extraBean.is_mvp = 1;
        extraBean.mvp_portrait_type = mvp_portrait_type;
        extraBean.salary_limits = new ArrayList<>();
        jobBean.extra = extraBean;
        return jobBean;
    }


    public MutableLiveData<HttpResult<List<BannerModel>>> getBannerData() {
        return this.bannerData;
    }

}
