// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), annotation.Route.
// Kept at run time so the router can also read the interceptors a target names here.
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an Activity as the target of one or more routes. The generated
 * {@code <Module>RouteTable} maps each value to the annotated class.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    /** Route paths, e.g. "login" or "dlrc://login". */
    String[] value();

    /** Names of interceptors (keys of an InterceptorTable) that run before this target opens. */
    String[] interceptors() default {};
}
