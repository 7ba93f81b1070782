/*
 * Contract between the evaluation list view and its presenter; every load result the view receives
 * carries the refresh flag.
 */
package com.melvoza.independence.module.evaluate;

import android.content.Context;

import com.teldezo.common.retrofit_rx.BaseView;

import java.util.List;

public interface MyEvaluateContract  {

    interface Presenter  {
        void start();

        void load(boolean isRefresh);

    }

    interface View  extends BaseView<Presenter> {
        Context getContext();

        void show(boolean isRefresh, List beans);

        void loadFinish(boolean isRefresh);

        void loadFail(boolean isRefresh);
    }
}
