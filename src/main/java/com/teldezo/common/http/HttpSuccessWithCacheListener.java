package com.teldezo.common.http;

import com.teldezo.common.retrofit_rx.http.HttpResult;

/**
 * Splits results into fresh data (onSuccess) and data taken from the cache after a network
 * failure (onCache, which by default treats it like fresh data). Other results are dropped
 * unless onNext is overridden, as HttpWithErrorListener does.
 */
public abstract class HttpSuccessWithCacheListener<T> extends HttpBaseListener<T> {

    public abstract void onSuccess(T result);

    public void onCache(T result) {
        onSuccess(result);
    }

    @Override
    public void onNext(HttpResult<T> result) {
        if (result.getStatus() == HttpResult.Status.SUCCESS) {
            onSuccess(result.getModel().getValue());
        } else if (result.getStatus() == HttpResult.Status.CACHE) {
            onCache(result.getModel().getValue());
        }
    }
}
