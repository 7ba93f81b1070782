/*
 * Holds one job URL string behind a getter and setter, null until set.
 */
package com.melvoza.independence.mode.response.details;

public class ScanBean {
    private String job_url;

    public String getJob_url() {
        return job_url;
    }

    public void setJob_url(String job_url) {
        this.job_url = job_url;
    }
}
