// Stand-in for the old Blankj utilcode library (com.blankj.utilcode.utils.StringUtils), which no registry serves.
package com.blankj.utilcode.utils;

public class StringUtils {

    private StringUtils() {
    }

    /** True for null or a zero-length sequence. */
    public static boolean isEmpty(CharSequence string) {
        return string == null || string.length() == 0;
    }
}
