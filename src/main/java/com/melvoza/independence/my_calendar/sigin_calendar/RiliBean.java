package com.melvoza.independence.my_calendar.sigin_calendar;

import com.teldezo.dlrbase.bean.CalendarDay;

/**
 * Holds one CalendarDay per grid cell for RiliAdapter.
 */
public class RiliBean  {
    public CalendarDay dd1;
}
