/*
 * A custom javax.inject scope annotation, retained at runtime so it stays visible through
 * reflection.
 */
package com.melvoza.independence.dagger.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention( RetentionPolicy.RUNTIME)
public @interface PreActivity {
}
