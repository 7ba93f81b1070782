// Stand-in for the GrowingIO Android SDK (com.growingio.android.sdk.collection.Configuration), which no registry
// serves. Holds the settings passed to GrowingIO.startWithConfiguration; nothing is sent anywhere.
package com.growingio.android.sdk.collection;

public class Configuration {

    String projectId;
    String urlScheme;
    boolean debugMode;
    boolean trackAllFragments;
    String channel;

    public Configuration() {
    }

    public Configuration setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public Configuration setURLScheme(String urlScheme) {
        this.urlScheme = urlScheme;
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public Configuration trackAllFragments() {
        this.trackAllFragments = true;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
