package com.melvoza.independence.component.map;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.teldezo.dlrbase.ApplicationBase;

/**
 * Builds the image URL of a small map around one point through AMap's static map web service
 * (restapi.amap.com/v3/staticmap), marked at the point. The service key is the AMap key the app
 * declares in its manifest (meta-data com.amap.api.v2.apikey).
 */
public class StaticMapTools {
    private static final String STATIC_MAP_URL = "https://restapi.amap.com/v3/staticmap";
    private static final String KEY_META = "com.amap.api.v2.apikey";
    private static final int ZOOM = 16;
    /**
     * Twice the 322x172 dp the check-in detail shows, within the service's 1024x1024 limit.
     */
    private static final String SIZE = "644*344";

    /**
     * AMap takes the point as "longitude,latitude", e.g. (31.23, 121.47) becomes
     * location=121.47,31.23.
     */
    public static String getMapImg(double latitude, double longitude) {
        String location = longitude + "," + latitude;
        return STATIC_MAP_URL + "?location=" + location + "&zoom=" + ZOOM + "&size=" + SIZE
                + "&markers=mid,,A:" + location + "&key=" + getKey();
    }

    /**
     * The key from the application's meta-data, or "" when there is none.
     */
    private static String getKey() {
        Context context = ApplicationBase.getBaseApplication();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String key = meta == null ? null : meta.getString(KEY_META);
            return key == null ? "" : key;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
