// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), matcher.DirectMatcher.
package com.chenenyu.router.matcher;

import android.content.Context;
import android.net.Uri;

import com.chenenyu.router.RouteRequest;

/**
 * Matches when the uri is the route itself, e.g. "mvp/jobdetail" or "dlrc://main"; a query on the
 * uri is allowed and goes into the extras.
 */
public class DirectMatcher extends AbsMatcher {
    public DirectMatcher(int priority) {
        super(priority);
    }

    @Override
    public boolean match(Context context, Uri uri, String route, RouteRequest routeRequest) {
        if (isEmpty(route) || uri == null) return false;
        String s = uri.toString();
        if (s.equals(route)) return true;
        int q = s.indexOf('?');
        if (q < 0) q = s.indexOf('#');
        if (q > 0 && s.substring(0, q).equals(route)) {
            parseParams(uri, routeRequest);
            return true;
        }
        return false;
    }
}
