/*
 * Gathers search text, place and organisation ids, coordinates, multi-value filters, an order
 * code, stick_ids and a nested ExtraBean into one mutable request object built on PageBean.
 * Callers fill it through setters, or directly for order_by, extra and stick_ids, which are
 * public. Every field here is a reference type, so any field left unset is null rather than a
 * default such as 0.
 */
package com.melvoza.independence.mode;

import com.teldezo.dlrbase.bean.PageBean;

import java.util.ArrayList;
import java.util.List;

public class JobsRequestBean extends PageBean {


    private String search;
    private Integer city_id;
    /**
     * days is a String, not a number or a list, so its format is decided by whoever sets it.
     */
    private String days;
    private Integer organization_id;
    private Integer store_id;
    private Integer enterprise_id;
    /**
     * The coordinates are nullable Doubles and stay null until they are set.
     */
    private Double longitude;
    private Double latitude;
    /**
     * Each list field holds several values for one filter. None of these lists is created here, so
     * all of them start as null rather than empty.
     */
    private List<Integer> types;
    private List<Integer> region_ids;
    private List<Integer> gender_ids;
    private List<Integer> period_ids;
    /**
     * job_dates holds Long values, unlike the Integer id lists.
     */
    private List<Long> job_dates;
    private List<Integer> sub_types_v2;

    public List<Integer> getSub_types_v2() {
        return sub_types_v2;
    }

    public void setSub_types_v2(List<Integer> sub_types_v2) {
        this.sub_types_v2 = sub_types_v2;
    }

    public Integer getJob_profile() {
        return job_profile;
    }

    public void setJob_profile(Integer job_profile) {
        this.job_profile = job_profile;
    }

    /**
     * This is the backing field for the job_profile accessors above, and Java allows it to be
     * declared after them.
     */
    private Integer job_profile;

    public Integer getOrder_by() {
        return order_by;
    }

    public void setOrder_by(Integer order_by) {
        this.order_by = order_by;
    }

    /**
     * order_by, extra and stick_ids are public, so callers can read or write them without
     * accessors. extra has no getter or setter at all.
     */
    public Integer order_by;
    public ExtraBean extra;
    public List<Integer> stick_ids;

    /**
     * ExtraBean is a static nested class, so it can be built without an enclosing request. Its
     * flags are primitive ints that default to 0.
     */
    public static class ExtraBean {

        public int is_mvp;
        public int mvp_portrait_type;
        /**
         * This list starts empty, unlike the outer lists, so it is non-null until setSalary_limits
         * replaces it, possibly with null.
         */
        public List<Object> salary_limits = new ArrayList<>();

        public ExtraBean() {
        }

        public int getIs_mvp() {
            return is_mvp;
        }

        public void setIs_mvp(int is_mvp) {
            this.is_mvp = is_mvp;
        }

        public int getMvp_portrait_type() {
            return mvp_portrait_type;
        }

        public void setMvp_portrait_type(int mvp_portrait_type) {
            this.mvp_portrait_type = mvp_portrait_type;
        }

        public List<Object> getSalary_limits() {
            return salary_limits;
        }

        public void setSalary_limits(List<Object> salary_limits) {
            this.salary_limits = salary_limits;
        }
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this request.
     */
    public List<Integer> getStick_ids() {
        return stick_ids;
    }

    public void setStick_ids(List<Integer> stick_ids) {
        this.stick_ids = stick_ids;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public Integer getCity_id() {
        return city_id;
    }

    public void setCity_id(Integer city_id) {
        this.city_id = city_id;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public Integer getOrganization_id() {
        return organization_id;
    }

    public void setOrganization_id(Integer organization_id) {
        this.organization_id = organization_id;
    }

    public Integer getStore_id() {
        return store_id;
    }

    public void setStore_id(Integer store_id) {
        this.store_id = store_id;
    }

    public Integer getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(Integer enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public List<Integer> getTypes() {
        return types;
    }

    public void setTypes(List<Integer> types) {
        this.types = types;
    }

    public List<Integer> getRegion_ids() {
        return region_ids;
    }

    public void setRegion_ids(List<Integer> region_ids) {
        this.region_ids = region_ids;
    }

    public List<Integer> getGender_ids() {
        return gender_ids;
    }

    public void setGender_ids(List<Integer> gender_ids) {
        this.gender_ids = gender_ids;
    }

    public List<Integer> getPeriod_ids() {
        return period_ids;
    }

    public void setPeriod_ids(List<Integer> period_ids) {
        this.period_ids = period_ids;
    }

    public List<Long> getJob_dates() {
        return job_dates;
    }

    public void setJob_dates(List<Long> job_dates) {
        this.job_dates = job_dates;
    }
}
