/*
 * Holds one job detail record as public mutable fields with no behavior of its own. The nested
 * ExtraBean and JobTimesBean group the publisher details and the list of time slots.
 */
package com.melvoza.independence.module.work.mvp;

import java.util.List;

public class MvpDetailResponse {

    public int id;
    public int isMvp;
    public int typeId;
    public int typeIdV2;
    public int subTypeIdV2;
    public int storeId;
    public String title;
    public String subTitle;
    public double salary;
    public int salaryUnitId;
    public int salaryPeriodId;
    public int jobDateType;
    public int jobTimeType;
    public String jobTime;
    public int insuranceType;
    public int need;
    public int accept;
    public int signUp;
    public int interview;
    public long startAt;
    public long endAt;
    public int educationId;
    public int genderId;
    public int ageMin;
    public int ageMax;
    public int isOut;
    public String jobUrl;
    public boolean collected;
    public int jobStatusId;
    public String jobLabel;
    public String detail;
    public int enterpriseId;
    public String officer;
    public String batchId;
    public ExtraBean extra;
    /**
     * Declared as List<?>, so callers can read the elements only as Object and must cast them to
     * use them.
     */
    public List<?> requirements;
    public List<?> contacts;
    public List<String> labels;
    public List<JobTimesBean> jobTimes;
    /**
     * Starts at -1 rather than Java's default 0, so a value never assigned stays different from
     * the zero that every other int field here gets.
     */
    public int isSignUp = -1;

    public static class ExtraBean {
        public String name;
        public String avatar;
        public int verificationId;
        public boolean belongToOrg;
        public int levelId;
        public int star;
    }

    public static class JobTimesBean {
        public int id;
        /**
         * The slot bounds are int here, while the top-level startAt and endAt are long.
         */
        public int startAt;
        public int endAt;
    }
}
