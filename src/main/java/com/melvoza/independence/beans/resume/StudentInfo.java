/*
 * A Serializable bean, so one screen can pass it on in an intent extra and the next one can fill
 * more fields. Every field is boxed, so a step not yet done reads as null rather than 0.
 */
package com.melvoza.independence.beans.resume;

import java.io.Serializable;

/**
 * The school details collected step by step in the education screens: school, college
 * (department), education level, each as id and name, and the year of entrance (time).
 */
public class StudentInfo implements Serializable {
    /**
     * Each id field sits just above the name it goes with, and setting one does not set the other.
     */
    private Integer school_id;
    private String school;
    private Integer college_id;
    private String college;
    private Integer education_id;
    private String education;
    /**
     * The year of entrance as a plain number, null until chosen.
     */
    private Integer time;

    public StudentInfo() {
    }

    public Integer getSchool_id() {
        return school_id;
    }

    public void setSchool_id(Integer school_id) {
        this.school_id = school_id;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public Integer getCollege_id() {
        return college_id;
    }

    public void setCollege_id(Integer college_id) {
        this.college_id = college_id;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public Integer getEducation_id() {
        return education_id;
    }

    public void setEducation_id(Integer education_id) {
        this.education_id = education_id;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }
}
