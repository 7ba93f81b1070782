// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), Router (the entry point).
package com.chenenyu.router;

import android.net.Uri;
import android.util.Log;

import com.chenenyu.router.template.InterceptorTable;
import com.chenenyu.router.template.ParamInjector;
import com.chenenyu.router.template.RouteTable;
import com.chenenyu.router.template.TargetInterceptors;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entry point of the router: holds the route, interceptor and target-interceptor tables, loads the
 * generated tables of each registered module, and builds routes.
 */
public class Router {
    public static final String TAG = "Router";
    /** Extra under which every route carries the uri it was built with. */
    public static final String RAW_URI = "raw_uri";

    static final String PACKAGE_NAME = "com.chenenyu.router";
    static final String ROUTE_TABLE = "RouteTable";
    static final String INTERCEPTOR_TABLE = "InterceptorTable";
    static final String TARGET_INTERCEPTORS = "TargetInterceptors";
    static final String PARAM_CLASS_SUFFIX = "$$Router$$ParamInjector";

    static final Map<String, Class<?>> routeTable = Collections.synchronizedMap(new LinkedHashMap<String, Class<?>>());
    static final Map<String, Class<? extends RouteInterceptor>> interceptorTable =
            Collections.synchronizedMap(new LinkedHashMap<String, Class<? extends RouteInterceptor>>());
    static final Map<Class<?>, String[]> targetInterceptors = Collections.synchronizedMap(new HashMap<Class<?>, String[]>());
    static final Map<String, RouteInterceptor> interceptorInstances = new HashMap<>();
    private static final Map<Class<?>, Class<?>> injectors = new HashMap<>();

    static boolean debuggable;

    /** Loads com.chenenyu.router.&lt;Module&gt;RouteTable / InterceptorTable / TargetInterceptors of each module. */
    public static void initialize(Configuration configuration) {
        debuggable = configuration.isDebuggable();
        for (String module : configuration.getModules()) {
            if (module == null || module.isEmpty()) continue;
            String name = module.replace('.', '_').replace('-', '_');
            name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            Object table = load(PACKAGE_NAME + "." + name + ROUTE_TABLE);
            if (table instanceof RouteTable) handleRouteTable((RouteTable) table);
            table = load(PACKAGE_NAME + "." + name + INTERCEPTOR_TABLE);
            if (table instanceof InterceptorTable) handleInterceptorTable((InterceptorTable) table);
            table = load(PACKAGE_NAME + "." + name + TARGET_INTERCEPTORS);
            if (table instanceof TargetInterceptors) handleTargetInterceptors((TargetInterceptors) table);
        }
    }

    private static Object load(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            log("No class " + className);
        } catch (Exception e) {
            Log.e(TAG, "Cannot load " + className, e);
        }
        return null;
    }

    public static IRouter build(String path) {
        return build(path == null ? null : Uri.parse(path));
    }

    public static IRouter build(Uri uri) {
        // Each call builds a new RealRouter, where the library's Router.build reuses a shared
        // RealRouter instance, so here routes built one after another never overwrite each other's
        // request.
        return new RealRouter().build(uri);
    }

    /** Fills the @InjectParam fields of an Activity or Fragment through its generated ParamInjector. */
    public static void injectParams(Object obj) {
        if (obj == null) return;
        Class<?> injectorClass;
        synchronized (injectors) {
            if (injectors.containsKey(obj.getClass())) {
                injectorClass = injectors.get(obj.getClass());
            } else {
                try {
                    injectorClass = Class.forName(obj.getClass().getName() + PARAM_CLASS_SUFFIX);
                } catch (ClassNotFoundException e) {
                    log("No ParamInjector for " + obj.getClass().getName());
                    injectorClass = null;
                }
                injectors.put(obj.getClass(), injectorClass);
            }
        }
        if (injectorClass == null) return;
        try {
            ((ParamInjector) injectorClass.newInstance()).inject(obj);
        } catch (InstantiationException | IllegalAccessException e) {
            Log.e(TAG, "Cannot inject params into " + obj, e);
        }
    }

    public static void handleRouteTable(RouteTable table) {
        if (table != null) table.handle(routeTable);
    }

    public static void handleInterceptorTable(InterceptorTable table) {
        if (table != null) table.handle(interceptorTable);
    }

    public static void handleTargetInterceptors(TargetInterceptors table) {
        if (table != null) table.handle(targetInterceptors);
    }

    /** A copy of the route table (route -> target). */
    static Map<String, Class<?>> getRouteTable() {
        synchronized (routeTable) {
            return new LinkedHashMap<>(routeTable);
        }
    }

    static void log(String msg) {
        if (debuggable) Log.d(TAG, msg);
    }
}
