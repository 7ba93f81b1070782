package com.teldezo.dlrbase.bean;

import java.io.Serializable;

/**
 * One message of the customer-service chat. from_type_id 1 is the service side, anything else
 * the user.
 */
public class KefuMsgBean implements Serializable {
    public long id;
    public String content;
    public String create_at;
    public long from_type_id;
}
