// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), RouteRequest.
package com.chenenyu.router;

import android.net.Uri;
import android.os.Bundle;

import java.util.LinkedHashSet;
import java.util.Set;

/** Everything one route carries: the uri, extras, request code, animation and callback. */
public class RouteRequest {
    /**
     * Holds fewer settings than the library's RouteRequest, which also keeps intent flags and
     * interceptors to skip; this stub has no field for either.
     */
    private final Uri uri;
    private Bundle extras;
    private int requestCode = -1;
    private int enterAnim = -1;
    private int exitAnim = -1;
    private final Set<String> addedInterceptors = new LinkedHashSet<>();
    private RouteCallback routeCallback;

    public RouteRequest(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public void setEnterAnim(int enterAnim) {
        this.enterAnim = enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public void setExitAnim(int exitAnim) {
        this.exitAnim = exitAnim;
    }

    /** Interceptor names added to this route on top of the target's own. */
    public Set<String> getAddedInterceptors() {
        return addedInterceptors;
    }

    public void addInterceptors(String... names) {
        if (names == null) return;
        for (String n : names) {
            if (n != null) addedInterceptors.add(n);
        }
    }

    public RouteCallback getRouteCallback() {
        return routeCallback;
    }

    public void setRouteCallback(RouteCallback routeCallback) {
        this.routeCallback = routeCallback;
    }

    @Override
    public String toString() {
        return "RouteRequest{uri=" + uri + ", extras=" + extras + ", requestCode=" + requestCode + "}";
    }
}
