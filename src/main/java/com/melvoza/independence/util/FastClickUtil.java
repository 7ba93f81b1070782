/*
 * Throttles clicks through one static timestamp shared by every caller.
 */
package com.melvoza.independence.util;

public class FastClickUtil {
    private static final int MIN_CLICK_DELAY_TIME=1000;
    private static long lastClickTime;

    /**
     * Returns true, and records the time, only when 1000 ms or more have passed since the last
     * true result. Calls at t=5000, 5600 and 6000 give true, false, true.
     */
    public static boolean isFastClick(){
        boolean flag=false;
        long curClickTime =System.currentTimeMillis();
        if ((curClickTime-lastClickTime)>=MIN_CLICK_DELAY_TIME){
            flag=true;
            lastClickTime=curClickTime;
        }
        return  flag;
    }
}
