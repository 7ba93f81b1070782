/*
 * Holds one evaluation as text, time and rating, with the writer and the job in a nested
 * ExtraBean. Both classes implement Serializable, so the whole object can be written by Java
 * serialization, which needs the nested class to be Serializable as well.
 */
package com.melvoza.independence.mode.request.evaluation;

import java.io.Serializable;

/**
 * One evaluation of an enterprise or brand: rating (stars × 2), text, time, and in extra who
 * wrote it and about which job.
 */
public class EnterpriseListBean implements Serializable {
    private String content;
    /**
     * create_at is a boxed Long, so a missing time stays null and must be checked before it is
     * unboxed.
     */
    private Long create_at;
    /**
     * star is on the doubled scale, so it is halved for display: a value of 9 gives 9 / 2 = 4.5
     * stars.
     */
    private float star;
    private ExtraBean extra;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    /**
     * ExtraBean must stay Serializable; otherwise writing an EnterpriseListBean whose extra is
     * non-null throws NotSerializableException.
     */
    public static class ExtraBean implements Serializable {
        private String resume_name;
        private String resume_avatar;
        /**
         * sub_type_id_v2 is an int and reads 0 when the job type is absent.
         */
        private int sub_type_id_v2;
        private String job_title;

        public String getResume_name() {
            return resume_name;
        }

        public void setResume_name(String resume_name) {
            this.resume_name = resume_name;
        }

        public String getResume_avatar() {
            return resume_avatar;
        }

        public void setResume_avatar(String resume_avatar) {
            this.resume_avatar = resume_avatar;
        }

        public int getSub_type_id_v2() {
            return sub_type_id_v2;
        }

        public void setSub_type_id_v2(int sub_type_id_v2) {
            this.sub_type_id_v2 = sub_type_id_v2;
        }

        public String getJob_title() {
            return job_title;
        }

        public void setJob_title(String job_title) {
            this.job_title = job_title;
        }
    }
}
