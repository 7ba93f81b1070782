/*
 * Builds the housekeep job list request field by field through setters. Only page is a primitive;
 * every other field is boxed or a list, so anything a caller does not set stays null and is left
 * out of the body. The lists are stored as given, not copied.
 */
package com.melvoza.independence.mode.request.housekeep;

import java.util.List;

/**
 * Body of persistence/c/mvp/job/list: the page, where (region, coordinates), what (filter,
 * types) and the user's profile answers (times, gender, identity, travel time, birthday).
 * Unset values stay null and are left out of the JSON.
 */
public class HousekeepListReq {
    /**
     * page is an int, so unlike the other fields it can never be null; it is sent even when not
     * set, as 0.
     */
    private int page;
    private Integer regionId;
    private Integer filter;
    private List<Integer> types;
    /**
     * latitude and longitude are Double rather than double, so when no location is known both stay
     * null instead of being sent as 0 and 0.
     */
    private Double latitude;
    private Double longitude;
    /**
     * times is stored as given, so later changes to the caller's list show up in this request.
     */
    private List<HousekeepTimeBean> times;
    private Integer gender;
    private Integer identity;
    private Integer travelTime;
    /**
     * birthday is a boxed Long, so an unknown birthday stays null rather than being sent as 0.
     */
    private Long birthday;

    public HousekeepListReq() {
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public Integer getFilter() {
        return filter;
    }

    public void setFilter(Integer filter) {
        this.filter = filter;
    }

    public List<Integer> getTypes() {
        return types;
    }

    public void setTypes(List<Integer> types) {
        this.types = types;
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

    public List<HousekeepTimeBean> getTimes() {
        return times;
    }

    public void setTimes(List<HousekeepTimeBean> times) {
        this.times = times;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getIdentity() {
        return identity;
    }

    public void setIdentity(Integer identity) {
        this.identity = identity;
    }

    public Integer getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(Integer travelTime) {
        this.travelTime = travelTime;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }
}
