/*
 * Sends tracking points through PointApi and publishes each result to one LiveData, which
 * observers read through getPointData.
 */
package com.melvoza.independence.module.main.point;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;

import com.teldezo.common.http.HttpBaseListener;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.melvoza.independence.beans.PointBean;
import com.melvoza.independence.mode.response.PointRespBean;

import java.util.List;

import javax.inject.Inject;

/**
 * 仓库主要用于处理数据，通过网络上传埋点并保存结果
 */
public class PointRepository {
    private PointApi api;
    private Activity activity;
    /**
     * One LiveData for every upload made through this repository, so each new result replaces the
     * previous value.
     */
    final MutableLiveData<HttpResult<PointRespBean>> pointData = new MutableLiveData<>();

    @Inject
    public PointRepository(Activity activity, PointApi api) {
        this.api = api;
        this.activity = activity;
    }

    public void uploadPoints(List<PointBean> pointBeanList) {

        // setValue must run on the main thread, so this depends on execute delivering onNext
        // there. Only onNext is overridden; other callbacks keep HttpBaseListener's behaviour.
        api.uploadPoints(pointBeanList).execute(new HttpBaseListener<PointRespBean>() {
            @Override
            public void onNext(HttpResult<PointRespBean> value) {
                pointData.setValue(value);
            }
        });
    }


    public MutableLiveData<HttpResult<PointRespBean>> getPointData() {
        return pointData;
    }
}
