// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), template.InterceptorTable.
package com.chenenyu.router.template;

import com.chenenyu.router.RouteInterceptor;

import java.util.Map;

/** Fills the interceptor table: interceptor name -> interceptor class. */
public interface InterceptorTable {
    void handle(Map<String, Class<? extends RouteInterceptor>> map);
}
