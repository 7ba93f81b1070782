// Stand-in for the UMeng share SDK (com.umeng.socialize.PlatformConfig), which no registry serves.
// Keeps the platform keys it is given; no platform SDK is present to use them.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<SHARE_MEDIA, String[]> CONFIGS = new EnumMap<>(SHARE_MEDIA.class);

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        String[] keys = {appId, appSecret};
        CONFIGS.put(SHARE_MEDIA.WEIXIN, keys);
        CONFIGS.put(SHARE_MEDIA.WEIXIN_CIRCLE, keys);
    }

    public static void setQQZone(String appId, String appKey) {
        String[] keys = {appId, appKey};
        CONFIGS.put(SHARE_MEDIA.QQ, keys);
        CONFIGS.put(SHARE_MEDIA.QZONE, keys);
    }

    /** True when keys were configured for the platform. */
    public static boolean isConfigured(SHARE_MEDIA platform) {
        return CONFIGS.containsKey(platform);
    }
}
