package com.teldezo.common.retrofit_rx.http.exception;

/**
 * 请求失败: thrown when the server answers with an error code; the message is the server's text,
 * which the listener receives in its HttpResult.
 */
public class HttpTimeException extends RuntimeException {

    public HttpTimeException(String message) {
        super(message);
    }
}
