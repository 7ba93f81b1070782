// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), annotation.InjectParam.
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field to be filled from the intent extras by the generated
 * {@code <Class>$$Router$$ParamInjector} (see Router.injectParams). Run-time retention: the app's
 * own router reads it by reflection.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectParam {
    /** Extra key; empty means the field name. */
    String key() default "";
}
