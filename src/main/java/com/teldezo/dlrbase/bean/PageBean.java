package com.teldezo.dlrbase.bean;

import java.io.Serializable;

/**
 * Request body of a paged list: {page}, 0-based. Parent of the list requests that add filters.
 */
public class PageBean implements Serializable {
    public int page;

    public PageBean() {
    }

    public PageBean(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
