// Stand-in for the UMeng common SDK (com.umeng.commonsdk.UMConfigure, served as com.umeng.umsdk:common but
// replaced by this plain stand-in). Nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.socialize.utils.DeviceConfig;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static String sChannel;

    private UMConfigure() {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        sChannel = channel;
        DeviceConfig.setContext(context);
    }

    public static String getChannel() {
        return sChannel;
    }
}
