package com.teldezo.common.tools;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * The string itself, or "" for null.
     */
    public static String getStringWithEmpty(String str) {
        return str == null ? "" : str;
    }
}
