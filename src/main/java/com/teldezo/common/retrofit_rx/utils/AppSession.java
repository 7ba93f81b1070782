package com.teldezo.common.retrofit_rx.utils;

/**
 * Holds the server address the request layer talks to. It is set at start-up and by the debug
 * settings screen; Retrofit reads it when an Api builds its client.
 */
public class AppSession {
    private static final AppSession INSTANCE = new AppSession();

    private volatile String baseUrl = "";

    private AppSession() {
    }

    public static AppSession getInstance() {
        return INSTANCE;
    }

    /**
     * The base URL with a trailing "/", as Retrofit requires, e.g. http://host:8080/.
     */
    public String getBaseUrl() {
        String url = baseUrl;
        if (url != null && !url.isEmpty() && !url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl == null ? "" : baseUrl.trim();
    }
}
