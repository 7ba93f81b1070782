package com.teldezo.dlrbase.common;

/**
 * 实现内容 : 服务器定义
 */
public class CommonServer {
    /**
     * Mutable and empty until assigned at runtime; a request URL built from it before then has no
     * host.
     */
    public static String BASE_URL="";
    /**
     * Not final: these GrowingIO settings stay empty strings until assigned at runtime.
     */
    public static String GROWINGIO_SCHEME = "";
    public static String GROWINGIO_PROJECT_ID = "";
    /**
     * Picture hosts (storage keys, home tiles) and the tracking point host, set from preferences
     * by ConfigActivity.initBaseUrl like BASE_URL.
     */
    public static String FILE_URL = "";
    public static String IMAGE_URL = "";
    public static String POINT_URL = "";

    //文件上传
    public static final String PUT_FILE_UPLOAD = "/storage/put";
    //下载的图片地址
    public static final String URL_IMAGE_RESOURCE = "https://image.vendor.example/";
    //返回七牛图片地址
    public static final String QINIU_URL_FILE = "http://qiniu.storage.vendor.example/%s?imageView2/0/w/%s/h/%s";
    //返回七牛图片地址
    public static final String QINIU_CENTER_CROP_URL = "http://qiniu.storage.vendor.example/%s?imageMogr2/auto-orient/thumbnail/!%sx%sr/gravity/Center/crop/%sx%s";

    //域名
    public static final String WEBSITE_DOMAIN_NAME = "http://www.vendor.example";
    //服务协议兼职
    public static final String AGREEMENT_JOB_SERVICE = "https://www.vendor.example/html/termsmvp.html";


}
