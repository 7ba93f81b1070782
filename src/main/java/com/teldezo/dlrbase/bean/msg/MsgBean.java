/*
 * Holds one consultation question: its id, text and creation time, the OwnerBean who asked it and
 * the FollowsBean answers. Fields are private behind getter/setter pairs. The nested beans are
 * Serializable like the outer one, so the whole thread serializes as one object.
 */
package com.teldezo.dlrbase.bean.msg;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a job consultation thread with its answers (follows). Same values as
 * module.work.mvp.DetailConsultResponse, read through getters here.
 */
public class MsgBean implements Serializable {
    private int id;
    private String content;
    /**
     * Boxed, so a missing creation time stays null instead of 0.
     */
    private Long create_at;
    /**
     * Null when the JSON has no owner object; check it before reading the owner's name or avatar.
     */
    private OwnerBean owner;
    /**
     * Null rather than empty when the answers key is absent.
     */
    private List<FollowsBean> follows;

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

    public Long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public OwnerBean getOwner() {
        return owner;
    }

    public void setOwner(OwnerBean owner) {
        this.owner = owner;
    }

    public List<FollowsBean> getFollows() {
        return follows;
    }

    public void setFollows(List<FollowsBean> follows) {
        this.follows = follows;
    }

    public static class OwnerBean implements Serializable {
        private int id;
        private String name;
        private String avatar;
        /**
         * type_id is a primitive int, so an absent value reads as 0.
         */
        private int type_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }
    }

    /**
     * Each answer keeps only its text.
     */
    public static class FollowsBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
