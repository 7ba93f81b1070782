/*
 * Request object for the city list. getCity stores the Observable from getService().getCities in
 * targetObervable and returns this, and getObservable hands back that stored value.
 */
package com.melvoza.independence.module.main;

import android.app.Activity;

import com.melvoza.independence.base.bean.request.CityRequest;
import com.melvoza.independence.base.http.ReqBaseApi;

import io.reactivex.Observable;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class CityApi extends ReqBaseApi {
    @Inject
    public CityApi(Activity mActivity) {
        super(mActivity);
        // Progress display is turned off here, whereas LoginApi turns it on.
        setShowProgress(false);
    }


    @Override
    public Observable getObservable(Retrofit retrofit) {
        return targetObervable;
    }

    public CityApi getCity(CityRequest request){
        targetObervable = getService().getCities(request);
        return this;
    }

}
