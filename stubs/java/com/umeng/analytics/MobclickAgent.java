// Stand-in for the UMeng analytics SDK (com.umeng.analytics.MobclickAgent, part of com.umeng.umsdk:common,
// replaced by this plain stand-in). Page sessions are not reported anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
