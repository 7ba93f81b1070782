/*
 * Shapes a profile submission: an MVP flag, the profile, chosen type ids, work experiences,
 * planned and other addresses, and planned time slots. Each nested class is a flat record.
 * Experiences keep both ids and display names, and time slots pair a start and end with a list of
 * weekday numbers.
 */
package com.melvoza.independence.mvp.mode.information;

import java.util.ArrayList;

public class CommitInfonBean {

    public Integer is_mvp;
    public ProfileBean profile;
    public ArrayList<Integer> types_v2;
    public ArrayList<ExperiencesBean> experiences;
    public ArrayList<Plan_addressesBean> plan_addresses;
    /**
     * Uses the same record type as plan_addresses.
     */
    public ArrayList<Plan_addressesBean> addresses;
    public ArrayList<Plan_timesBean> plan_times;

    public static class ExperiencesBean {

        public String duration_name;
        public String sub_type_name;
        public String job_type_name;
        public int duration_id;
        public int sub_type_id;
        public int job_type_id;

    }

    public static class Plan_addressesBean {

        public double latitude;
        public int region_id;
        public int scope;
        public double longitude;
        public int city_id;
        public int id;
        public String address;

    }

    public static class Plan_timesBean {

        public long start;
        public long end;
        public ArrayList<Integer> weekdays;

    }
}
