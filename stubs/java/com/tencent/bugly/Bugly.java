// Stand-in for the Tencent Bugly SDK (com.tencent.bugly.Bugly, served as crashreport_upgrade but replaced by
// this plain stand-in). No crash reporting or upgrade check takes place.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    private Bugly() {
    }

    public static void init(Context context, String appId, boolean isDebug) {
    }
}
