/*
 * Stores a start and end time in seconds and renders them as an "HH:mm-HH:mm" string.
 */
package com.melvoza.independence.mode;

import java.io.Serializable;

public class TimeBean implements Serializable {
    public long start_at;
    public long end_at;

    public static String unitFormat(long i) {
        String retStr = null;
        // Only 0 to 9 get a leading zero, so 7 becomes "07", while negative values are left as
        // they are.
        if (i >= 0 && i < 10)
            retStr = "0" + i;
        else
            retStr = "" + i;
        return retStr;
    }


    /**
     * 起始和结束时间展示样式
     */
    public String getPickerViewText() {
        // For example, 30600 s gives 8 h and 30 min, so "08:30". Leftover seconds are dropped.
        return unitFormat(start_at / 3600) + ":" + unitFormat(start_at / 60 % 60) + "-"
                + unitFormat(end_at / 3600) + ":" + unitFormat(end_at / 60 % 60);
    }
}
