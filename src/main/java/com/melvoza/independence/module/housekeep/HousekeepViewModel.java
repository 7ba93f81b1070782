/*
 * Thin view-model layer for the housekeeping screens: each action method forwards straight to the
 * injected HousekeepRepository, and each getter hands back that repository's MutableLiveData for
 * the matching request. A screen calls an action such as selectHouseKeep and observes the matching
 * getter to receive the HttpResult. Results therefore live in the repository's LiveData objects,
 * not in fields of this class. Dagger builds the view model, supplying the repository and the
 * hosting Activity.
 */
package com.melvoza.independence.module.housekeep;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.melvoza.independence.mode.request.housekeep.EnrollJobReq;
import com.melvoza.independence.mode.request.housekeep.HousekeepAddressReq;
import com.melvoza.independence.mode.request.housekeep.HousekeepContactReq;
import com.melvoza.independence.mode.request.housekeep.HousekeepUpdateReq;
import com.melvoza.independence.mode.response.housekeep.HousekeepAddressResp;
import com.melvoza.independence.mode.response.housekeep.HousekeepContactResp;
import com.melvoza.independence.mode.response.housekeep.HousekeepFilterResp;
import com.melvoza.independence.mode.response.housekeep.HousekeepListResp;
import com.melvoza.independence.mode.response.housekeep.HousekeepSelectResp;
import com.melvoza.independence.mode.response.housekeep.HousekeepUpdateResp;
import com.melvoza.independence.util.PageHelper;

import java.util.List;

import javax.inject.Inject;

import lombok.Data;

@Data
public class HousekeepViewModel extends ViewModel {

    //结果
    private MutableLiveData<HttpResult> result;
    private Context mContext;
    /**
     * Owns both the requests and their LiveData; every method in this class delegates to it.
     */
    private HousekeepRepository repository;
    private PageHelper help;

    /**
     * Dagger reaches this constructor through HousekeepViewModel_Factory, which passes the
     * repository and Activity from its providers.
     */
    @Inject
    public HousekeepViewModel(HousekeepRepository repository, Activity activity) {
        this.repository = repository;
        // The Activity is kept under the Context type.
        this.mContext = activity;
        this.help = new PageHelper();
    }

    //查询基本信息
    public void selectHouseKeep() {
        repository.selectHouseKeep();
    }

    //更新个人基本信息
    public void updateHouseKeep(HousekeepUpdateReq body){
        repository.updateHouseKeep(body);
    }

    //查询筛选项
    public void houseKeepFilter(){
        repository.houseKeepFilter();
    }

    //查询 联系地址
    public void houseKeepContactList(HousekeepContactReq body){
        repository.houseKeepContactList(body);
    }

    //更新/新增 地址信息
    public void houseKeepUpdateAddress(HousekeepAddressReq body){
        repository.updateAddress(body);
    }


    //报名
    public void enrollJobIds(EnrollJobReq body){
        repository.enrollJobIds(body);
    }

    //报名MVP 岗位
    public void enrollMvpJobIds(EnrollJobReq body){
        repository.enrollMvpJobIds(body);
    }

    //巨推绑定
    public void binding(){
        repository.binding();
    }

    //获取个人基本信息
    public MutableLiveData<HttpResult<HousekeepUpdateResp>> getHouseKeepUpdateData(){
        return repository.getHouseKeepUpdateData();
    }

    //获取 个人信息筛选
    public MutableLiveData<HttpResult<HousekeepSelectResp>> getHouseKeepSelectData(){
        return repository.getHouseKeepSelectData();
    }

    //获取 筛选项
    public MutableLiveData<HttpResult<List<HousekeepFilterResp>>> getHouseKeepFilterData(){
        return repository.getHouseKeepFilterData();
    }

    //获取 职位信息
    public MutableLiveData<HttpResult<HousekeepListResp>> getHouseKeepListData(){
        return repository.getHouseKeepListData();
    }

    //获取 联系地址
    public MutableLiveData<HttpResult<List<HousekeepContactResp>>> getHouseKeepContactListData(){
        return repository.getHouseKeepContactListData();
    }

    //地址信息
    public MutableLiveData<HttpResult<List<HousekeepAddressResp>>> getHouseKeepAddressData(){
        return repository.getHouseKeepAddressData();
    }

    //报名
    public MutableLiveData<HttpResult<List<String>>> getEnrollJobIds(){
        return repository.getEnrollJobIds();
    }
    //报名MVP
    public MutableLiveData<HttpResult<List<Long>>> getEnrollMvpJobIds(){
        return repository.getEnrollMvpJobIds();
    }

    //巨推绑定
    public MutableLiveData<HttpResult<String>> getBindingData(){
        return repository.getBindingData();
    }
}
