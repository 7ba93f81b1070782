package com.teldezo.common.retrofit_rx;

import android.app.Application;

/**
 * Settings of the request layer: debug mode adds request logging to every BaseApi client.
 */
public class RxRetrofitApp {
    private static Application application;
    private static boolean debug = false;

    public static void init(Application app, boolean isDebug) {
        application = app;
        debug = isDebug;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug() {
        return debug;
    }
}
