package com.teldezo.dlrbase.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a JSON text onto beans of one class: getBean() for a JSON object, getBeanList() for a
 * JSON array. Text that does not parse as the asked shape gives null from getBean() and an empty
 * list from getBeanList().
 */
public class HttpJsonBean<T> {
    private final String json;
    private final Class<T> type;

    public HttpJsonBean(String json, Class<T> type) {
        this.json = json;
        this.type = type;
    }

    public String getJson() {
        return json;
    }

    /**
     * The text parsed as one bean, or null when it is empty or not a JSON object of that shape.
     */
    public T getBean() {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The text parsed as a list of beans (an ArrayList), empty when it is not a JSON array.
     */
    public List<T> getBeanList() {
        ArrayList<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        try {
            List<T> parsed = JSON.parseArray(json, type);
            if (parsed != null) {
                list.addAll(parsed);
            }
        } catch (Exception e) {
            // not an array of this type: empty list
        }
        return list;
    }
}
