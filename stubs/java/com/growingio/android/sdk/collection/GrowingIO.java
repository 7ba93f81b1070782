// Stand-in for the GrowingIO Android SDK (com.growingio.android.sdk.collection.GrowingIO), which no registry
// serves. A plain do-nothing tracker: it keeps the configuration and the user values it is given and
// sends nothing.
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.json.JSONObject;

import java.util.List;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();
    private static Configuration sConfiguration;

    private String userId;

    protected GrowingIO() {
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        sConfiguration = configuration;
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    /** Marks a banner view with the names of its pages; only tracking, nothing to do here. */
    public static void trackBanner(View banner, List<String> bannerDescriptions) {
    }

    public GrowingIO setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public GrowingIO setPeopleVariable(String key, String value) {
        return this;
    }

    public void track(String eventName) {
    }

    public void track(String eventName, Number number) {
    }

    public void track(String eventName, JSONObject variable) {
    }

    public GrowingIO setPageVariable(Activity activity, String key, String value) {
        return this;
    }

    public GrowingIO setPageVariable(Activity activity, String key, Number value) {
        return this;
    }

    public GrowingIO setPageVariable(Activity activity, String key, Boolean value) {
        return this;
    }

    public GrowingIO setPageVariable(Activity activity, JSONObject variables) {
        return this;
    }
}
