package com.teldezo.dlrbase.bean;

import java.io.Serializable;

/**
 * A preset text value (e.g. a ready-made cancel reason from meta).
 */
public class ValueBean implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
