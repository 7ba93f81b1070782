// Stand-in for the old Blankj utilcode library (com.blankj.utilcode.utils.DeviceUtils), which no registry serves.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtils {

    private DeviceUtils() {
    }

    /** The device model (Build.MODEL) with all whitespace removed; empty when unknown. */
    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    /** The SDK level the device runs. */
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The secure ANDROID_ID of the device. */
    /** The device's ANDROID_ID, or "" on a device that has none. */
    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
