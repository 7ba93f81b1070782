// Stand-in for the Tencent Bugly SDK (com.tencent.bugly.crashreport.CrashReport), replaced by this plain
// stand-in. Keeps the user id it is given; no reports are sent.
package com.tencent.bugly.crashreport;

public class CrashReport {

    private static String sUserId;

    private CrashReport() {
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    public static String getUserId() {
        return sUserId;
    }
}
