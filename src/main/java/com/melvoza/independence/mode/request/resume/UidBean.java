/*
 * Wraps one university id for the departments request; the boxed Integer stays null until setUid
 * is called.
 */
package com.melvoza.independence.mode.request.resume;

/**
 * Body of /api/c/resume/university/departments: the university id.
 */
public class UidBean {
    private Integer uid;

    public UidBean() {
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }
}
