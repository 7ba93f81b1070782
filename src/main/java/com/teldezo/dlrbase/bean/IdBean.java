package com.teldezo.dlrbase.bean;

/**
 * A request body carrying only an id.
 */
public class IdBean {
    private int id;

    public IdBean() {
    }

    public IdBean(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
