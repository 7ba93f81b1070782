/*
 * One time slot: start, end, and the weekday numbers it applies to.
 */
package com.melvoza.independence.mvp.mode.information;

import java.io.Serializable;
import java.util.List;

public class MvpTimeBean implements Serializable {
    public long start;
    public long end;
    public List<Integer> weekdays;

}
