package com.teldezo.dlrbase.bean.msg;

import com.teldezo.dlrbase.bean.PageBean;

import java.util.ArrayList;

/**
 * Body of /api/c/notifications/b: the page and the receipt states wanted (empty = all).
 */
public class NotificationsBean extends PageBean {
    private ArrayList<Integer> results;

    public NotificationsBean() {
    }

    public ArrayList<Integer> getResults() {
        return results;
    }

    public void setResults(ArrayList<Integer> results) {
        this.results = results;
    }
}
