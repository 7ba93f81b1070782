package com.melvoza.independence.mode.request.details;

/**
 * Body naming a job in a city: {job_id, city_id} (job addresses, view statistics).
 */
public class JobAddresses {
    private int job_id;
    private int city_id;

    public JobAddresses() {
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
}
