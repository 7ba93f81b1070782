/*
 * Declares the view and presenter pair for the list of evaluations already given: the presenter
 * adds removal by id, and the view takes pages, failures and end-of-load signals, each tagged by
 * whether it was a refresh.
 */
package com.melvoza.independence.module.evaluate.haveevaluate;

import android.content.Context;

import com.teldezo.common.retrofit_rx.BaseView;
import com.melvoza.independence.module.evaluate.MyEvaluateContract;

import java.util.List;

public interface HaveEvaluateContract {
    interface Presenter extends MyEvaluateContract.Presenter{
        void  delete(int id);
    }


    interface View extends BaseView<Presenter>{
        Context getContext();

        void show(boolean isRefresh, List mData);

        void loadFail(boolean isRefresh);

        void loadFinish(boolean isRefresh);
    }

}
