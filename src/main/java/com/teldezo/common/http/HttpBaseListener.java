package com.teldezo.common.http;

import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.common.retrofit_rx.listener.HttpOnNextListener;

/**
 * Receives every outcome in onNext: the data with SUCCESS or CACHE, or a failure turned into a
 * result with its status (TOKEN_INVALID, SERVER_ERROR, UNKOWN_ERROR) and message. An onError
 * override that calls super keeps that delivery.
 */
public abstract class HttpBaseListener<T> extends HttpOnNextListener<T> {

    @Override
    public abstract void onNext(HttpResult<T> result);

    @Override
    public void onError(Throwable e) {
        onNext(errorResult(e));
    }
}
