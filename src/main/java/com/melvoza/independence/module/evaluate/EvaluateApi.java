/*
 * Wraps one request as a ReqBaseApi: postRegisteredJob builds the service call and stores it in
 * the inherited targetObervable. getObservable returns that stored call and ignores the Retrofit
 * it is given, so postRegisteredJob must run first.
 */
package com.melvoza.independence.module.evaluate;

import android.app.Activity;

import com.melvoza.independence.base.http.ReqBaseApi;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class EvaluateApi extends ReqBaseApi {
    public EvaluateApi(Activity context) {
        super(context);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return targetObervable;
    }

    public EvaluateApi postRegisteredJob(MyJobRequest request){
        targetObervable = getService(EvaluateService.class).postRegisteredJob(request);
        return this;
    }
}
