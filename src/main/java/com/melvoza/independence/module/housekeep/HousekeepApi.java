/*
 * Builds the Retrofit observables for the housekeeping screens on top of ReqBaseApi. Each request
 * method replaces targetObervable with one call from getService() and returns this, so calls can
 * be chained. getObservable hands back only the observable from the last such call and ignores the
 * Retrofit argument. At least one request method must therefore run before getObservable, or it
 * returns whatever targetObervable held before.
 */
package com.melvoza.independence.module.housekeep;

import android.app.Activity;

import com.melvoza.independence.base.http.ReqBaseApi;
import com.melvoza.independence.mode.request.housekeep.EnrollJobReq;
import com.melvoza.independence.mode.request.housekeep.HousekeepAddressReq;
import com.melvoza.independence.mode.request.housekeep.HousekeepContactReq;
import com.melvoza.independence.mode.request.housekeep.HousekeepUpdateReq;
import com.melvoza.independence.module.user.http.ResumeRequest;

import io.reactivex.Observable;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class HousekeepApi extends ReqBaseApi {

    @Inject
    public HousekeepApi(Activity context) {
        super(context);
    }

    /**
     * Runs the base settings first, then turns off the progress display and sets the cookie
     * network time to 1000000 for every request made through this class.
     */
    @Override
    protected void configParams() {
        super.configParams();
        setShowProgress(false);
        setCookieNetWorkTime(1000000);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Each call returns the same stored observable; calling two request methods in a row keeps
        // only the second one.
        return targetObervable;
    }

    public HousekeepApi selectHouseKeep(){
        targetObervable =getService().selectHouseKeep();
        return this;
    }

    public HousekeepApi updateHouseKeep(HousekeepUpdateReq req){
        targetObervable =getService().updateHouseKeep(req);
        return this;
    }

    public HousekeepApi houseKeepFilter(){
        targetObervable =getService().houseKeepFilter();
        return this;
    }

    public HousekeepApi houseKeepContactList(HousekeepContactReq req){
        targetObervable =getService().houseKeepContactList(req);
        return this;
    }

    public HousekeepApi updateAddress(HousekeepAddressReq req){
        targetObervable =getService().updateAddress(req);
        return this;
    }

    /**
     * Unlike the other methods, this one takes a request type from the user module.
     */
    public HousekeepApi postSaveResume(ResumeRequest resumeRequest){
        targetObervable = getService().postSaveResume(resumeRequest);
        return this;
    }

    public HousekeepApi enrollJobIds(EnrollJobReq req){
        targetObervable =getService().enrollJobIds(req);
        return this;
    }

    public HousekeepApi enrollMvpJobIds(EnrollJobReq req){
        targetObervable =getService().enrollMvpJobIds(req);
        return this;
    }

    public HousekeepApi binding(){
        targetObervable =getService().binding();
        return this;
    }
}
