/*
 * Runs the housekeeping staff requests and publishes their results through LiveData fields. The
 * selectHouseKeep and houseKeepList methods configure the shared HousekeepListApi, run the request
 * and set the matching LiveData when onNext fires. The getters return the same LiveData objects
 * every time, so observers registered once receive each later result. Only the select and list
 * fields are written by this class. The other four are exposed through getters for outside code to
 * fill or observe.
 */
package com.melvoza.independence.module.housekeep;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;

import com.teldezo.common.http.HttpBaseListener;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.melvoza.independence.mode.request.housekeep.HousekeepListReq;
import com.melvoza.independence.mode.response.housekeep.HousekeepAddressResp;
import com.melvoza.independence.mode.response.housekeep.HousekeepContactResp;
import com.melvoza.independence.mode.response.housekeep.HousekeepFilterResp;
import com.melvoza.independence.mode.response.housekeep.HousekeepListResp;
import com.melvoza.independence.mode.response.housekeep.HousekeepSelectResp;
import com.melvoza.independence.mode.response.housekeep.HousekeepUpdateResp;
import com.melvoza.independence.module.home.RequestStatus;

import java.util.List;

import javax.inject.Inject;

public class HousekeepListRepository {
    private RequestStatus requestStatus;
    /**
     * One API object serves every request made through this repository, so its stored observable
     * and progress flag are shared state.
     */
    private HousekeepListApi listApi;
    private Activity activity;
    /**
     * Each LiveData holds the full HttpResult, not just the payload, so observers can inspect the
     * result wrapper as well as the data.
     */
    final MutableLiveData<HttpResult<HousekeepUpdateResp>> houseKeepUpdateData = new MutableLiveData<>();//完善家政需求数据接口回调
    final MutableLiveData<HttpResult<HousekeepSelectResp>> houseKeepSelectData = new MutableLiveData<>();//家政选项条件回调
    final MutableLiveData<HttpResult<List<HousekeepFilterResp>>> houseKeepFilterData = new MutableLiveData<>();//家政选项加速服从接口回调
    final MutableLiveData<HttpResult<HousekeepListResp>> houseKeepListData = new MutableLiveData<>();//家政人员列表数据接口回调
    final MutableLiveData<HttpResult<List<HousekeepContactResp>>> houseKeepContactListData = new MutableLiveData<>();//通讯录列表数据接口回调
    final MutableLiveData<HttpResult<List<HousekeepAddressResp>>> houseKeepAddressData = new MutableLiveData<>();//通讯录地址数据接口

    private int currentPage = 0;
    @Inject
    public HousekeepListRepository(Activity activity, HousekeepListApi api) {
        listApi = api;
        this.activity = activity;
    }
    /**
     * 获取家政人员选项列表
     */
    public void selectHouseKeep() {
        // setValue is only allowed on the main thread, so this relies on HttpBaseListener calling
        // onNext there.
        listApi.selectHouseKeep().execute(new HttpBaseListener<HousekeepSelectResp>() {
            @Override
            public void onNext(HttpResult<HousekeepSelectResp> resultData) {
                houseKeepSelectData.setValue(resultData);
            }
        });
    }
    /**
     * 获取家政人员列表
     */
    public void houseKeepList(HousekeepListReq req,boolean isShowProgress) {
        // The flag is written on every call, so each list request uses the mode its caller asked
        // for rather than the one left by a previous call.
        if (!isShowProgress){
            listApi.setShowProgress(false);
        }else {
            listApi.setShowProgress(true);
        }
        // Building and running the request happen back to back, so the observable stored in the
        // shared API cannot be replaced by another selector in between.
        listApi.houseKeepList(req).execute(new HttpBaseListener<HousekeepListResp>() {
            @Override
            public void onNext(HttpResult<HousekeepListResp> resultData) {
                houseKeepListData.setValue(resultData);
            }
        });
    }
    /**
     * Returns the field itself, not a copy, so writes by any holder reach every observer.
     */
    public MutableLiveData<HttpResult<HousekeepUpdateResp>> getHouseKeepUpdateData() {
        return houseKeepUpdateData;
    }
    public MutableLiveData<HttpResult<HousekeepSelectResp>> getHouseKeepSelectData() {
        return houseKeepSelectData;
    }
    public MutableLiveData<HttpResult<List<HousekeepFilterResp>>> getHouseKeepFilterData() {
        return houseKeepFilterData;
    }
    public MutableLiveData<HttpResult<HousekeepListResp>> getHouseKeepListData() {
        return houseKeepListData;
    }
    public MutableLiveData<HttpResult<List<HousekeepContactResp>>> getHouseKeepContactListData() {
        return houseKeepContactListData;
    }
    public MutableLiveData<HttpResult<List<HousekeepAddressResp>>> getHouseKeepAddressData() {
        return houseKeepAddressData;
    }
}
