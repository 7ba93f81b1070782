// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), RouteCallback.
package com.chenenyu.router;

import android.net.Uri;

/** Told how a route ended. */
public interface RouteCallback {
    void callback(RouteResult state, Uri uri, String message);
}
