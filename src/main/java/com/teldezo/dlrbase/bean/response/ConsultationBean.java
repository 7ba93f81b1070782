/*
 * Holds one consulted job: its id, title and unread answer count. In ExtraBean it also holds the
 * enterprise avatar and a LastJobCommentBean with the latest comment. Everything sits behind
 * getter/setter pairs. The nested beans are Serializable, so the whole item serializes as one
 * object.
 */
package com.teldezo.dlrbase.bean.response;

import java.io.Serializable;

/**
 * A job the user asked about, with the count of unread answers and the last comment.
 */
public class ConsultationBean implements Serializable {
    /**
     * Boxed, so a missing id stays null; unboxing it into an int would throw.
     */
    private Integer id;
    private String title;
    /**
     * Primitive, so a missing count reads 0, which means nothing unread.
     */
    private int unread_comment_count;
    /**
     * Null when the JSON has no extra object; check it before reading the avatar or the last
     * comment.
     */
    private ExtraBean extra;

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

    public int getUnread_comment_count() {
        return unread_comment_count;
    }

    public void setUnread_comment_count(int unread_comment_count) {
        this.unread_comment_count = unread_comment_count;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public static class ExtraBean implements Serializable {
        private String enterprise_avatar;
        private LastJobCommentBean last_job_comment;

        public String getEnterprise_avatar() {
            return enterprise_avatar;
        }

        public void setEnterprise_avatar(String enterprise_avatar) {
            this.enterprise_avatar = enterprise_avatar;
        }

        public LastJobCommentBean getLast_job_comment() {
            return last_job_comment;
        }

        public void setLast_job_comment(LastJobCommentBean last_job_comment) {
            this.last_job_comment = last_job_comment;
        }
    }

    public static class LastJobCommentBean implements Serializable {
        private String content;
        /**
         * Boxed Long; null when the comment has no update time.
         */
        private Long update_at;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Long getUpdate_at() {
            return update_at;
        }

        public void setUpdate_at(Long update_at) {
            this.update_at = update_at;
        }
    }
}
