/*
 * Holds one business notice: its id, text, receipt state, last update time and, in ExtraBean, the
 * job it concerns. Every field sits behind a getter/setter pair. Property names such as update_at
 * and job_title follow those accessors, so renaming one changes the name a bean mapper reads or
 * writes.
 */
package com.teldezo.dlrbase.bean.msg;

import java.io.Serializable;

/**
 * A business notice about one of the user's jobs. result: null no receipt, 1 receipt needed,
 * 2 receipt sent.
 */
public class BusinessBean implements Serializable {
    private int id;
    private String content;
    /**
     * Boxed because null is a state of its own (no receipt). An int would read 0, which is none of
     * the three states.
     */
    private Integer result;
    private Long update_at;
    private ExtraBean extra;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public static class ExtraBean implements Serializable {
        /**
         * A primitive int, so a missing job id reads 0.
         */
        private int job_id;
        private String job_title;

        public int getJob_id() {
            return job_id;
        }

        public void setJob_id(int job_id) {
            this.job_id = job_id;
        }

        public String getJob_title() {
            return job_title;
        }

        public void setJob_title(String job_title) {
            this.job_title = job_title;
        }
    }
}
