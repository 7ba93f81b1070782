/*
 * Request wrapper that shows a progress indicator and disables caching. getIntention must be
 * called first, because getObservable ignores its Retrofit argument and returns whatever
 * targetObervable already holds.
 */
package com.melvoza.independence.mvp.http;

import android.app.Activity;

import com.melvoza.independence.base.http.ReqBaseApi;

import io.reactivex.Observable;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class IntentionApi extends ReqBaseApi {

    @Inject
    public IntentionApi(Activity activity) {
        super(activity);
    }

    @Override
    protected void configParams() {
        super.configParams();
        setShowProgress(true);
        setCache(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return targetObervable;
    }

    public IntentionApi getIntention() {
        targetObervable = getService().getIntention();

        return this;
    }
}
