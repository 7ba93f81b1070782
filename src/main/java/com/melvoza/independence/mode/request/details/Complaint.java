/*
 * Carries one complaint as three plain fields filled through setters; no value is checked here.
 */
package com.melvoza.independence.mode.request.details;

/**
 * Body of /api/c/job/complaint: the job, the complaint template picked and the text.
 */
public class Complaint {
    /**
     * job_id and template_id are ints and read 0 until set, while content stays null until
     * setContent is called.
     */
    private int job_id;
    private int template_id;
    private String content;

    public Complaint() {
    }

    public int getJob_id() {
        return job_id;
    }

    public void setJob_id(int job_id) {
        this.job_id = job_id;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
