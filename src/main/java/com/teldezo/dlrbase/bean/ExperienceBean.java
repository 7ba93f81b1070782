package com.teldezo.dlrbase.bean;

import java.io.Serializable;

/**
 * One work experience of a resume/profile: a job type, its sub type and how long it lasted,
 * each as id and display name. Same fields as CommitInfonBean.ExperiencesBean, which the MVP
 * profile upload copies them into.
 */
public class ExperienceBean implements Serializable {
    public int job_type_id;
    public String job_type_name;
    public int sub_type_id;
    public String sub_type_name;
    public int duration_id;
    public String duration_name;

    public ExperienceBean() {
    }

    public int getJob_type_id() {
        return job_type_id;
    }

    public void setJob_type_id(int job_type_id) {
        this.job_type_id = job_type_id;
    }

    public String getJob_type_name() {
        return job_type_name;
    }

    public void setJob_type_name(String job_type_name) {
        this.job_type_name = job_type_name;
    }

    public int getSub_type_id() {
        return sub_type_id;
    }

    public void setSub_type_id(int sub_type_id) {
        this.sub_type_id = sub_type_id;
    }

    public String getSub_type_name() {
        return sub_type_name;
    }

    public void setSub_type_name(String sub_type_name) {
        this.sub_type_name = sub_type_name;
    }

    public int getDuration_id() {
        return duration_id;
    }

    public void setDuration_id(int duration_id) {
        this.duration_id = duration_id;
    }

    public String getDuration_name() {
        return duration_name;
    }

    public void setDuration_name(String duration_name) {
        this.duration_name = duration_name;
    }
}
