package com.melvoza.independence.my_calendar.sigin_calendar;

import com.teldezo.dlrbase.bean.Dd1;

/**
 * Holds one Dd1 per grid cell for RiliAdapter.
 */
public class RiliBean  {
    public Dd1 dd1;
}
