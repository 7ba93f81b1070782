/*
 * Holds a portrait type code and a portrait name as a mutable pair. Both fields are public, so
 * code can change them directly as well as through the getters and setters.
 */
package com.melvoza.independence.mode;

public class JobTabBean {

    public int mvpPortraitType;
    public String mvpPortraitName;

    public JobTabBean(int mvpPortraitType, String mvpPortraitName) {
        this.mvpPortraitType = mvpPortraitType;
        this.mvpPortraitName = mvpPortraitName;
    }

    /**
     * The no-arg constructor leaves the type at 0 and the name at null.
     */
    public JobTabBean() {
    }

    public int getMvpPortraitType() {
        return mvpPortraitType;
    }

    public void setMvpPortraitType(int mvpPortraitType) {
        this.mvpPortraitType = mvpPortraitType;
    }

    public String getMvpPortraitName() {
        return mvpPortraitName;
    }

    public void setMvpPortraitName(String mvpPortraitName) {
        this.mvpPortraitName = mvpPortraitName;
    }
}
