/*
 * Prepares one of four job-list requests for the shared request pipeline. Each builder method
 * stores a service Observable in targetObervable and returns this, and getObservable later hands
 * that stored Observable back. A builder call must therefore come before getObservable, and a
 * later builder call replaces the earlier request. configParams turns the progress indicator off
 * and sets the cookie network time.
 */
package com.melvoza.independence.module.home;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.EncryptUtils;
import com.teldezo.dlrbase.bean.PageBean;
import com.melvoza.independence.base.http.ReqBaseApi;
import com.melvoza.independence.mode.JobTabRequestBean;
import com.melvoza.independence.mode.JobZhidingRequestBean;
import com.melvoza.independence.mode.JobsRequestBean;

import io.reactivex.Observable;

import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class JobListApi extends ReqBaseApi {

    @Inject
    public JobListApi(Activity activity) {
        super(activity);
    }

    @Override
    protected void configParams() {
        super.configParams();
        setShowProgress(false);
        setCookieNetWorkTime(1000000);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The Retrofit argument is not used; the request comes only from the last builder call.
        return targetObervable;
    }

    public JobListApi getJobs(JobsRequestBean bean){
        HashMap<String,String> params = new HashMap<>();
        // cid is the MD5 hex string of the bean serialized to JSON, so equal beans give equal
        // cids. getJobs is the only builder that sets params.
        params.put("cid", EncryptUtils.encryptMD5ToString(JSON.toJSONString(bean)));
        setParams(params);
        targetObervable = getService().getJobList(bean);

        return this;
    }

    public JobListApi getZhidingJobList(JobZhidingRequestBean t){
        targetObervable = getService().getZhidingJobList(t);
        return this;
    }

    public JobListApi getMyCollectionJobs(PageBean bean) {
        targetObervable = getService().getMyCollectJobList(bean);
        return this;
    }

    public JobListApi getJobTabList(JobTabRequestBean jobTabRequestBean) {
        targetObervable =getService().getJobTabList(jobTabRequestBean);
        return this;
    }
}
