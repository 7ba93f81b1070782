/*
 * Plain data holder that pairs a batch, city, resume and job id with a longitude/latitude point.
 * Each value has a getter and setter that do no checks or conversion.
 */
package com.melvoza.independence.beans;

public class AddressByorderBean {
    private String batch_id;
    private int city_id;
    private double longitude;
    private double latitude;
    private int resume_id;

    public long getJob_id() {
        return job_id;
    }

    public void setJob_id(long job_id) {
        this.job_id = job_id;
    }

    /**
     * This is an ordinary field even though it is declared below its accessors. Unlike the int ids
     * it is a long, so setJob_id and getJob_id can carry values beyond int range.
     */
    private long job_id;

    public String getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(String batch_id) {
        this.batch_id = batch_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getResume_id() {
        return resume_id;
    }

    public void setResume_id(int resume_id) {
        this.resume_id = resume_id;
    }
}
