// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), template.RouteTable.
package com.chenenyu.router.template;

import java.util.Map;

/** Fills the route table: route path -> target class. */
public interface RouteTable {
    void handle(Map<String, Class<?>> map);
}
