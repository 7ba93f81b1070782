/*
 * Holds one detail record as nested plain objects with public fields: the top level carries
 * counts, ids, pay and age limits, and ExtraBean groups enterprise info with lists of
 * requirements, labels, dates, times and date templates. Lombok's @Data adds accessors, equals,
 * hashCode and toString to the annotated classes.
 */
package com.teldezo.dlrbase.bean.response;

import java.util.List;

import lombok.Data;

@Data
public class DetailsBean {

    public int id;
    public String title;
    public String detail;
    public int need;
    public int sign_up;
    public int accept;
    public int interview;
    public float salary;
    public int salary_unit_id;
    public int salary_period_id;
    public int type_id;
    public int type_id_v2;
    public int sub_type_id_v2;
    public int gender_id;
    public int enterprise_id;
    public int job_status_id;
    public int experience_id;
    public int education_id;
    /**
     * Boxed Integer, so an unset age stays null, while the int fields default to 0.
     */
    public Integer age_min;
    public Integer age_max;
    public int store_id;
    /**
     * Long rather than long, so a missing start or end stays null.
     */
    public Long start_at;
    public Long end_at;
    public ExtraBean extra;

    public static class JobDateTemplatesBean{
        public int id;
        public String name;
    }

    @Data
    public static class OrganizationBean {
        public int id;
        public int hidden;
        public String name;
    }

    @Data
    public static class JobTimesBean {
        public Long start_at;
        public Long end_at;
        public int id;
        public boolean selected;
        public String day_time;
    }

    @Data
    public static class ExtraBean {
        public String enterprise_name;
        public String enterprise_avatar;
        public int enterprise_level_id;
        public int verification_id;
        public float enterprise_star;
        public List<RequirementsBean> requirements;
        public List<LabelsBean> labels;
        public List<Long> job_dates;
        public List<JobTimesBean> job_times;
        public OrganizationBean organization;
        public int job_time_type;
        public int insurance_type;
        public String batch_id;
        public List<JobDateTemplatesBean> job_date_templates;
        public int job_date_type;
        public String sub_title;
        public int is_mvp;

        @Data
        public static class RequirementsBean {
            public int id;
            public String name;
            /**
             * Typed Object, so any value fits and callers must check its type before use.
             */
            public Object explain;
        }

        public static class LabelsBean {
            public int id;
            public String name;
            public int update_at;
            public String icon;
        }
    }
}
