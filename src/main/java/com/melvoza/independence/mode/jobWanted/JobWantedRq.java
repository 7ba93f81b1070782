/*
 * Pairs a resume with a city as a request body; both are plain fields with getters and setters.
 */
package com.melvoza.independence.mode.jobWanted;

/**
 * Body of /api/c/resume/intention: whose intention, for which city.
 */
public class JobWantedRq {
    /**
     * resume_id is a boxed Integer and can be left null, while city_id is an int that reads 0
     * until set.
     */
    private Integer resume_id;
    private int city_id;

    public JobWantedRq() {
    }

    public Integer getResume_id() {
        return resume_id;
    }

    public void setResume_id(Integer resume_id) {
        this.resume_id = resume_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }
}
