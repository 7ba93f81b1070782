// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), matcher.AbsMatcher.
package com.chenenyu.router.matcher;

import android.net.Uri;
import android.os.Bundle;

import com.chenenyu.router.RouteRequest;

import java.util.List;

/** Base of the matchers: a priority (higher is tried first) and query-parameter parsing. */
public abstract class AbsMatcher implements Matcher {
    private final int priority;

    public AbsMatcher(int priority) {
        this.priority = priority;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    protected static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Puts the uri's query parameters into the request's extras as strings (arrays when repeated). */
    protected void parseParams(Uri uri, RouteRequest routeRequest) {
        if (uri.isOpaque() || uri.getQuery() == null) return;
        Bundle bundle = routeRequest.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
            routeRequest.setExtras(bundle);
        }
        for (String key : uri.getQueryParameterNames()) {
            List<String> values = uri.getQueryParameters(key);
            if (values.size() > 1) {
                bundle.putStringArray(key, values.toArray(new String[0]));
            } else if (values.size() == 1) {
                bundle.putString(key, values.get(0));
            }
        }
    }

    /** Higher priority sorts first. */
    @Override
    public int compareTo(Matcher o) {
        return Integer.compare(o.getPriority(), getPriority());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{priority=" + priority + "}";
    }
}
