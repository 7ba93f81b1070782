/*
 * Connects the to-evaluate list view to `EvaluateModel`. `start` and each refresh or load-more
 * call `getEvaluate` with the view's context and the flag, and the reply goes back to the view
 * tagged with that same flag.
 */
package com.melvoza.independence.module.evaluate.toevaluate;

import android.content.Context;

import com.melvoza.independence.module.evaluate.EvaluateDataSource;
import com.melvoza.independence.module.evaluate.EvaluateModel;
import com.melvoza.independence.module.evaluate.MyEvaluateContract;

import java.util.List;

public class ToEvaluatePresenter implements MyEvaluateContract.Presenter {
    private MyEvaluateContract.View mView;
    private EvaluateModel mModel;

    /**
     * Hands itself to the view, which is how the fragment gets its presenter.
     */
    public ToEvaluatePresenter(MyEvaluateContract.View mView, EvaluateModel mModel) {
        this.mView = mView;
        this.mModel = mModel;
        this.mView.setPresenter(this);
    }
    @Override
    public void start() {
        load(true);
    }

    /**
     * The final flag lets the callback tell the view whether to replace or append. A failure's
     * status and message are ignored, and the view only ends the load.
     */
    @Override
    public void load(final boolean isRefresh) {
        mModel.getEvaluate(mView.getContext(), isRefresh, new EvaluateDataSource.LoadCallback() {
            @Override
            public void loadSuccess(List data) {
                mView.show(isRefresh, data);
            }

            @Override
            public void loadFailure(Context mContext, int statusCode, String errorMessage) {

                mView.loadFail(isRefresh);
            }

            @Override
            public void loadSuccess(String resultData) {

            }
        });
    }
}
