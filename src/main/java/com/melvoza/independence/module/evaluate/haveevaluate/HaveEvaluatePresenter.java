/*
 * Links the already-evaluated view to `EvaluateModel`. A list load passes the view's context and
 * the refresh flag to `getHaveEvaluate` and sends the result back to the view with that same flag.
 * A delete calls the model with the id, then reloads the first page on success or shows the error
 * text on failure. Each callback has two success methods, and each call uses only one of them.
 */
package com.melvoza.independence.module.evaluate.haveevaluate;

import android.content.Context;

import com.melvoza.independence.module.evaluate.EvaluateDataSource;
import com.melvoza.independence.module.evaluate.EvaluateModel;
import com.melvoza.independence.util.ToastUtil;

import java.util.List;

public class HaveEvaluatePresenter implements HaveEvaluateContract.Presenter {
    private HaveEvaluateContract.View mView;
    private EvaluateModel mModel;

    /**
     * Registers itself with the view, so the view has its presenter as soon as this constructor
     * returns.
     */
    public HaveEvaluatePresenter(HaveEvaluateContract.View mView, EvaluateModel mModel) {
        this.mView = mView;
        this.mModel = mModel;
        this.mView.setPresenter(this);
    }
    @Override
    public void start() {
        load(true);
    }

    /**
     * `isRefresh` is captured so the reply reaches the view tagged the way the request was. The
     * list callback uses `loadSuccess(List)`, and the string variant is left empty.
     */
    @Override
    public void load(final boolean isRefresh) {
        mModel.getHaveEvaluate(mView.getContext(), isRefresh, new EvaluateDataSource.LoadCallback() {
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

    /**
     * A successful delete is followed by `load(true)`, so the list is rebuilt from the server
     * instead of having a row removed locally. On failure, the server message is shown as a toast
     * and the refresh indicator is stopped.
     */
    @Override
    public void delete(int id) {
        mModel.delete(mView.getContext(), id, new EvaluateDataSource.LoadCallback() {


            @Override
            public void loadSuccess(String resultData) {
                load(true);
            }

            @Override
            public void loadFailure(Context mContext, int statusCode, String errorMessage) {
                ToastUtil.show(mContext,errorMessage);
                mView.loadFinish(true);
            }

            @Override
            public void loadSuccess(List data) {

            }
        });
    }
}
