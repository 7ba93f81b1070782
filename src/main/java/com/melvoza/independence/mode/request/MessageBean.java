package com.melvoza.independence.mode.request;

import com.teldezo.dlrbase.bean.PageBean;

import java.util.List;

/**
 * Body of /api/c/messagelogs: the message types wanted, the message to page from (message_id,
 * -1 = newest) and the direction ("up" newer, "down" older).
 */
public class MessageBean extends PageBean {
    private List<Integer> types;
    private Long message_id;
    private String direction;

    public MessageBean() {
    }

    public List<Integer> getTypes() {
        return types;
    }

    public void setTypes(List<Integer> types) {
        this.types = types;
    }

    public Long getMessage_id() {
        return message_id;
    }

    public void setMessage_id(Long message_id) {
        this.message_id = message_id;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
