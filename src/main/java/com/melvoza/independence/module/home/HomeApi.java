package com.melvoza.independence.module.home;

import android.app.Activity;

import com.melvoza.independence.base.http.ReqBaseApi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Retrofit;

/**
 * Chainable request builder for home-page data. Each method stores a service observable in
 * targetObervable and returns this, and getObservable returns whichever was stored last. Some
 * methods set caching explicitly, off for resources and on for home images and job profiles; the
 * others leave the current setting in place.
 */
public class HomeApi extends ReqBaseApi {
    public HomeApi(Activity activity) {
        super(activity);
    }

    @Override
    protected void configParams() {
        super.configParams();
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return targetObervable;
    }

    public HomeApi getResources(int cityId) {
        setCache(false);
        targetObervable = getService().getResources(cityId);
        return this;
    }

    public HomeApi getResourcesType(int type,int cityId) {
        targetObervable = getService().getResourcesType(type,cityId);
        return this;
    }

    public HomeApi getCheckMvp() {
        targetObervable = getService().getCheckMvp();
        return this;
    }


    public HomeApi getSearchHistory() {
        targetObervable = getService().getSearchHistory();
        return this;
    }

    public HomeApi getHomeImageResponse(int id){
        setCache(true);
        targetObervable = getService().getHomeImageResponse(id);
        return this;
    }
    /**
     * The authorization value and the query map go to the service exactly as given.
     */
    public HomeApi getFastJobs(String authorization, Map map) {
        targetObervable = getService().getFastJobs(authorization, map);
        return this;
    }

    public HomeApi jobProfiles(){
        setCache(true);
        targetObervable = getService().jobProfiles();
        return this;
    }


}
