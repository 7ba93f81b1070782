// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), template.TargetInterceptors.
package com.chenenyu.router.template;

import java.util.Map;

/** Fills the table of interceptor names per target class. */
public interface TargetInterceptors {
    void handle(Map<Class<?>, String[]> map);
}
