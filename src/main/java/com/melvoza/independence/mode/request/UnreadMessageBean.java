package com.melvoza.independence.mode.request;

import java.util.List;

/**
 * Body of /api/c/messagelogcount: the message types to count unread ones of.
 */
public class UnreadMessageBean {
    private List<Integer> types;

    public UnreadMessageBean() {
    }

    public List<Integer> getTypes() {
        return types;
    }

    public void setTypes(List<Integer> types) {
        this.types = types;
    }
}
