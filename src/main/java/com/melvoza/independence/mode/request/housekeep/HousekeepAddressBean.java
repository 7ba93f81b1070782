/*
 * Holds one work address of the housekeep profile and can be written by Java serialization. The
 * fields are private and reached through accessors, except isDefault, which is also public and can
 * be read either directly or through getIsDefault.
 */
package com.melvoza.independence.mode.request.housekeep;

import java.io.Serializable;

/**
 * A place the user can work from (housekeep profile): the address text, city and region ids,
 * coordinates, and isDefault 1 for the one jobs are searched around.
 */
public class HousekeepAddressBean implements Serializable {
    /**
     * id and regionId are boxed and may be null, while cityId, latitude and longitude are
     * primitives that read 0 when unset.
     */
    private Integer id;
    private String address;
    private int cityId;
    private Integer regionId;
    private double latitude;
    private double longitude;
    /**
     * The public field and its getter and setter all use this one value, so a write through either
     * path is seen by the other.
     */
    public int isDefault;

    public HousekeepAddressBean() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
