package com.teldezo.common.retrofit_rx.Api;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 返回数据的包装: holds the payload; a subclass names the status code and message fields of its
 * server's wrapper (common.http.BaseResult: code, message). No other field may be declared here,
 * since Gson reads the subclass's fields together with these.
 */
public abstract class BaseResultEntity<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Server text that goes with the result.
     */
    public abstract String getMessage();

    /**
     * Server status code; null or 0 means success.
     */
    public abstract Integer getStatusCode();

    /**
     * The parameterized type raw&lt;arg&gt;, e.g. BaseResult&lt;List&lt;JobsBean&gt;&gt;, for Gson.
     */
    public static Type getType(Class raw, Type arg) {
        return TypeToken.getParameterized(raw, arg).getType();
    }
}
