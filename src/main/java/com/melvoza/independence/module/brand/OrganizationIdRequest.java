/*
 * Request body naming an organization and a city by id; the fields are public and also have
 * getters and setters, and both are 0 when unset.
 */
package com.melvoza.independence.module.brand;

public class OrganizationIdRequest {
    public int organization_id;
    public int city_id;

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
