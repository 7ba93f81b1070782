/*
 * Listener that routes each HttpResult by status: success and cache payloads go to onSuccess and
 * onCache, and any other status goes to onError with the whole result.
 */
package com.teldezo.common.http;

import com.teldezo.common.retrofit_rx.http.HttpResult;

public abstract class HttpWithErrorListener<T> extends HttpSuccessWithCacheListener<T> {
    @Override
    public void onNext(HttpResult<T> modelHttpResult) {
        if (modelHttpResult.getStatus() == HttpResult.Status.SUCCESS) {
            onSuccess(modelHttpResult.getModel().getValue());
        } else if (modelHttpResult.getStatus() == HttpResult.Status.CACHE) {
            onCache(modelHttpResult.getModel().getValue());
        } else {
            onError(modelHttpResult);
        }
    }

    /**
     * Cached values are ignored unless a subclass overrides this.
     */
    @Override
    public void onCache(T result) {
    }

    public abstract void onError(HttpResult<T> result);
}
