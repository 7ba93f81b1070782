// Stand-in for the GrowingIO Android SDK (com.growingio.android.sdk.instrumentation.Instrumented), which no
// registry serves. The marker the GrowingIO build plugin puts on the methods it instrumented.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
public @interface Instrumented {
}
