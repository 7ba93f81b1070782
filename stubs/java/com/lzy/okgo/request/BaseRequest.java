// Stand-in for OkGo 2.x (com.lzy.net:okgo), request.BaseRequest.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request of OkGo's client: the url, its own headers on top of the common ones, and execute()
 * that sends it and hands the reply to a callback on the main thread.
 */
public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();

    public BaseRequest(String url) {
        this.url = url;
        HttpHeaders common = OkGo.getInstance().getCommonHeaders();
        if (common != null) headers.put(common);
    }

    public String getUrl() {
        return url;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** The OkHttp request with the method and body of this kind of request. */
    protected abstract Request generateRequest(Request.Builder builder);

    public Call getCall() {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest(builder));
    }

    /** Sends the request; the callback gets the result on the main thread. */
    public <T> void execute(final AbsCallback<T> callback) {
        // Every request goes straight to the network and no cache is read or written here, whereas
        // OkGo's own execute applies the request's CacheMode first.
        callback.onBefore(this);
        Call call;
        try {
            call = getCall();
        } catch (final IllegalArgumentException e) {
            // a malformed url
            OkGo.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                    callback.onAfter(null, e);
                }
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    int code = response.code();
                    if (code == 404 || code >= 500) {
                        sendError(callback, call, response, new IOException("HTTP " + code + " from " + url));
                        return;
                    }
                    final T data = callback.convertSuccess(response);
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data, call, response);
                            callback.onAfter(data, null);
                        }
                    });
                } catch (Exception e) {
                    sendError(callback, call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void sendError(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
