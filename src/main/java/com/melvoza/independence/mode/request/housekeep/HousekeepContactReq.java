package com.melvoza.independence.mode.request.housekeep;

import java.io.Serializable;

/**
 * Body of the butler (contact) list query: the city and, optionally, the region.
 */
public class HousekeepContactReq implements Serializable {
    private int cityId;
    private Integer regionId;

    public HousekeepContactReq() {
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }
}
