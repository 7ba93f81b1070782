/*
 * Response wrapper whose status code is its code field; Lombok supplies accessors for code and
 * message.
 */
package com.teldezo.common.http;

import com.teldezo.common.retrofit_rx.Api.BaseResultEntity;

import lombok.Data;

/**
 *所有请求返回数据基类
 */
@Data
public class BaseResult<T> extends BaseResultEntity<T> {
    private Integer code;
    private String message;

    @Override
    public Integer getStatusCode() {
        return code;
    }

}
