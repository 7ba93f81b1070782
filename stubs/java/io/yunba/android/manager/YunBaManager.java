// Stand-in for the YunBa push SDK (io.yunba.android.manager.YunBaManager), which no registry serves.
// There is no YunBa service to report to, so report does nothing.
package io.yunba.android.manager;

import android.content.Context;

public class YunBaManager {

    private YunBaManager() {
    }

    public static void report(Context context, String action, String topic) {
    }
}
