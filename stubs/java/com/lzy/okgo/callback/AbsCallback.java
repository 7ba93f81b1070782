// Stand-in for OkGo 2.x (com.lzy.net:okgo), callback.AbsCallback.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of a request. convertSuccess runs on the network thread; the on* methods run on the main
 * thread.
 */
public abstract class AbsCallback<T> {

    /** Before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Turns the reply into T (network thread). */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** No reply, a 404 / 5xx reply, or convertSuccess failed; response is null without a reply. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** After onSuccess or onError. */
    public void onAfter(T t, Exception e) {
    }
}
