// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), matcher.Matcher.
package com.chenenyu.router.matcher;

import android.content.Context;
import android.net.Uri;

import com.chenenyu.router.RouteRequest;

/** Decides whether a uri matches a route of the table. */
public interface Matcher extends Comparable<Matcher> {
    /**
     * @param route a key of the route table
     * @return true when uri is meant for route; query parameters may then go into the request's
     * extras
     */
    boolean match(Context context, Uri uri, String route, RouteRequest routeRequest);

    int getPriority();
}
