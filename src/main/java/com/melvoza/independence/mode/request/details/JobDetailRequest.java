package com.melvoza.independence.mode.request.details;

/**
 * Body of /api/c/job: the job id, its batch and the city it is looked at in.
 */
public class JobDetailRequest {
    private int id;
    public String batch_id;
    public int city_id;

    public JobDetailRequest() {
    }

    public JobDetailRequest(int id, String batch_id, int city_id) {
        this.id = id;
        this.batch_id = batch_id;
        this.city_id = city_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
}
