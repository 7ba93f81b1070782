/*
 * Builds requests on one shared target. Each post method replaces targetObervable with a fresh
 * call from getService() and returns this, so the caller can chain execute. getObservable returns
 * whatever was set last, so each post must be executed before the next post on the same instance.
 */
package com.melvoza.independence.module.work.mvp;

import android.app.Activity;

import com.melvoza.independence.base.http.ReqBaseApi;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class JobDetaiOldlApi extends ReqBaseApi {
	public JobDetaiOldlApi(Activity mActivity) {
		super(mActivity);
	}

	@Override
	public Observable getObservable(Retrofit retrofit) {
		// No request is created here; it only returns the last one assigned.
		return targetObervable;
	}

	public JobDetaiOldlApi postJobDetailState(DetailStateRequest stateRequest) {
		targetObervable = getService().postJobDetailState(stateRequest);
		return this;
	}

	public JobDetaiOldlApi postAddCollection(DetailCollectRequest collectRequest) {
		targetObervable = getService().postAddCollection(collectRequest);
		return this;
	}

	public JobDetaiOldlApi postDeleteCollection(DetailCollectRequest collectRequest) {
		targetObervable = getService().postDeleteCollection(collectRequest);
		return this;
	}

	public JobDetaiOldlApi postDetailConsult(DetailConsultRequest consultRequest) {
		targetObervable = getService().postDetailConsult(consultRequest);
		return this;
	}


	public JobDetaiOldlApi postAddress(DetailAddressRequest addressRequest ){
		targetObervable = getService().postAddress(addressRequest);
		return this;
	}
}
