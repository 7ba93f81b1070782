/*
 * Wraps the housekeeping HTTP endpoints and exposes each reply as a LiveData stream. Each request
 * method starts an api call with a listener whose onNext stores the whole HttpResult in the
 * matching MutableLiveData field. The getters return those same fields, so observers can subscribe
 * before or after a call. Replies arrive asynchronously, so callers should observe the stream
 * rather than expect a value when the request method returns. A later reply on the same stream
 * replaces the earlier one, and observers see only the latest value.
 */
package com.melvoza.independence.module.housekeep;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;

import com.teldezo.common.http.HttpBaseListener;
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
import com.melvoza.independence.module.home.RequestStatus;

import java.util.List;

import javax.inject.Inject;

public class HousekeepRepository {
    private HousekeepApi api;
    private Activity activity;


    /**
     * There is one stream per endpoint. The fields are package-private and final, so code in the
     * same package can read them directly, and the references never change; only their values do.
     */
    final MutableLiveData<HttpResult<HousekeepUpdateResp>> houseKeepUpdateData = new MutableLiveData<>();
    final MutableLiveData<HttpResult<HousekeepSelectResp>> houseKeepSelectData = new MutableLiveData<>();
    final MutableLiveData<HttpResult<List<HousekeepFilterResp>>> houseKeepFilterData = new MutableLiveData<>();
    final MutableLiveData<HttpResult<HousekeepListResp>> houseKeepListData = new MutableLiveData<>();
    final MutableLiveData<HttpResult<List<HousekeepContactResp>>> houseKeepContactListData = new MutableLiveData<>();
    final MutableLiveData<HttpResult<List<HousekeepAddressResp>>> houseKeepAddressData = new MutableLiveData<>();
    final MutableLiveData<HttpResult<List<String>>> enrollJobIds = new MutableLiveData<>();
    final MutableLiveData<HttpResult<List<Long>>> enrollMvpJobIds = new MutableLiveData<>();
    final MutableLiveData<HttpResult<String>> bindingData = new MutableLiveData<>();

    private RequestStatus requestStatus;
    private int currentPage = 0;

    /**
     * Dagger builds this through HousekeepRepository_Factory, which passes the Activity and the
     * api in this same order.
     */
    @Inject
    public HousekeepRepository(Activity activity, HousekeepApi api) {
        this.api = api;
        this.activity = activity;
    }

    /**
     * Takes no arguments. Calling it again before a reply arrives starts a second request, and the
     * stream ends up holding whichever reply arrives last.
     */
    public void selectHouseKeep() {
        api.selectHouseKeep().execute(new HttpBaseListener<HousekeepSelectResp>() {
            @Override
            public void onNext(HttpResult<HousekeepSelectResp> result) {
                // LiveData.setValue is only allowed on the main thread and notifies active
                // observers immediately, so this callback is where observers learn of the reply.
                houseKeepSelectData.setValue(result);
            }
        });
    }

    public void updateHouseKeep(HousekeepUpdateReq req) {
        api.updateHouseKeep(req).execute(new HttpBaseListener<HousekeepUpdateResp>() {
            @Override
            public void onNext(HttpResult<HousekeepUpdateResp> result) {
                houseKeepUpdateData.setValue(result);
            }
        });
    }

    public void houseKeepFilter() {
        api.houseKeepFilter().execute(new HttpBaseListener<List<HousekeepFilterResp>>() {
            @Override
            public void onNext(HttpResult<List<HousekeepFilterResp>> result) {
                houseKeepFilterData.setValue(result);
            }
        });
    }

    public void houseKeepContactList(HousekeepContactReq req) {
        api.houseKeepContactList(req).execute(new HttpBaseListener<List<HousekeepContactResp>>() {
            @Override
            public void onNext(HttpResult<List<HousekeepContactResp>> result) {
                houseKeepContactListData.setValue(result);
            }
        });
    }

    public void updateAddress(HousekeepAddressReq req) {
        api.updateAddress(req).execute(new HttpBaseListener<List<HousekeepAddressResp>>() {
            @Override
            public void onNext(HttpResult<List<HousekeepAddressResp>> result) {
                houseKeepAddressData.setValue(result);
            }
        });
    }

    public void enrollJobIds(EnrollJobReq req) {
        api.enrollJobIds(req).execute(new HttpBaseListener<List<String>>() {
            @Override
            public void onNext(HttpResult<List<String>> result) {
                enrollJobIds.setValue(result);
            }
        });
    }
    /**
     * Sends the same enrollJobIds request as above but reads the reply as a list of Long and
     * stores it in a separate stream. Observers of enrollJobIds are therefore not notified by this
     * call.
     */
    public void enrollMvpJobIds(EnrollJobReq req) {
        api.enrollJobIds(req).execute(new HttpBaseListener<List<Long>>() {
            @Override
            public void onNext(HttpResult<List<Long>> result) {
                enrollMvpJobIds.setValue(result);
            }
        });
    }

    public void binding() {
        api.binding().execute(new HttpBaseListener<String>() {
            @Override
            public void onError(Throwable e) {
                // Only delegates to the base listener's error handling; this override sets no
                // value on bindingData itself.
                super.onError(e);
            }

            @Override
            public void onNext(HttpResult<String> result) {
                bindingData.setValue(result);
            }
        });
    }

    /**
     * The getters hand out the same mutable instances held in the fields, so any holder can also
     * set values on them.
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

    public MutableLiveData<HttpResult<List<String>>> getEnrollJobIds() {
        return enrollJobIds;
    }

    public MutableLiveData<HttpResult<List<Long>>> getEnrollMvpJobIds() {
        return enrollMvpJobIds;
    }

    public MutableLiveData<HttpResult<String>> getBindingData() {
        return bindingData;
    }
}
