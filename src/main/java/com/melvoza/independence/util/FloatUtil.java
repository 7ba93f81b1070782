/*
 * Formats a float with at most one decimal, rounding toward negative infinity, and strips any
 * trailing zeros.
 */
package com.melvoza.independence.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class FloatUtil {


    public static String toFloat(float result){
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(1);
        df.setGroupingSize(0);
        // FLOOR truncates positives and pushes negatives down: 3.75f gives 3.7, and -3.75f gives
        // -3.8.
        df.setRoundingMode(RoundingMode.FLOOR);
        return subZeroAndDot(df.format(result));
    }

    private static String subZeroAndDot(String s){
        s=s+"";
        if(s.indexOf(".")>0){
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

}
