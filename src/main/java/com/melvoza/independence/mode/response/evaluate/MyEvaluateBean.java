package com.melvoza.independence.mode.response.evaluate;

import java.io.Serializable;

import lombok.Data;

/**
 * One of the user's evaluations (/api/c/my/evaluates). Ratings are stars × 2; is_hidden 2 is
 * anonymous; is_evaluate 1 means it can still be changed or deleted. extra names the enterprise
 * and the job it was about.
 */
@Data
public class MyEvaluateBean implements Serializable {
    public int id;
    public float star;
    public int env;
    public int desp;
    public int eff;
    public String content;
    public int is_hidden;
    public int is_evaluate;
    public Long create_at;
    public ExtraBean extra;

    @Data
    public static class ExtraBean implements Serializable {
        public EnterpriseBean enterprise;
        public JobBean job;
    }

    @Data
    public static class EnterpriseBean implements Serializable {
        public int id;
        public String name;
        public String avatar;
    }

    /**
     * is_long 0 means the job runs from start_at to end_at.
     */
    @Data
    public static class JobBean implements Serializable {
        public String title;
        public long start_at;
        public long end_at;
        public int gender_id;
        public int is_long;
        public int sub_type_id_v2;
    }
}
