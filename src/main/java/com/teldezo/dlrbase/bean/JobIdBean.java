package com.teldezo.dlrbase.bean;

/**
 * Request body naming one job: {job_id}.
 */
public class JobIdBean {
    private int job_id;

    public JobIdBean() {
    }

    public int getJob_id() {
        return job_id;
    }

    public void setJob_id(int job_id) {
        this.job_id = job_id;
    }
}
