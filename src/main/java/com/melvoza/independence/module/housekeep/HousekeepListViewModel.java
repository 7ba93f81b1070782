/*
 * Exposes the housekeeping staff requests and their results to the UI. Each request method
 * forwards to the injected HousekeepListRepository, and each data getter returns the repository's
 * LiveData, so anyone observing the returned object sees results from requests started through
 * this model.
 */
package com.melvoza.independence.module.housekeep;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.melvoza.independence.mode.request.housekeep.HousekeepListReq;
import com.melvoza.independence.mode.response.housekeep.HousekeepListResp;
import com.melvoza.independence.mode.response.housekeep.HousekeepSelectResp;
import com.melvoza.independence.util.PageHelper;

import javax.inject.Inject;

import lombok.Data;

@Data
public class HousekeepListViewModel extends ViewModel {
    private MutableLiveData<HttpResult> result;
    private Context mContext;
    private HousekeepListRepository repository;
    private PageHelper help;
    @Inject
    public HousekeepListViewModel(HousekeepListRepository repository, Activity mContext){
        this.repository = repository;
        this.mContext = mContext;
        // A new PageHelper is made for each view model instance.
        this.help = new PageHelper();
    }
    /**
     * 加载家政人员条件选项
     */
    public void selectHouseKeep() {
        repository.selectHouseKeep();
    }

    /**
     * The progress choice is passed on unchanged, and the repository stores it on the shared API
     * before sending the request.
     */
    public void houseKeepList(HousekeepListReq req,boolean isShowProgress) {
        repository.houseKeepList(req,isShowProgress);
    }
    /**
     * Returns the repository's LiveData instance, so observing it here sees results from
     * selectHouseKeep.
     */
    public MutableLiveData<HttpResult<HousekeepSelectResp>> getHouseKeepSelectData() {
        return repository.getHouseKeepSelectData();
    }
    public MutableLiveData<HttpResult<HousekeepListResp>> getHouseKeepListData() {
        return repository.getHouseKeepListData();
    }
}
