package com.teldezo.dlrbase.bean;

import java.io.Serializable;

/**
 * A server-given route: view is the screen code (see RouteUtil), parameters its JSON object text.
 */
public class RouteBean implements Serializable {
    public int view;
    public String parameters;

    public RouteBean() {
    }
}
