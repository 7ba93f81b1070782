/*
 * ViewModel that forwards to DetailRepository. Its constructor stores the activity and the three
 * request objects and at once starts the full load, and reloadDetail repeats that load with the
 * same stored requests. The methods named post, other than the two collection calls, only return
 * the repository's LiveData and send nothing. Factory keeps the same arguments and builds a new
 * DetailViewModel on each create.
 */
package com.melvoza.independence.module.work.mvp;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import java.util.List;

public class DetailViewModel extends ViewModel {
    private DetailRepository mDetailRepository;
    private DetailConsultRequest mConsultRequest;
    private int mJobId;
    private Activity mActivity;
    private DetailStateRequest mStateRequest;
    private DetailAddressRequest mAddressRequest;

    /**
     * Creating the model starts network work, so each construction triggers a load;
     * ViewModelProvider reuses one instance per owner while it is retained.
     */
    public DetailViewModel(Activity activity, DetailRepository detailRepository, DetailConsultRequest consultRequest, int jobId, DetailStateRequest detailStateRequest, DetailAddressRequest detailAddressRequest) {
        mActivity = activity;
        mDetailRepository = detailRepository;
        mConsultRequest = consultRequest;
        mJobId = jobId;
        mStateRequest = detailStateRequest;
        mAddressRequest = detailAddressRequest;
        mDetailRepository.postDetailConsult(mActivity, mConsultRequest, mJobId, mStateRequest, mAddressRequest);
    }

    /**
     * Reuses the same request objects, so any changes made to them since construction are sent as
     * well.
     */
    public void reloadDetail() {
        mDetailRepository.postDetailConsult(mActivity, mConsultRequest, mJobId, mStateRequest, mAddressRequest);
    }

    public MutableLiveData<List<DetailConsultResponse>> postDetailConsult() {
        return mDetailRepository.getConsultResponseLiveData();
    }

    public MutableLiveData<MvpDetailResponse> postDetail() {
        return mDetailRepository.getDetailResponseLiveData();
    }

    /**
     * Emits true after a successful add and false after a successful delete.
     */
    public MutableLiveData<Boolean> postDetailCollect() {
        return mDetailRepository.getCollectedLiveData();
    }

    public MutableLiveData<DetailStateResponse> postDetailState() {
        return mDetailRepository.getStateResponseLiveData();
    }

    /**
     * Sends a new profile request; the result arrives through
     * getUserProfileResponseMutableLiveData.
     */
    void getUserProfile() {
        mDetailRepository.getUserProfile();
    }

    MutableLiveData<UserProfileResponse> getUserProfileResponseMutableLiveData() {
        return mDetailRepository.getUserProfileResponseMutableLiveData();
    }


    public MutableLiveData<List<DetailAddressResponse>> postDetailAddress() {
        return mDetailRepository.getAddressResponseMutableLiveData();
    }

    /**
     * Works because the constructor's load already created the repository's API objects.
     */
    void postAddCollection(DetailCollectRequest collectRequest) {
        mDetailRepository.postAddCollection(collectRequest);
    }

    void postDeleteCollection(DetailCollectRequest collectRequest) {
        mDetailRepository.postDeleteCollection(collectRequest);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private DetailRepository mDetailRepository;
        private DetailConsultRequest mConsultRequest;
        private int mJobId;
        private Activity mActivity;
        private DetailStateRequest mStateRequest;
        private DetailAddressRequest mAddressRequest;

        public Factory(Activity activity, DetailRepository detailRepository, DetailConsultRequest consultRequest, int jobId, DetailStateRequest detailStateRequest, DetailAddressRequest detailAddressRequest) {
            mActivity = activity;
            mDetailRepository = detailRepository;
            mConsultRequest = consultRequest;
            mJobId = jobId;
            mStateRequest = detailStateRequest;
            mAddressRequest = detailAddressRequest;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored and the result is cast unchecked, so the factory must only be
            // asked for DetailViewModel. Any other class fails with a ClassCastException where the
            // result is used.
            return (T) new DetailViewModel(mActivity, mDetailRepository, mConsultRequest, mJobId, mStateRequest, mAddressRequest);
        }
    }
}
