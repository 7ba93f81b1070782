// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), annotation.Interceptor.
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a RouteInterceptor; the generated {@code <Module>InterceptorTable} maps the name to the
 * annotated class.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Interceptor {
    String value();
}
