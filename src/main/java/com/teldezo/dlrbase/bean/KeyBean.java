package com.teldezo.dlrbase.bean;

/**
 * The data of an upload answer: the stored file's key.
 */
public class KeyBean {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
