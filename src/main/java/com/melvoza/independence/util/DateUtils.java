/*
 * Formats the current time with a caller-given SimpleDateFormat pattern in the device's default
 * locale, creating a new formatter on each call.
 */
package com.melvoza.independence.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    public static String format(String dateFormat) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return dateFormat1.format(calendar.getTime());
    }

}
