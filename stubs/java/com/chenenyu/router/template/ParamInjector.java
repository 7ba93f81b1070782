// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), template.ParamInjector.
package com.chenenyu.router.template;

/** Implemented by the generated {@code <Class>$$Router$$ParamInjector} classes. */
public interface ParamInjector {
    void inject(Object obj);
}
