/*
 * Holds one job fair's detail as a plain Serializable bean of private fields with a getter and
 * setter for each, plus the nested JobsBean for the jobs offered. The class does no checking or
 * conversion: each setter stores its argument as given, and each getter returns the stored value
 * or reference. Because the jobs list holds JobsBean items, that nested class must be Serializable
 * too for a whole ZpDetailBean to serialize.
 */
package com.melvoza.independence.mvp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A job fair's detail (/api/c/fair/detail/new): what, when (interview_time, Unix seconds),
 * where, who signed up (count and avatars), the jobs offered, and the state of the fair
 * (fair_status 2 = over) and of the user (user_status; signup_other_fair: 0 none, 1 signed up
 * for another fair, 2 under review, 3 current fair not over, 4 may sign up again).
 */
public class ZpDetailBean implements Serializable {
    private long fair_id;
    private String title;
    private String image;
    private String back_image;
    private String introduction;
    private long interview_time;
    private String address;
    private String remark;
    private String phone;
    /**
     * Kept apart from avatars, so nothing here ties this count to the size of the avatars list.
     */
    private int signup_count;
    /**
     * Starts as an empty ArrayList, so a bean whose avatars are never set reads as an empty list
     * rather than null; setAvatars can still replace it with null.
     */
    private List<String> avatars = new ArrayList<>();
    /**
     * Also starts empty, for the same reason as avatars; setJobs keeps the caller's list reference
     * rather than a copy.
     */
    private List<JobsBean> jobs = new ArrayList<>();
    /**
     * An int, so it is 0 until set; 2 marks a fair that is over.
     */
    private int fair_status;
    private int user_status;
    /**
     * Also 0 until set, which reads as the "none" case of the codes listed above.
     */
    private int signup_other_fair;

    public long getFair_id() {
        return fair_id;
    }

    public void setFair_id(long fair_id) {
        this.fair_id = fair_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBack_image() {
        return back_image;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public long getInterview_time() {
        return interview_time;
    }

    public void setInterview_time(long interview_time) {
        this.interview_time = interview_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSignup_count() {
        return signup_count;
    }

    public void setSignup_count(int signup_count) {
        this.signup_count = signup_count;
    }

    public List<String> getAvatars() {
        return avatars;
    }

    public void setAvatars(List<String> avatars) {
        // Stores the reference, so later changes to the caller's list show through getAvatars.
        this.avatars = avatars;
    }

    public List<JobsBean> getJobs() {
        return jobs;
    }

    public void setJobs(List<JobsBean> jobs) {
        // Stores the reference as given; a null argument makes getJobs return null.
        this.jobs = jobs;
    }

    public int getFair_status() {
        return fair_status;
    }

    public void setFair_status(int fair_status) {
        this.fair_status = fair_status;
    }

    public int getUser_status() {
        return user_status;
    }

    public void setUser_status(int user_status) {
        this.user_status = user_status;
    }

    public int getSignup_other_fair() {
        return signup_other_fair;
    }

    public void setSignup_other_fair(int signup_other_fair) {
        this.signup_other_fair = signup_other_fair;
    }

    /**
     * A job offered at the fair: the employer's logo key and the job title.
     */
    public static class JobsBean implements Serializable {
        private String logo;
        private String job_title;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getJob_title() {
            return job_title;
        }

        public void setJob_title(String job_title) {
            this.job_title = job_title;
        }
    }
}
