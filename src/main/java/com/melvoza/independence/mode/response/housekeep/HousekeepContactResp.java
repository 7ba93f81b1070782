/*
 * Holds one region and its butlers from the butler list query. helpers starts as an empty list, so
 * a region whose answer has no helpers key reads as empty rather than null. regionName can fill a
 * ContactLevelOne header, and each ContactBean carries the five fields of a ContactLevelTwo row.
 * Neither class here is a list item itself.
 */
package com.melvoza.independence.mode.response.housekeep;

import java.util.ArrayList;
import java.util.List;

/**
 * The butlers of one region (persistence/c/butler/query/getlist).
 */
public class HousekeepContactResp {
    private String regionName;
    /**
     * The empty default holds only until setHelpers is called; setHelpers(null) makes getHelpers
     * return null.
     */
    private List<ContactBean> helpers = new ArrayList<>();

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public List<ContactBean> getHelpers() {
        return helpers;
    }

    public void setHelpers(List<ContactBean> helpers) {
        this.helpers = helpers;
    }

    /**
     * A butler: avatar key, WeChat nickname and number, and the regions covered.
     */
    public static class ContactBean {
        /**
         * id is a boxed Integer and may be null, unlike the int ids of most request bodies.
         */
        private Integer id;
        private String avatar;
        private String wechatNickname;
        private String wechatNum;
        /**
         * butlerRegions has no default, unlike helpers, so it is null when the answer omits it.
         */
        private List<Integer> butlerRegions;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getWechatNickname() {
            return wechatNickname;
        }

        public void setWechatNickname(String wechatNickname) {
            this.wechatNickname = wechatNickname;
        }

        public String getWechatNum() {
            return wechatNum;
        }

        public void setWechatNum(String wechatNum) {
            this.wechatNum = wechatNum;
        }

        public List<Integer> getButlerRegions() {
            return butlerRegions;
        }

        public void setButlerRegions(List<Integer> butlerRegions) {
            this.butlerRegions = butlerRegions;
        }
    }
}
