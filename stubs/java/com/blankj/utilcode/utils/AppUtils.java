// Stand-in for the old Blankj utilcode library (com.blankj.utilcode.utils.AppUtils), which no registry serves.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    private AppUtils() {
    }

    /** Version code of the running app from the package manager, or -1 when it cannot be read. */
    public static int getAppVersionCode(Context context) {
        if (context == null) return -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi == null ? -1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
