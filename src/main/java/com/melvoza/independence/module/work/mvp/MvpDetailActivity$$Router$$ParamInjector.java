/*
 * Copies the jobId, batchId, cityId and reason extras from the launching intent onto the target
 * MvpDetailActivity; a missing key keeps that field's current value.
 */
package com.melvoza.independence.module.work.mvp;

import android.os.Bundle;

import com.chenenyu.router.template.ParamInjector;

/**
 * 自动生成 用于参数注入
 */
public class MvpDetailActivity$$Router$$ParamInjector implements ParamInjector {

    @Override
    public void inject(Object target) {
        MvpDetailActivity t = (MvpDetailActivity) target;
        Bundle bundle = t.getIntent().getExtras();
        t.jobId = bundle.getInt("jobId", t.jobId);
        t.batchId = bundle.getString("batchId", t.batchId);
        t.cityId = bundle.getInt("cityId", t.cityId);
        t.reason = bundle.getString("reason", t.reason);
    }
}
