/*
 * Data holder for a route target, request code text, bundle values as a JSON array of one-key
 * objects, interceptor names and an animation object.
 */
package com.teldezo.dlrbase.router;

import android.content.Context;

import java.util.List;

import lombok.Data;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 实现内容:路由传递的bean
 */
@Data
public class DlrRouterBean {
    String path;
    String url;
    String requestCode;
    JSONArray bundle;
    List<String> intercepters;
    JSONObject animation;

    /**
     * Each call appends a new one-key object, creating the array on first use; with a null value
     * org.json's put removes the key, so an empty object is appended.
     */
    public void addBundleValue(String key,Object value){
        if (bundle == null) {
            bundle= new JSONArray();
        }
        JSONObject object = new JSONObject();
        try {
            object.put(key,value);
        }catch (Exception e) {
            e.printStackTrace();
        }

        bundle.put(object);
    }

    public static DlrRouterBean loginBean;

    public static DlrRouterBean login(Context context) {
        if (loginBean == null) {


        }

        return null;
    }

}
