/*
 * Persists, through Sugar ORM, one row per request key holding the server's cache tag and the raw
 * response body. The key is the String.hashCode of the URL, or of the URL with the request body
 * appended. saveData writes a row after a response, and getTag or getHttpTagBean read it back. The
 * JSON variants only work if the writer and the reader build the key string identically.
 * getJsonTag serializes the body with fastjson itself, while getJsonHttpTagBean and the
 * four-argument saveData take the body as a ready string. Any two keys with equal hash codes share
 * one row.
 */
package com.melvoza.independence.base.bean.request;

import com.alibaba.fastjson.JSON;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.util.List;

public class HttpTagBean extends SugarRecord {

    /**
     * Holds the hash code of the key string, not the string itself, so a lookup must hash the key
     * exactly as saveData did.
     */
    @Unique
    public Integer url;//按url的hashCode查找
    public String tag;     //服务器返回的标记
    public String data;    //需要缓存的数据

    @Ignore
    public static final String HTTP_TAG = "Teldezo-Cache-Tag";//请求头中需要加入的字段

    /**
     * 获取保存的Tag
     */
    public static String getTag(String url) {
        // A query failure leaves list null, including the NullPointerException from a null url,
        // which is raised inside the try. Every failure then reads as a miss.
        List<HttpTagBean> list = null;
        try {
            list = find(HttpTagBean.class, "url = ?", String.valueOf(url.hashCode()));
        } catch (Exception e) {
        }
        // Returns the empty string, never null, when there is no row, the query failed, or the
        // stored tag is null; only the first matching row is read.
        return list == null || list.size() == 0 || list.get(0).tag == null ? "" : list.get(0).tag;
    }

    public static String getJsonTag(String url, Object body) {
        // The key is the URL followed by fastjson's serialization of the body, so a change in any
        // body field gives a different key and a different stored tag.
        return getTag(url + JSON.toJSONString(body));
    }

    /**
     * 获取当时缓存的数据
     */
    public static HttpTagBean getHttpTagBean(String url) {
        List<HttpTagBean> list = null;
        try {
            list = find(HttpTagBean.class, "url = ?", String.valueOf(url.hashCode()));
        } catch (Exception e) {
        }
        // Mirrors getTag, but returns null for a miss or a null tag, so callers must null-check
        // before reading data.
        return list == null || list.size() == 0 || list.get(0).tag == null ? null : list.get(0);
    }

    public static HttpTagBean getJsonHttpTagBean(String url, String body) {
        // The body is appended as given, so it must be the same string the writer passed to the
        // four-argument saveData.
        return getHttpTagBean(url + body);
    }

    public static void saveData(String url, String tag, byte[] body) {
        // Without a tag nothing is stored, so such responses never become cacheable.
        if (tag == null)
            return;
        HttpTagBean httpTagBean = new HttpTagBean();
        httpTagBean.tag = tag;
        // A null url throws here, unlike the lookups, because it is outside any try.
        httpTagBean.url = url.hashCode();
        // Decodes the bytes with the platform default charset.
        httpTagBean.data = new String(body);
        httpTagBean.save();
    }

    public static void saveData(String url, String body, String tag, byte[] date) {
        // Builds the same url-plus-body key that getJsonHttpTagBean reads; the last parameter is
        // the response bytes.
        saveData(url + body, tag, date);
    }
}
