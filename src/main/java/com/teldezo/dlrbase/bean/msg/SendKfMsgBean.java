package com.teldezo.dlrbase.bean.msg;

/**
 * Body of /api/c/message/create: a chat line to the service user to_id.
 */
public class SendKfMsgBean {
    private int to_id;
    private String content;

    public SendKfMsgBean() {
    }

    public int getTo_id() {
        return to_id;
    }

    public void setTo_id(int to_id) {
        this.to_id = to_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
