/*
 * Builds the network calls for the housekeeping staff screens. A selector method stores the
 * matching service observable in targetObervable and returns this, and getObservable hands that
 * stored observable to the base class when the request runs.
 */
package com.melvoza.independence.module.housekeep;

import android.app.Activity;

import com.melvoza.independence.base.http.ReqBaseApi;
import com.melvoza.independence.mode.request.housekeep.HousekeepListReq;

import io.reactivex.Observable;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class HousekeepListApi extends ReqBaseApi {
    @Inject
    public HousekeepListApi(Activity mContext) {
        super(mContext);
    }

    @Override
    protected void configParams() {
        super.configParams();
        // Requests show a progress indicator by default, and the repository may override this per
        // call.
        setShowProgress(true);
        setCookieNetWorkTime(1000000);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The Retrofit argument is ignored. The result is whatever the last selector stored, so a
        // selector must run before each request.
        return targetObervable;
    }



    //获取家政人员选项
    public HousekeepListApi selectHouseKeep(){
        // Replaces any earlier observable, so a request built but not yet run is lost if another
        // selector is called first.
        targetObervable = getService().selectHouseKeep();
        return this;
    }

    //家政人员列表
    public HousekeepListApi houseKeepList(HousekeepListReq req){
        targetObervable = getService().houseKeepList(req);
        return this;
    }
}
