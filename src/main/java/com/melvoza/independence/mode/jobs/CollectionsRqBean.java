package com.melvoza.independence.mode.jobs;

import com.teldezo.dlrbase.bean.PageBean;

/**
 * Body of /api/c/job/collections: the page and where the user is (for distances).
 */
public class CollectionsRqBean extends PageBean {
    private Double latitude;
    private Double longitude;

    public CollectionsRqBean() {
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
