package com.teldezo.dlrbase.bean;

/**
 * An id/name item of a filter list that remembers whether it is ticked (isSelect). Being an
 * IdNameBean, it also goes into id/name lists.
 */
public class BaseSelectIdNameBean extends IdNameBean {
    public boolean isSelect;

    public BaseSelectIdNameBean() {
    }
}
