package com.melvoza.independence.module.home;

/**
 * 对于如何区分当前请求是刷新还是加载更多的处理类
 */

public enum RequestStatus {
    LoadingMore,  //加载更多
    Refreshing,   //刷新
    NONE    //不是上拉加载更多也不是下拉刷新，即为首次请求
}
