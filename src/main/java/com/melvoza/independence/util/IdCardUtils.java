package com.melvoza.independence.util;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 居民身份证号码校验 (GB 11643-1999).
 * An 18-character number is: 6-digit area code, 8-digit birth date yyyyMMdd, 3-digit sequence and
 * a check character computed over the first 17 digits (ISO 7064 MOD 11-2, 10 written as X).
 * The older 15-digit form has a 6-digit birth date yyMMdd (19yy) and no check character.
 */
public class IdCardUtils {

    /** Weights of the first 17 digits for the check character. */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** Check character for each remainder 0..10 of the weighted sum mod 11. */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** Province-level codes (first two digits). */
    private static final Set<String> PROVINCES = new HashSet<>();

    static {
        String[] codes = {
                "11", "12", "13", "14", "15",
                "21", "22", "23",
                "31", "32", "33", "34", "35", "36", "37",
                "41", "42", "43", "44", "45", "46",
                "50", "51", "52", "53", "54",
                "61", "62", "63", "64", "65",
                "71", "81", "82", "91"};
        for (String code : codes) {
            PROVINCES.add(code);
        }
    }

    /**
     * True for a well-formed 18-character number with the right check character (x or X), or a
     * well-formed 15-digit number; surrounding spaces are ignored.
     */
    public static boolean validate(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim();
        if (id.length() == 18) {
            return validate18(id);
        } else if (id.length() == 15) {
            return validate15(id);
        }
        return false;
    }

    public static boolean validate18(String id) {
        if (id == null || id.length() != 18) {
            return false;
        }
        String body = id.substring(0, 17);
        if (!isDigits(body)) {
            return false;
        }
        if (!PROVINCES.contains(body.substring(0, 2))) {
            return false;
        }
        int year = Integer.parseInt(body.substring(6, 10));
        int month = Integer.parseInt(body.substring(10, 12));
        int day = Integer.parseInt(body.substring(12, 14));
        if (!isValidBirthday(year, month, day)) {
            return false;
        }
        char last = Character.toUpperCase(id.charAt(17));
        return last == getCheckCode(body);
    }

    public static boolean validate15(String id) {
        if (id == null || id.length() != 15 || !isDigits(id)) {
            return false;
        }
        if (!PROVINCES.contains(id.substring(0, 2))) {
            return false;
        }
        int year = 1900 + Integer.parseInt(id.substring(6, 8));
        int month = Integer.parseInt(id.substring(8, 10));
        int day = Integer.parseInt(id.substring(10, 12));
        return isValidBirthday(year, month, day);
    }

    /**
     * The check character for the first 17 digits of an 18-character number.
     */
    public static char getCheckCode(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    /**
     * Turns a 15-digit number into the 18-character form (century 19 and a check character), or
     * returns null when it is not a valid 15-digit number.
     */
    public static String convert15To18(String id15) {
        if (!validate15(id15)) {
            return null;
        }
        String first17 = id15.substring(0, 6) + "19" + id15.substring(6);
        return first17 + getCheckCode(first17);
    }

    private static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return s.length() > 0;
    }

    /**
     * A real calendar date from 1800 up to today.
     */
    private static boolean isValidBirthday(int year, int month, int day) {
        if (year < 1800 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        if (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return !calendar.getTime().after(new java.util.Date());
    }
}
