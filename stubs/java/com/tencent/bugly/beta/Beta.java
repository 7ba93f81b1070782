// Stand-in for the Tencent Bugly SDK (com.tencent.bugly.beta.Beta), replaced by this plain stand-in.
// There is no upgrade server, so init checks nothing.
package com.tencent.bugly.beta;

import android.content.Context;

public class Beta {

    public static boolean autoInit = true;

    private Beta() {
    }

    public static void init(Context context, boolean isDebug) {
    }
}
