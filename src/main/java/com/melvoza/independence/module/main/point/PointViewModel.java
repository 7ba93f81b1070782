/*
 * ViewModel that forwards point uploads to its repository and exposes the repository's result
 * LiveData unchanged.
 */
package com.melvoza.independence.module.main.point;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.melvoza.independence.beans.PointBean;
import com.melvoza.independence.mode.response.PointRespBean;

import java.util.List;

import javax.inject.Inject;

import lombok.Data;

@Data
public class PointViewModel extends ViewModel {

    private PointRepository repository;
    private MutableLiveData<HttpResult> result;
    private Context mContext;

    @Inject
    public PointViewModel(final PointRepository repository, final Activity context) {
        this.repository = repository;
        this.mContext = context;
    }

    public void uploadPoints(List<PointBean> pointBeanList) {

        repository.uploadPoints(pointBeanList);
    }


    /**
     * Returns the repository's own LiveData instance, so observers here see every upload made
     * through that repository.
     */
    public MutableLiveData<HttpResult<PointRespBean>> getPointData() {

        return repository.getPointData();
    }
}
