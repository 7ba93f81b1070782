/*
 * Holds one nullable city_id, with accessors named after the underscored field as written.
 */
package com.melvoza.independence.mode;

public class JobZhidingRequestBean {


    private Integer city_id;

    public Integer getCity_id() {
        return city_id;
    }

    public void setCity_id(Integer city_id) {
        this.city_id = city_id;
    }
}
