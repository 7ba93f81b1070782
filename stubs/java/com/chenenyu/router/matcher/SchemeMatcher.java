// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), matcher.SchemeMatcher.
package com.chenenyu.router.matcher;

import android.content.Context;
import android.net.Uri;

import com.chenenyu.router.RouteRequest;

/**
 * Matches absolute uris whose scheme, authority and path equal the route's (slashes at either end
 * of the path ignored), e.g. "dlrc://jobdetail?jobId=3" matches "dlrc://jobdetail"; the query
 * parameters go into the extras as strings.
 */
public class SchemeMatcher extends AbsMatcher {
    public SchemeMatcher(int priority) {
        super(priority);
    }

    @Override
    public boolean match(Context context, Uri uri, String route, RouteRequest routeRequest) {
        if (isEmpty(route) || uri == null) return false;
        Uri routeUri = Uri.parse(route);
        if (!uri.isAbsolute() || !routeUri.isAbsolute() || uri.isOpaque() || routeUri.isOpaque()) {
            return false;
        }
        if (!uri.getScheme().equalsIgnoreCase(routeUri.getScheme())) return false;
        String a1 = uri.getAuthority();
        String a2 = routeUri.getAuthority();
        if (isEmpty(a1) != isEmpty(a2)) return false;
        if (!isEmpty(a1) && !a1.equals(a2)) return false;
        if (!cutSlash(uri.getPath()).equals(cutSlash(routeUri.getPath()))) return false;
        parseParams(uri, routeRequest);
        return true;
    }

    private static String cutSlash(String path) {
        if (path == null) return "";
        int start = 0;
        int end = path.length();
        while (start < end && path.charAt(start) == '/') start++;
        while (end > start && path.charAt(end - 1) == '/') end--;
        return path.substring(start, end);
    }
}
