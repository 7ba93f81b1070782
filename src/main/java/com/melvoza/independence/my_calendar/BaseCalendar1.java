package com.melvoza.independence.my_calendar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The month calendar of a job's work days: its subclass handles the touches itself (the header
 * taps and the swipes between months).
 */
public abstract class BaseCalendar1 extends BaseCalendar {

    public BaseCalendar1(Context context) {
        super(context);
    }

    public BaseCalendar1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCalendar1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
