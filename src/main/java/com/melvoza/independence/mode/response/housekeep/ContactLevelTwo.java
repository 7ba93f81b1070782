/*
 * Holds one butler as a child row of the expandable contact list, under a ContactLevelOne header.
 * It has the same five fields as HousekeepContactResp.ContactBean, so a butler from the query can
 * be copied field by field into a row. getItemType gives the list adapter a type that differs from
 * the header's.
 */
package com.melvoza.independence.mode.response.housekeep;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A butler row of the contact list: avatar, WeChat nickname and number, and the regions the
 * butler covers. Item type 2.
 */
public class ContactLevelTwo implements MultiItemEntity {
    /**
     * Must differ from ContactLevelOne.TYPE, which is 1; a multi-item adapter chooses each row's
     * layout by this value, so equal values would draw headers and butlers alike.
     */
    public static final int TYPE = 2;

    private Integer id;
    private String avatar;
    private String wechatNickname;
    private String wechatNum;
    /**
     * butlerRegions holds region ids and is null until set.
     */
    private List<Integer> butlerRegions;

    public ContactLevelTwo() {
    }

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

    /**
     * Returns the constant, so every instance reports type 2 whatever its data.
     */
    @Override
    public int getItemType() {
        return TYPE;
    }
}
