/*
 * Sugar ORM record in which each field maps to the column named in its @Column, and plain getters
 * and setters read and write the fields. Saving, loading and deleting come from SugarRecord.
 */
package com.melvoza.independence.beans;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

/**
 * One user-behaviour point, stored in the table Point_Bean until it is uploaded (as JSON) to
 * the behaviour service. status: 0 not sent, 1 being sent, 2 sent. Times are text
 * ("recordingTime", start/end of a page visit) and userAccessingTime the visit length in
 * seconds. Columns keep the field names, as the raw SQL updates use them.
 */
public class PointBean extends SugarRecord {
    /**
     * Boxed number fields can hold null, so a column left unset stays NULL rather than 0.
     */
    @Column(name = "actionCode")
    private Integer actionCode;
    @Column(name = "pageCode")
    private Integer pageCode;
    @Column(name = "portalID")
    private Integer portalID;
    /**
     * Long and null until set, so a point with no job carries no id.
     */
    @Column(name = "jobID")
    private Long jobID;
    @Column(name = "recordingTime")
    private String recordingTime;
    @Column(name = "userAccessingStartTime")
    private String userAccessingStartTime;
    @Column(name = "userAccessingEndTime")
    private String userAccessingEndTime;
    /**
     * Visit length in seconds; it stays null until setUserAccessingTime is called.
     */
    @Column(name = "userAccessingTime")
    private Long userAccessingTime;
    @Column(name = "platformCode")
    private Integer platformCode;
    @Column(name = "channelName")
    private String channelName;
    @Column(name = "deviceID")
    private String deviceID;
    @Column(name = "deviceBrand")
    private String deviceBrand;
    @Column(name = "appVersionID")
    private String appVersionID;
    @Column(name = "userID")
    private String userID;
    /**
     * The initializer gives each new bean status 0, the not-sent state, before any setter runs.
     */
    @Column(name = "status")
    private Integer status = 0;

    /**
     * Sugar ORM builds the records it reads back from the table through this no-argument
     * constructor.
     */
    public PointBean() {
    }

    public Integer getActionCode() {
        return actionCode;
    }

    public void setActionCode(Integer actionCode) {
        this.actionCode = actionCode;
    }

    public Integer getPageCode() {
        return pageCode;
    }

    public void setPageCode(Integer pageCode) {
        this.pageCode = pageCode;
    }

    public Integer getPortalID() {
        return portalID;
    }

    public void setPortalID(Integer portalID) {
        this.portalID = portalID;
    }

    public Long getJobID() {
        return jobID;
    }

    public void setJobID(Long jobID) {
        this.jobID = jobID;
    }

    public String getRecordingTime() {
        return recordingTime;
    }

    public void setRecordingTime(String recordingTime) {
        this.recordingTime = recordingTime;
    }

    public String getUserAccessingStartTime() {
        return userAccessingStartTime;
    }

    public void setUserAccessingStartTime(String userAccessingStartTime) {
        this.userAccessingStartTime = userAccessingStartTime;
    }

    public String getUserAccessingEndTime() {
        return userAccessingEndTime;
    }

    public void setUserAccessingEndTime(String userAccessingEndTime) {
        this.userAccessingEndTime = userAccessingEndTime;
    }

    public Long getUserAccessingTime() {
        return userAccessingTime;
    }

    /**
     * Takes a primitive, so this setter cannot put null back into the column. The getter can still
     * return null before the first set.
     */
    public void setUserAccessingTime(long userAccessingTime) {
        this.userAccessingTime = userAccessingTime;
    }

    public Integer getPlatformCode() {
        return platformCode;
    }

    /**
     * Like setUserAccessingTime, it takes a primitive argument that is boxed on assignment.
     */
    public void setPlatformCode(int platformCode) {
        this.platformCode = platformCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getAppVersionID() {
        return appVersionID;
    }

    public void setAppVersionID(String appVersionID) {
        this.appVersionID = appVersionID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Setting 1 or 2 changes only this object; the row changes once the record is saved.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }
}
