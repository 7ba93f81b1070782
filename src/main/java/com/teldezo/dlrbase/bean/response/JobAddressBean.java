/*
 * Holds one work place of a job: location ids, coordinates, distance, head count, the sign-up,
 * accept and interview counts, the job status and the client-side seletect mark. Fields are
 * private behind getter/setter pairs. Counts and ids are primitive ints that read 0 when absent.
 * Coordinates and distance are boxed Doubles that stay null, so callers can tell a missing
 * position from one at 0.
 */
package com.teldezo.dlrbase.bean.response;

import java.io.Serializable;

/**
 * A work place of a job with its head count (need) and sign-ups. seletect is the client's
 * choice mark. Same values as module.work.mvp.DetailAddressResponse, read through getters here.
 */
public class JobAddressBean implements Serializable {
    private int id;
    private String name;
    private int job_id;
    private int city_id;
    private int region_id;
    /**
     * Both are null when no position is given; check both before using them as a point.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Boxed as well; null means no distance was supplied, not a distance of 0.
     */
    private Double distance;
    /**
     * need is the head count. It and the counts after it are plain ints, so each reads 0 when
     * absent.
     */
    private int need;
    private int sign_up;
    private int accept;
    private int interview;
    private int job_status;
    /**
     * Starts false rather than null, so a new bean, or a parsed one without the key, unboxes to
     * false. setSeletect accepts null, and after that, unboxing getSeletect() would throw.
     */
    private Boolean seletect = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getJob_id() {
        return job_id;
    }

    public void setJob_id(int job_id) {
        this.job_id = job_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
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

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public int getNeed() {
        return need;
    }

    public void setNeed(int need) {
        this.need = need;
    }

    public int getSign_up() {
        return sign_up;
    }

    public void setSign_up(int sign_up) {
        this.sign_up = sign_up;
    }

    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public int getInterview() {
        return interview;
    }

    public void setInterview(int interview) {
        this.interview = interview;
    }

    public int getJob_status() {
        return job_status;
    }

    public void setJob_status(int job_status) {
        this.job_status = job_status;
    }

    public Boolean getSeletect() {
        return seletect;
    }

    public void setSeletect(Boolean seletect) {
        this.seletect = seletect;
    }
}
