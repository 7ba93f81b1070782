/*
 * Wraps one upload call for ReqBaseApi. postDetailConsult stores the service's postUploadFile
 * observable, and getObservable returns that stored observable without using its Retrofit
 * argument. For this reason postDetailConsult must run before getObservable.
 */
package com.melvoza.independence.module.user.http;

import android.app.Activity;

import com.melvoza.independence.base.http.ReqBaseApi;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;

public class UserApi extends ReqBaseApi {
    public UserApi(Activity activity) {
        super(activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return targetObervable;
    }

    public UserApi postDetailConsult(MultipartBody.Part part) {
        targetObervable = getService().postUploadFile(part);
        return this;
    }
}
