/*
 * Request wrapper that builds the job tab list call from a JobTabRequestBean and hands the
 * prepared observable to its ReqBaseApi base.
 */
package com.melvoza.independence.business.home;

import android.app.Activity;

import com.melvoza.independence.base.http.ReqBaseApi;
import com.melvoza.independence.mode.JobTabRequestBean;

import io.reactivex.Observable;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class JobTabListApi extends ReqBaseApi {
    @Inject
    public JobTabListApi(Activity activity) {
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
        // Ignores the retrofit argument and returns whatever getJobTabList stored, so
        // getJobTabList must run first on this instance.
        return targetObervable;
    }

    public JobTabListApi getJobTabList(JobTabRequestBean jobTabRequestBean) {
        setCache(true);
        targetObervable = getService().getJobTabList(jobTabRequestBean);
        return this;
    }
}
