package com.teldezo.dlrbase.bean;

import java.util.ArrayList;

/**
 * Body of the user action log: who (resume_id, -1 when unknown), where (page, module, position),
 * about what (relation_id) and the values picked.
 */
public class UserLogBean {
    public int resume_id;
    public Integer page_id;
    public Integer module_id;
    public Integer position_id;
    public Integer relation_id;
    public ArrayList value_ids;

    public UserLogBean() {
    }
}
