package com.teldezo.dlrbase.bean.json;

import com.teldezo.dlrbase.bean.HttpJsonBean;

/**
 * JSON-to-bean helper for stored and bundled data (meta, cities, job detail parts). Works as
 * HttpJsonBean: getBean() for an object, getBeanList() for an array.
 */
public class JsonBean<T> extends HttpJsonBean<T> {

    public JsonBean(String json, Class<T> type) {
        super(json, type);
    }
}
