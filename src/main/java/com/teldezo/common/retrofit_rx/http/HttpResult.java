package com.teldezo.common.retrofit_rx.http;

import android.arch.lifecycle.MutableLiveData;

/**
 * 请求结果: the status of one request, the server's message and the parsed data, which sits in
 * the model LiveData (result.getModel().getValue()). Results are built on the main thread by
 * BaseApi; the model starts empty, so getModel() is never null unless a caller sets it so.
 */
public class HttpResult<T> {

    /**
     * HTTP status the server answers a sign-up with when the resume lacks required parts.
     */
    public static final int RESUME_INCOMPLETE = 412;

    private Status status;
    private String message;
    private MutableLiveData<T> model = new MutableLiveData<>();
    private int requestType;

    public HttpResult() {
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MutableLiveData<T> getModel() {
        return model;
    }

    public void setModel(MutableLiveData<T> model) {
        this.model = model;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    /**
     * True when the result carries no usable data (any status but SUCCESS and CACHE).
     */
    public boolean isError() {
        return status == null || !status.isSuccess();
    }

    /**
     * True for the HTTP status a sign-up gets when the resume must be completed first.
     */
    public static boolean isResumeIncomplete(int code) {
        return code == RESUME_INCOMPLETE;
    }

    public enum Status {
        /** 服务器返回成功 */
        SUCCESS,
        /** 网络失败时取自本地缓存 */
        CACHE,
        /** 请求被取消 */
        CANCEL,
        /** 服务器返回错误码或HTTP错误 */
        SERVER_ERROR,
        /** 登录失效(HTTP 401) */
        TOKEN_INVALID,
        /** 网络异常等其他错误 */
        UNKOWN_ERROR;

        /**
         * Data is usable: fresh from the server or from the cache.
         */
        public boolean isSuccess() {
            return this == SUCCESS || this == CACHE;
        }
    }
}
