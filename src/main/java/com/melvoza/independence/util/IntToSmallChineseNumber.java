/*
 * Spells a non-negative int as Chinese numerals by recursion. ToCH picks a branch by digit count,
 * emits the leading digit and its unit character, then calls itself on the remainder, while GetCH
 * maps one digit to its character.
 */
package com.melvoza.independence.util;

public class IntToSmallChineseNumber {
    /**
     * 支持的范围 0-99999
     */
    public static String ToCH(int a) {
        String ch = String.valueOf(a);
        String temp = "";
        if (ch.length() == 1) {
            temp += GetCH(a);
        } else if (ch.length() == 2) {
            String temp1 = ch.substring(0, 1);
            // A leading 1 is dropped in two-digit numbers, so 15 becomes 十 plus ToCH(5) = 十五,
            // while 25 becomes 二十五.
            if (temp1.equals("1")) {
                temp += "十";
            } else {
                temp += GetCH(a / 10) + "十";
            }
            a %= 10;
            // A remainder of 0 recurses to ToCH(0), which yields an empty string, so 20 gives 二十.
            temp += ToCH(a);

        } else if (ch.length() == 3) {
            temp += GetCH(a / 100) + "百";
            a %= 100;
            // 零 is added when the remainder has fewer digits than the place below needs, e.g. 105
            // → 一百零五. The 一 on the next line keeps 115 as 一百一十五, since ToCH(15) alone gives 十五.
            if (a != 0 && String.valueOf(a).length() < 2) temp += "零";
            if (a >= 10 && a < 20) temp += "一";
            temp += ToCH(a);
        } else if (ch.length() == 4) {
            temp += GetCH(a / 1000) + "千";
            a %= 1000;
            if (a != 0 && String.valueOf(a).length() < 3) temp += "零";
            if (a >= 10 && a < 20) temp += "一";
            temp += ToCH(a);

        } else if (ch.length() == 5) {
            temp += GetCH(a / 10000) + "萬";
            a %= 10000;
            if (a != 0 && String.valueOf(a).length() < 4) temp += "零";
            if (a >= 10 && a < 20) temp += "一";
            temp += ToCH(a);
        }
        // Numbers with six or more digits match no branch and return an empty string.
        return temp;

    }


    /**
     * 将每个位置的数字转为中文
     */
    private static String GetCH(int i) {
        String Ch = "";
        switch (i) {
            case 0:
                break;
            case 1:
                Ch = "一";
                break;
            case 2:
                Ch = "二";
                break;
            case 3:
                Ch = "三";
                break;
            case 4:
                Ch = "四";
                break;
            case 5:
                Ch = "五";
                break;
            case 6:
                Ch = "六";
                break;
            case 7:
                Ch = "七";
                break;
            case 8:
                Ch = "八";
                break;
            case 9:
                Ch = "九";
                break;
        }
        return Ch;
    }
}
