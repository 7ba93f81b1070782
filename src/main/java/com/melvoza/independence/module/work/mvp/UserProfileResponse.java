/*
 * Holds a user's profile, whether it counts as filled, and a resume id. Every class here
 * implements Serializable, so the whole object can travel through an Intent or Bundle extra.
 */
package com.melvoza.independence.module.work.mvp;

import java.io.Serializable;
import java.util.List;

public class UserProfileResponse implements Serializable {

    public UserProfileBean userProfile;
    public boolean isFilled;
    public long resumeId;

    /**
     * The nested classes must also be Serializable, because Java serialization fails on any
     * non-serializable object reachable from the root.
     */
    public static class UserProfileBean implements Serializable{

        public String name;
        public int genderId;
        public int regionId;
        public String birthday;
        public String height;
        public String weight;
        public int educationId;
        public int cityId;
        public int yearEnrollment;
        public int figureId;
        public int englishLevelId;
        public int hasHealthCertificate;
        public String avatar;
        /**
         * The runtime List implementation must itself be serializable for the outer object to
         * serialize.
         */
        public List<ExperincesBean> experinces;

        public static class ExperincesBean implements Serializable{

            public String jobTypeName;
            public String subJobTypeName;
            public int jobTypeId;
            public int subJobTypeId;
            public int durationId;
            public String durationName;
        }
    }
}
