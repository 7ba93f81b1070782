/*
 * Carries a single nullable province_id value, read and written only through its getter and
 * setter.
 */
package com.melvoza.independence.base.bean.request;

public class CityRequest {

    private Integer province_id;

    public Integer getProvince_id() {
        return province_id;
    }

    public void setProvince_id(Integer province_id) {
        this.province_id = province_id;
    }
}
