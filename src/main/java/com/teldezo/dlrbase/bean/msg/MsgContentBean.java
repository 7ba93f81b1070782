package com.teldezo.dlrbase.bean.msg;

/**
 * The content of a stored chat message: {alert}, the text shown.
 */
public class MsgContentBean {
    private String alert;

    public MsgContentBean() {
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }
}
