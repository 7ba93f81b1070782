/*
 * Builds requests for the job detail screens in a fluent style. Each builder method creates one
 * JobDetailService call, stores it in the inherited targetObervable field and returns this.
 * getObservable then hands back whichever call was stored last. A builder method must therefore
 * run before the base class asks for the observable, and a second builder call replaces the first.
 */
package com.melvoza.independence.module.work;

import android.app.Activity;

import com.melvoza.independence.base.http.ReqBaseApi;
import com.melvoza.independence.beans.AddressByorderBean;
import com.melvoza.independence.mode.request.details.JobDetailRequest;
import com.melvoza.independence.mode.request.details.JobIdBean;
import com.melvoza.independence.mode.request.details.JobSignup;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class JobDetailApi extends ReqBaseApi {


    public JobDetailApi(Activity context) {
        super(context);
    }

    /**
     * Ignores the Retrofit argument and returns what the last builder call stored, because the
     * service was already obtained through getService.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return targetObervable;
    }

    /**
     * Sends the boxed coordinates as a map body under the keys "longitude" and "latitude".
     */
    public JobDetailApi postSubway(Double longitude, Double latitude) {
        Map<String, Object> param = new HashMap<>();
        param.put("longitude", longitude);
        param.put("latitude", latitude);
        targetObervable = getService(JobDetailService.class).postSubway(param);
        return this;
    }

    public JobDetailApi getUserProfile() {
        targetObervable = getService(JobDetailService.class).getUserProfile();
        return this;
    }

    /**
     * Wraps the job id in a map body under the key "jobId".
     */
    public JobDetailApi getTotal(long job) {
        Map<String, Object> param = new HashMap<>();
        param.put("jobId", job);
        targetObervable = getService(JobDetailService.class).postTotal(param);
        return this;
    }

    public JobDetailApi postJobUserdetails(JobIdBean jobIdBean) {
        targetObervable = getService(JobDetailService.class).postJobUserdetail(jobIdBean);
        return this;
    }

    /**
     * This overload sends the int id as a path segment of a GET request, while the overload taking
     * a JobDetailRequest posts it as the body.
     */
    public JobDetailApi postJobDetail(int id) {
        targetObervable = getService(JobDetailService.class).getMvpJobDetail(id);
        return this;
    }

    public JobDetailApi postJobAddresses(AddressByorderBean jobIdBean) {
        targetObervable = getService(JobDetailService.class).postJobAddresses(jobIdBean);
        return this;
    }

    public JobDetailApi postJobcontact(JobIdBean jobIdBean) {
        targetObervable = getService(JobDetailService.class).postJobcontact(jobIdBean);
        return this;
    }

    public JobDetailApi postJobDetail(JobDetailRequest request) {
        targetObervable = getService(JobDetailService.class).postJobDetail(request);
        return this;
    }

    public JobDetailApi postJobSignup(JobSignup jobIdBean) {
        targetObervable = getService(JobDetailService.class).postJobSignup(jobIdBean);
        return this;
    }
}
