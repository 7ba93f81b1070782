// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), RouteInterceptor (1.2-1.4 form).
package com.chenenyu.router;

/** Runs before a target opens. */
public interface RouteInterceptor {
    /**
     * @param source the Context or Fragment the route was started from
     * @return true to stop (intercept) the route, false to let it go on
     */
    boolean intercept(Object source, RouteRequest routeRequest);
}
