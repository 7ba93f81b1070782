/*
 * Turns a DlrRouterBean into a configured IRouter and registers route and interceptor tables given
 * as name maps. router picks the url, or else the path, as the target, copies the bundle array
 * into an Android Bundle by each value's runtime type, then applies a request code, an enter and
 * exit animation and named interceptors when the bean has them. addDymicRouter and
 * addDymicIntercepter load classes by name inside the Router table callbacks, printing and
 * skipping entries whose class cannot be loaded.
 */
package com.teldezo.dlrbase.router;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chenenyu.router.TeldezoRouter;
import com.chenenyu.router.IRouter;
import com.chenenyu.router.RouteInterceptor;
import com.chenenyu.router.Router;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现内容:跳转的路由封装
 */
public class DlrRouter {


    public static final String ROUTER_BUNDLE_KEY = "key";
    public static final String ROUTER_BUNDLE_VALUE = "value";
    public static final String ROUTER_BUNDLE_TYPE = "type";
    public static final String ROUTER_BUNDLE_LIST_TYPE = "list_type";
    public static final int ROUTER_BUNDLE_TYPE_INT = 1;
    public static final int ROUTER_BUNDLE_TYPE_STRING = 2;
    public static final int ROUTER_BUNDLE_TYPE_FLOAT = 3;
    public static final int ROUTER_BUNDLE_TYPE_LONG = 4;
    public static final int ROUTER_BUNDLE_TYPE_DOUBLE = 5;
    public static final int ROUTER_BUNDLE_TYPE_BOOLEAN = 6;
    public static final int ROUTER_BUNDLE_TYPE_DATE = 7;
    public static final int ROUTER_BUNDLE_TYPE_LIST = 8;
    public static final int ROUTER_BUNDLE_TYPE_OBJECT = 9;

    public static IRouter router(DlrRouterBean bean) {
        // A null bean gives a null router.
        if (bean == null) {
            return null;
        }
        IRouter router = null;


        // The url wins over the path when both are set.
        if (!TextUtils.isEmpty(bean.getUrl())) {

            router = TeldezoRouter.build(bean.getUrl());

        }else if(!TextUtils.isEmpty(bean.getPath())){

            router = TeldezoRouter.build(bean.getPath());
        }

        Bundle bunble = new Bundle();
        JSONArray bundles = bean.getBundle();
        if (bundles != null) {
            // Every JSONObject in the array writes into the same Bundle, so a key repeated in a
            // later object overwrites the earlier value.
            for (int i = 0;i<bundles.length();i++) {
                // An exception inside one object is printed and stops the rest of that object's
                // keys; keys already copied stay, and the next object is still processed.
                try {
                    JSONObject temp = bundles.getJSONObject(i);
                    Iterator<String> keys = temp.keys();
                    while (keys.hasNext()) {

                        String key = keys.next();
                        Object value = temp.opt(key);
                        // The Bundle type comes from the value opt returns, e.g. a value put as
                        // Integer 3 goes to putInt and a Double 3.5 to putDouble.
                        if (value instanceof Integer) {

                            int valueTemp = temp.optInt(key);
                            bunble.putInt(key, valueTemp);

                        } else if (value instanceof String) {
                            String valueTemp = temp.optString(key);
                            bunble.putString(key, valueTemp);

                        } else if (value instanceof Float) {
                            // Float values are read back through optDouble and narrowed to float.
                            Float valueTemp = new Float(temp.optDouble(key));
                            bunble.putFloat(key, valueTemp);

                        } else if (value instanceof Long) {
                            Long valueTemp = temp.optLong(key);
                            bunble.putLong(key, valueTemp);

                        } else if (value instanceof Double) {
                            Double valueTemp = temp.optDouble(key);
                            bunble.putDouble(key, valueTemp);
                        } else if (value instanceof Boolean) {
                            Boolean valueTemp = temp.optBoolean(key);
                            bunble.putBoolean(key, valueTemp);

                        }else if(value instanceof List){
                            // Empty lists are skipped, so their key is absent from the Bundle; a
                            // non-empty list that is not Serializable throws ClassCastException,
                            // handled by the surrounding catch.
                            if (!((List) value).isEmpty()) {

                                bunble.putSerializable(key, (Serializable) temp.opt(key));
                            }

                        }else{
                            // Any other value is turned to its string form through optString and
                            // parsed by fastjson into an object of the value's own class.
                            bunble.putSerializable(key, (Serializable) JSON.parseObject(temp.optString(key),value.getClass()));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            // The Bundle is attached only when the bean carries a bundle array, and then even if
            // no entry was copied.
            router.with(bunble);

        }

        if (!TextUtils.isEmpty(bean.getRequestCode())) {
            try {
                // A request code that is not a number is silently ignored and no request code is
                // set.
                int requestCode = Integer.parseInt(bean.getRequestCode());
                router.requestCode(requestCode);
            }catch (NumberFormatException e){
            }

        }

        JSONObject animation = bean.getAnimation();
        if (animation != null) {
            try {
                // Both "in" and "out" must be readable as ints; if either is missing the
                // JSONException is printed and no animation is set.
                int in = animation.getInt("in");
                int out = animation.getInt("out");
                router.anim(in, out);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        List<String> intercepters = bean.getIntercepters();
        if (intercepters != null &&!intercepters.isEmpty()) {
            for (String e : intercepters) {
                // Interceptor names are added in list order.
                router.addInterceptors(e);
            }
        }

        return router;
    }

    public static void addDymicRouter(Map<String,String> routerMap) {
        // Inside the callback each entry maps the route key to the class named by its value; the
        // given map is read when Router runs the callback.
        Router.handleRouteTable(map -> {
          for (String option : routerMap.keySet()) {
                try {
                    map.put(option,
                            Class.forName(routerMap.get(option)));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    public static void addDymicIntercepter(Map<String,String> intercepterMap) {
        Router.handleInterceptorTable(map -> {
            for (String option : intercepterMap.keySet()) {
                try {
                    // The class is instantiated once through its public no-argument constructor
                    // and cast to RouteInterceptor, so it must be constructible and an
                    // interceptor; only its Class goes into the table, and any failure skips that
                    // entry.
                    map.put(option,
                            ((RouteInterceptor) Class.forName(intercepterMap.get(option)).getConstructor().newInstance()).getClass());
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

        });
    }


}
