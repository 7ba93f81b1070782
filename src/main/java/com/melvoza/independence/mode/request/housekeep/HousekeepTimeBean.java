/*
 * Describes one working window: a start and an end, each counted in seconds within a day, plus the
 * list of days it applies to. The fields are public and also exposed through getters and setters.
 */
package com.melvoza.independence.mode.request.housekeep;

import java.io.Serializable;
import java.util.List;

public class HousekeepTimeBean implements Serializable {
    public int beginSecondOfDay;
    public int endSecondOfDay;
    public List<Integer> daysCanWork;

    public int getBeginSecondOfDay() {
        return beginSecondOfDay;
    }

    public void setBeginSecondOfDay(int beginSecondOfDay) {
        this.beginSecondOfDay = beginSecondOfDay;
    }

    public int getEndSecondOfDay() {
        return endSecondOfDay;
    }

    public void setEndSecondOfDay(int endSecondOfDay) {
        this.endSecondOfDay = endSecondOfDay;
    }

    public List<Integer> getDaysCanWork() {
        return daysCanWork;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up here.
     */
    public void setDaysCanWork(List<Integer> daysCanWork) {
        this.daysCanWork = daysCanWork;
    }
}
