package com.melvoza.independence.mode.jobWanted;

import java.io.Serializable;

/**
 * When the user is free: one bit mask per part of the day, bit i = weekday i (Monday = bit 0).
 */
public class FreeBean implements Serializable {
    private int morning;
    private int afternoon;
    private int evening;

    public FreeBean() {
    }

    public int getMorning() {
        return morning;
    }

    public void setMorning(int morning) {
        this.morning = morning;
    }

    public int getAfternoon() {
        return afternoon;
    }

    public void setAfternoon(int afternoon) {
        this.afternoon = afternoon;
    }

    public int getEvening() {
        return evening;
    }

    public void setEvening(int evening) {
        this.evening = evening;
    }
}
