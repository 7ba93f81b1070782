package com.melvoza.independence.mode.request.details;

/**
 * A job id body ({job_id}, as dlrbase's JobIdBean) that also names the batch and the city:
 * {job_id, batch_id, city_id} for the job enquiry and contacts.
 */
public class JobIdBean extends com.teldezo.dlrbase.bean.JobIdBean {
    public String batch_id;
    public int city_id;

    public JobIdBean() {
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
