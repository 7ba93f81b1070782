// Stand-in for the jzxiang TimePickerDialog library (com.jzxiang.pickerview.data.Type), which no registry
// serves. Which wheels the picker shows.
package com.jzxiang.pickerview.data;

public enum Type {
    /** year, month, day, hour, minute */
    ALL,
    YEAR_MONTH_DAY,
    YEAR_MONTH,
    YEAR
}
