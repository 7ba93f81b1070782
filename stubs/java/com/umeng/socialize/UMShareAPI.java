// Stand-in for the UMeng share SDK (com.umeng.socialize.UMShareAPI), which no registry serves.
// No platform client is ever started, so there is no result to hand back.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.DeviceConfig;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        DeviceConfig.setContext(context);
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** Results of platform clients; none is started by this stand-in, so nothing is pending. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
