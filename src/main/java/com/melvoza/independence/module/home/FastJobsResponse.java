/*
 * Data holder for one quick-job listing: employer, location coordinates, salary, and a time range
 * held as longs in startAt and endAt.
 */
package com.melvoza.independence.module.home;

public class FastJobsResponse {

    public int cityId;
    public String enterpriseAvatar;
    public String enterpriseName;
    public long endAt;
    public String genderLimit;
    public int jobDateType;
    public int jobId;
    public String jobType;
    public double latitude;
    public double longitude;
    public String portraitName;
    public int regionId;
    public String salary;
    public String salaryPeriod;
    public long startAt;
    public String title;
}
