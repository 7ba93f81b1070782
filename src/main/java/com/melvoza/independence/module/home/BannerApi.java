/*
 * Request builder for home banners and splash adverts, keyed by city. Each post method stores its
 * service observable in targetObervable and returns this, so calls can chain. getObservable hands
 * back that stored observable, so a post method must run before the request executes.
 */
package com.melvoza.independence.module.home;

import android.app.Activity;

import com.melvoza.independence.base.http.ReqBaseApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class BannerApi extends ReqBaseApi {

    @Inject
    public BannerApi(Activity activity) {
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
        return targetObervable;
    }

    public BannerApi postBanner(int cityId) {
        Map map = new HashMap<>();
        map.put("cityId", cityId);
        setCache(true);
        targetObervable = getService().postBanner(map);
        return this;
    }

    public BannerApi postSplashAdverts(int cityId){
        Map map = new HashMap<>();
        map.put("cityId", cityId);
        setCache(false);
        targetObervable = getService().postSplashAdverts(map);
        return this;
    }
}
