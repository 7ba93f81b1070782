/*
 * Generic response envelope that pairs a numeric code and a message with a typed data payload.
 */
package com.melvoza.independence.module.login.http;

public class BaseResponse<T> {

    public int code;
    public String message;
    public T data;
}
