/*
 * Declares five public static final int codes, one page value and four action values; Java inlines
 * them as compile-time constants wherever they are read.
 */
package com.melvoza.independence.module.user;

/**
 * 页面常量
 *
 */
public class ResumePointCommon {

    public static final int PAGE = 1000;
    public static final int ACTION_UPLOAD_PROFILE_PICTURE = 42;

    public static final int ACTION_COMMIT = 48;
    public static final int ACTION_COMMIT_SUCCESS = 49;
    public static final int ACTION_COMMIT_FAIL = 50;
}
