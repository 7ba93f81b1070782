package com.teldezo.common.http;

import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.common.retrofit_rx.http.exception.HttpTimeException;
import com.teldezo.common.retrofit_rx.listener.HttpOnNextListener;
import com.teldezo.dlrbase.util.LogUtil;

/**
 * Hands only usable data (SUCCESS or CACHE) to onSuccess; failures go to onError, which by
 * default just logs them.
 */
public abstract class HttpSuccessListener<T> extends HttpOnNextListener<T> {

    public abstract void onSuccess(T result);

    @Override
    public void onNext(HttpResult<T> result) {
        if (result.getStatus() != null && result.getStatus().isSuccess()) {
            onSuccess(result.getModel() == null ? null : result.getModel().getValue());
        } else {
            onError(new HttpTimeException(result.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("HttpSuccessListener", "request failed: " + e);
    }
}
