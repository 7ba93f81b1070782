// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), RouteResult.
package com.chenenyu.router;

/** Outcome of a route. */
public enum RouteResult {
    /** The target was started. */
    SUCCEED,
    /** An interceptor stopped the route. */
    INTERCEPTED,
    /** No target matched, or it could not be started. */
    FAILED
}
