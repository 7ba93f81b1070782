/*
 * Request body carrying a city id and an organization id, both marked required in the field note;
 * as primitive ints they read 0 until set, and the accessors just read and write the public
 * fields.
 */
package com.melvoza.independence.module.brand.bean;

public class OrganizationIdRequest {

    /*
    //是    城市id
    "city_id":int,
    //是    组织ID
    "organization_id":int
     */

    public int city_id;
    public int organization_id;

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getOrganization_id() {
        return organization_id;
    }

    public void setOrganization_id(int organization_id) {
        this.organization_id = organization_id;
    }
}
