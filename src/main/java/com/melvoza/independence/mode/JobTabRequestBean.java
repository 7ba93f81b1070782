/*
 * Holds one nullable city id, which stays null until setCityId is called.
 */
package com.melvoza.independence.mode;

public class JobTabRequestBean {


    private Integer cityId;

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }
}
