/*
 * Loads the data for a job detail screen and publishes each result through its own
 * MutableLiveData. postDetailConsult builds both API objects and fires the consultation, job
 * detail, address, state and user profile requests. Each success callback stores its result, and
 * observers read it through the getters. The collection and profile calls use the API objects that
 * this load created, so they work only after postDetailConsult has run.
 */
package com.melvoza.independence.module.work.mvp;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;

import com.teldezo.common.http.HttpBaseListener;
import com.teldezo.common.http.HttpSuccessListener;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.module.work.JobDetailApi;

import java.util.List;

public class DetailRepository {

	/**
	 * Each LiveData keeps the latest successful result; a failed request leaves the earlier value
	 * in place.
	 */
	private MutableLiveData<List<DetailConsultResponse>> mConsultResponseLiveData = new MutableLiveData<>();
	private MutableLiveData<MvpDetailResponse> mDetailResponseLiveData = new MutableLiveData<>();
	private MutableLiveData<Boolean> mCollectedLiveData = new MutableLiveData<>();
    private MutableLiveData<DetailContactsResponse> mContactsResponseLiveData = new MutableLiveData<>();
	private MutableLiveData<List<DetailAddressResponse>> mAddressResponseMutableLiveData = new MutableLiveData<>();
	private MutableLiveData<UserProfileResponse> mUserProfileResponseMutableLiveData = new MutableLiveData<>();
	private JobDetailApi mJobDetailApi;
	private JobDetaiOldlApi mJobDetaiOldlApi;
	private MutableLiveData<DetailStateResponse> mStateResponseLiveData = new MutableLiveData<>();

	public void postDetailConsult(Activity activity, DetailConsultRequest consultRequest, int jobId, DetailStateRequest detailStateRequest, DetailAddressRequest addressRequest) {
		// Rebuilt on every load. postAddCollection, postDeleteCollection and getUserProfile read
		// these fields, so calling them before this method throws a NullPointerException.
		mJobDetailApi = new JobDetailApi(activity);
		mJobDetaiOldlApi = new JobDetaiOldlApi(activity);
		// One JobDetaiOldlApi instance serves four requests. Each post call replaces its target
		// request, so every post must be followed by its execute before the next post. The
		// requests run independently and may complete in any order.
		mJobDetaiOldlApi.postDetailConsult(consultRequest).execute(new HttpSuccessListener<List<DetailConsultResponse>>() {
			@Override
			public void onSuccess(List<DetailConsultResponse> detailConsultResponse) {
				mConsultResponseLiveData.setValue(detailConsultResponse);
			}
		});
		mJobDetailApi.postJobDetail(jobId).execute(new HttpSuccessListener<MvpDetailResponse>() {
			@Override
			public void onSuccess(MvpDetailResponse mvpDetailResponse) {
				mDetailResponseLiveData.setValue(mvpDetailResponse);
			}
		});

		mJobDetaiOldlApi.postAddress(addressRequest).execute(new HttpSuccessListener<List<DetailAddressResponse>>() {
			@Override
			public void onSuccess(List<DetailAddressResponse> detailAddressResponse) {
				mAddressResponseMutableLiveData.setValue(detailAddressResponse);
			}
		});
		mJobDetaiOldlApi.postJobDetailState(detailStateRequest).execute(new HttpSuccessListener<DetailStateResponse>() {
			@Override
			public void onSuccess(DetailStateResponse stateResponse) {
				// LiveData.setValue must run on the main thread, so these listeners rely on their
				// callbacks being delivered there.
				mStateResponseLiveData.setValue(stateResponse);
			}
		});
		getUserProfile();
	}

	/**
	 * Sets the collected flag to true only when the add request delivers a result; the response
	 * value is just logged.
	 */
	void postAddCollection(DetailCollectRequest collectRequest) {
		mJobDetaiOldlApi.postAddCollection(collectRequest).execute(new HttpBaseListener<String>() {
			@Override
			public void onNext(HttpResult<String> result) {
				LogUtil.e(result.getModel().getValue());
				mCollectedLiveData.setValue(true);
			}
		});
	}

	/**
	 * Mirror of postAddCollection: a delivered result sets the flag to false.
	 */
	void postDeleteCollection(DetailCollectRequest collectRequest) {
		mJobDetaiOldlApi.postDeleteCollection(collectRequest).execute(new HttpBaseListener<String>() {
			@Override
			public void onNext(HttpResult<String> result) {
				LogUtil.e(result.getModel().getValue());
				mCollectedLiveData.setValue(false);
			}
		});
	}

	void getUserProfile() {
		mJobDetailApi.getUserProfile().execute(new HttpSuccessListener<UserProfileResponse>() {
			@Override
			public void onSuccess(UserProfileResponse userProfileResponse) {
				mUserProfileResponseMutableLiveData.setValue(userProfileResponse);
			}
		});
	}


	/**
	 * Getters expose the mutable objects, so callers can also set values directly.
	 */
	public MutableLiveData<List<DetailConsultResponse>> getConsultResponseLiveData() {
		return mConsultResponseLiveData;
	}

	public MutableLiveData<MvpDetailResponse> getDetailResponseLiveData() {
		return mDetailResponseLiveData;
	}

	public MutableLiveData<Boolean> getCollectedLiveData() {
		return mCollectedLiveData;
	}

	public MutableLiveData<UserProfileResponse> getUserProfileResponseMutableLiveData() {
		return mUserProfileResponseMutableLiveData;
	}

	public MutableLiveData<List<DetailAddressResponse>> getAddressResponseMutableLiveData() {
		return mAddressResponseMutableLiveData;
	}

	public MutableLiveData<DetailStateResponse> getStateResponseLiveData() {
		return mStateResponseLiveData;
	}
}
