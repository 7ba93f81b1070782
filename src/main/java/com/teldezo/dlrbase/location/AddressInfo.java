package com.teldezo.dlrbase.location;

import java.io.Serializable;

/**
 * 地址信息: a place picked on the map or entered by the user (address text, city and district
 * ids, coordinates), with the distance scope a job seeker accepts around it. Passed between
 * screens as an extra and sent to the server as part of profiles.
 */
public class AddressInfo implements Serializable {
    public int id;
    public String address;
    public int city_id;
    public int region_id;
    public double latitude;
    public double longitude;
    /** 可接受的范围(分钟或米,由调用方决定),-1为不限 */
    public Integer scope;
    public String remarks;

    public AddressInfo() {
    }

    public String getAddress() {
        return address;
    }

    /** The text a list or picker shows for the place (IntentionAddressAdapter looks it up by name). */
    public String getPickerViewText() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public Integer getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Integer region_id) {
        this.region_id = region_id == null ? 0 : region_id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
