// Stand-in for the UMeng share SDK (com.umeng.socialize.utils.DeviceConfig), which no registry serves.
// Holds the application context once any SDK entry point has been given a context.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    public static Context context;

    private DeviceConfig() {
    }

    public static void setContext(Context c) {
        if (c != null) {
            Context app = c.getApplicationContext();
            context = app != null ? app : c;
        }
    }
}
