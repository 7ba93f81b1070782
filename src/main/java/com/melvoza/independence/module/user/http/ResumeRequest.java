/*
 * Carries resume profile fields as public values: name, avatar, ids for city, region, education,
 * English level, figure and gender, body and date strings, and the list of work experiences.
 */
package com.melvoza.independence.module.user.http;

import com.melvoza.independence.module.work.mvp.UserProfileResponse;

import java.util.List;

public class ResumeRequest {
    public String name;
    public String avatar;
    public int cityId;
    public int regionId;
    public String height;
    public String weight;
    public int educationId;
    public int englishLevelId;
    public int yearEnrollment;
    /**
     * Starts at -1 rather than Java's default 0, so a value that was never assigned stays distinct
     * from an assigned 0.
     */
    public int hasHealthCertificate = -1;
    public List<UserProfileResponse.UserProfileBean.ExperincesBean> experiences;
    public int figureId;
    public int genderId;
    public String birthday;

    @Override
    public String toString() {
        return "DetailUserProfileBean{" +
                "name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", cityId=" + cityId +
                ", regionId=" + regionId +
                ", height=" + height +
                ", weight=" + weight +
                ", educationId=" + educationId +
                ", englishLevelId=" + englishLevelId +
                ", yearEnrollment=" + yearEnrollment +
                ", hasHealthCertificate=" + hasHealthCertificate +
                ", experiences=" + experiences +
                '}';
    }
}
