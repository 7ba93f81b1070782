package com.melvoza.independence.mode.response;

/**
 * 抽离的，获取积分查询信息的请求
 */
public class PointRespBean {
}
