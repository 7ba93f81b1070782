/*
 * A route interceptor registered as CommonInterceptor that never blocks: returning false lets
 * every routed request continue to its target.
 */
package com.melvoza.independence.router;

import com.chenenyu.router.RouteInterceptor;
import com.chenenyu.router.RouteRequest;
import com.chenenyu.router.annotation.Interceptor;

/**
 * 不拦截任何路由的拦截器
 */
@Interceptor("CommonInterceptor")
public class CommonInterceptor implements RouteInterceptor {
    @Override
    public boolean intercept(Object o, RouteRequest routeRequest) {
        return false;
    }
}
