package com.teldezo.common.retrofit_rx.listener;

import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.common.retrofit_rx.http.exception.HttpTimeException;

import org.json.JSONObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Listener of a BaseApi request. BaseApi calls it on the main thread: onNext with a SUCCESS or
 * CACHE result, onError with the failure (a server error code, an HTTP error status or a network
 * failure).
 */
public abstract class HttpOnNextListener<T> {

    public abstract void onNext(HttpResult<T> result);

    public void onError(Throwable e) {
    }

    /**
     * Turns a failure into a result: HTTP 401 gives TOKEN_INVALID, a server error code or another
     * HTTP error status SERVER_ERROR, anything else (no network, timeout) UNKOWN_ERROR. The
     * message is the server's text where there is one.
     */
    protected HttpResult<T> errorResult(Throwable e) {
        HttpResult<T> result = new HttpResult<>();
        if (e instanceof HttpTimeException) {
            result.setStatus(HttpResult.Status.SERVER_ERROR);
            result.setMessage(e.getMessage());
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            result.setStatus(httpException.code() == 401 ? HttpResult.Status.TOKEN_INVALID : HttpResult.Status.SERVER_ERROR);
            String message = errorBodyMessage(httpException);
            result.setMessage(message != null ? message : (httpException.code() == 401 ? "请先登录" : "服务器开小差了，稍后再试"));
        } else if (e instanceof SocketTimeoutException) {
            result.setStatus(HttpResult.Status.UNKOWN_ERROR);
            result.setMessage("网络连接超时，请稍后再试");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof IOException) {
            result.setStatus(HttpResult.Status.UNKOWN_ERROR);
            result.setMessage("网络连接失败，请检查网络");
        } else {
            result.setStatus(HttpResult.Status.UNKOWN_ERROR);
            result.setMessage(e == null ? null : e.getMessage());
        }
        return result;
    }

    /**
     * The "message" of a JSON error body such as {"code":401,"message":"请先登录","data":null}, or
     * the body text itself when it is short plain text.
     */
    private static String errorBodyMessage(HttpException e) {
        try {
            if (e.response() == null || e.response().errorBody() == null) {
                return null;
            }
            String body = e.response().errorBody().string();
            if (body == null || body.trim().isEmpty()) {
                return null;
            }
            body = body.trim();
            if (body.startsWith("{")) {
                JSONObject object = new JSONObject(body);
                String message = object.isNull("message") ? null : object.optString("message", null);
                return message == null || message.isEmpty() ? null : message;
            }
            return body.length() <= 100 ? body : null;
        } catch (Exception ignored) {
            return null;
        }
    }
}
