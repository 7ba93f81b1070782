/*
 * Serializable data holder for one job entry, together with two nested holders. The job itself
 * keeps the title, pay figures and dates. ExtraBean carries the enterprise display data, the flags
 * and one work place. MinJobAddressBean holds that place's ids and coordinates. Every accessor
 * reads or writes its field directly; nothing here validates or derives a value. refresh_at and
 * refreshed, like several ExtraBean fields, are public and also have accessors, so both paths
 * reach the same field.
 */
package com.melvoza.independence.mode;

import java.io.Serializable;

/**
 * A job of the job lists (/api/c/experiment/jobs, stick jobs, collections). Same job fields as
 * mvp.bean.MvpWorkBean; its extra also carries the MVP marks, the batch and the nearest work
 * place (min_job_address). Times are Unix seconds; refreshed 1 means refresh_at is the first
 * publication.
 */
public class JobsBean implements Serializable {

    /**
     * Integer rather than int, so an absent id stays null. Callers that unbox it must check for
     * null first.
     */
    private Integer id;
    private String title;
    /**
     * Only the amount; it has to be read together with salary_unit_id and salary_period_id below
     * to know what it is paid per.
     */
    private float salary;
    private int salary_unit_id;
    private int salary_period_id;
    private int gender_id;
    private int sub_type_id_v2;
    /**
     * Multiply by 1000 before comparing start_at or end_at with System.currentTimeMillis() or
     * building a java.util.Date; for example, 60 seconds becomes 60000 ms.
     */
    private long start_at;
    private long end_at;
    /**
     * Stays null unless set, so check it before reading enterprise data, flags or the address.
     */
    private ExtraBean extra;
    /**
     * Public as well as exposed through accessors; both routes read and write this one field.
     */
    public long refresh_at;
    public int refreshed;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getSalary() {
        return salary;
    }

    public void setSalary(float salary) {
        this.salary = salary;
    }

    public int getSalary_unit_id() {
        return salary_unit_id;
    }

    public void setSalary_unit_id(int salary_unit_id) {
        this.salary_unit_id = salary_unit_id;
    }

    public int getSalary_period_id() {
        return salary_period_id;
    }

    public void setSalary_period_id(int salary_period_id) {
        this.salary_period_id = salary_period_id;
    }

    public int getGender_id() {
        return gender_id;
    }

    public void setGender_id(int gender_id) {
        this.gender_id = gender_id;
    }

    public int getSub_type_id_v2() {
        return sub_type_id_v2;
    }

    public void setSub_type_id_v2(int sub_type_id_v2) {
        this.sub_type_id_v2 = sub_type_id_v2;
    }

    public long getStart_at() {
        return start_at;
    }

    public void setStart_at(long start_at) {
        this.start_at = start_at;
    }

    public long getEnd_at() {
        return end_at;
    }

    public void setEnd_at(long end_at) {
        this.end_at = end_at;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public long getRefresh_at() {
        return refresh_at;
    }

    public void setRefresh_at(long refresh_at) {
        this.refresh_at = refresh_at;
    }

    public int getRefreshed() {
        return refreshed;
    }

    public void setRefreshed(int refreshed) {
        this.refreshed = refreshed;
    }

    /**
     * enterprise_verification_id 4 is a verified enterprise; job_date_type 2 is a date range
     * (start_at to end_at); is_mvp 1 is an MVP job.
     */
    public static class ExtraBean implements Serializable {
        private String enterprise_name;
        private String enterprise_avatar;
        /**
         * Compare with 4 for the verified state; non-zero alone does not mean verified.
         */
        private int enterprise_verification_id;
        private String mvp_portrait_name;
                /**
                 * Stays null unless set. To measure distance, build a LatLng from its latitude and
                 * longitude and pass it to AMapUtil.getLength.
                 */
                private MinJobAddressBean min_job_address;
        /**
         * Kept as text, unlike the numeric ids of the job.
         */
        public String batch_id;
        public int is_mvp;
        /**
         * Only 2 is given a meaning here, so treat every other value as "not a range".
         */
        public int job_date_type;

        public String getEnterprise_name() {
            return enterprise_name;
        }

        public void setEnterprise_name(String enterprise_name) {
            this.enterprise_name = enterprise_name;
        }

        public String getEnterprise_avatar() {
            return enterprise_avatar;
        }

        public void setEnterprise_avatar(String enterprise_avatar) {
            this.enterprise_avatar = enterprise_avatar;
        }

        public int getEnterprise_verification_id() {
            return enterprise_verification_id;
        }

        public void setEnterprise_verification_id(int enterprise_verification_id) {
            this.enterprise_verification_id = enterprise_verification_id;
        }

        public String getMvp_portrait_name() {
            return mvp_portrait_name;
        }

        public void setMvp_portrait_name(String mvp_portrait_name) {
            this.mvp_portrait_name = mvp_portrait_name;
        }

        public MinJobAddressBean getMin_job_address() {
            return min_job_address;
        }

        public void setMin_job_address(MinJobAddressBean min_job_address) {
            this.min_job_address = min_job_address;
        }

        public String getBatch_id() {
            return batch_id;
        }

        public void setBatch_id(String batch_id) {
            this.batch_id = batch_id;
        }

        public int getIs_mvp() {
            return is_mvp;
        }

        public void setIs_mvp(int is_mvp) {
            this.is_mvp = is_mvp;
        }

        public int getJob_date_type() {
            return job_date_type;
        }

        public void setJob_date_type(int job_date_type) {
            this.job_date_type = job_date_type;
        }
    }

    /**
     * The job's work place nearest to the user.
     */
    public static class MinJobAddressBean implements Serializable {
        /**
         * Id of the address record itself, separate from the outer job's id.
         */
        private int id;
        private int city_id;
        private int region_id;
        /**
         * Doubles default to 0, so an address without coordinates reads as 0,0. AMapUtil.getLength
         * answers "未知" for that point instead of a distance.
         */
        private double latitude;
        private double longitude;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public int getRegion_id() {
            return region_id;
        }

        public void setRegion_id(int region_id) {
            this.region_id = region_id;
        }

        /**
         * Pass latitude first and longitude second, the order LatLng's constructor takes.
         */
        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
