package com.teldezo.dlrbase.bean.msg;

import java.io.Serializable;

/**
 * What the main screen shows about stored messages: how many are unread and the newest one.
 */
public class MainNewBean implements Serializable {
    public int unread;
    public String content;
    public long time;

    public MainNewBean() {
    }
}
