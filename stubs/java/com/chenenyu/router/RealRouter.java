// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), RealRouter (the IRouter that
// resolves and starts a route). Open for subclassing: the app's TeldezoRouter overrides getIntent.
package com.chenenyu.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseArray;

import com.chenenyu.router.annotation.Route;
import com.chenenyu.router.matcher.AbsMatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * One route: built with {@link #build(Uri)}, filled by the chained setters, resolved by
 * {@link #getIntent(Object)} and started by the go methods. go() always resolves through
 * getIntent, so a subclass overriding getIntent changes what go() starts.
 */
public class RealRouter implements IRouter {
    protected RouteRequest mRouteRequest;

    public RealRouter() {
    }

    /** Starts a new request for uri; its extras carry the uri under {@link Router#RAW_URI}. */
    @Override
    public IRouter build(Uri uri) {
        mRouteRequest = new RouteRequest(uri);
        Bundle bundle = new Bundle();
        bundle.putString(Router.RAW_URI, uri == null ? null : uri.toString());
        mRouteRequest.setExtras(bundle);
        return this;
    }

    public RouteRequest getRouteRequest() {
        return mRouteRequest;
    }

    @Override
    public IRouter requestCode(int requestCode) {
        mRouteRequest.setRequestCode(requestCode);
        return this;
    }

    @Override
    public IRouter with(Bundle bundle) {
        if (bundle != null && !bundle.isEmpty()) {
            extras().putAll(bundle);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public IRouter with(String key, Object value) {
        Bundle bundle = extras();
        if (value == null) {
            bundle.putString(key, null);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Byte) {
            bundle.putByte(key, (Byte) value);
        } else if (value instanceof Character) {
            bundle.putChar(key, (Character) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Short) {
            bundle.putShort(key, (Short) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof byte[]) {
            bundle.putByteArray(key, (byte[]) value);
        } else if (value instanceof char[]) {
            bundle.putCharArray(key, (char[]) value);
        } else if (value instanceof short[]) {
            bundle.putShortArray(key, (short[]) value);
        } else if (value instanceof int[]) {
            bundle.putIntArray(key, (int[]) value);
        } else if (value instanceof long[]) {
            bundle.putLongArray(key, (long[]) value);
        } else if (value instanceof float[]) {
            bundle.putFloatArray(key, (float[]) value);
        } else if (value instanceof double[]) {
            bundle.putDoubleArray(key, (double[]) value);
        } else if (value instanceof boolean[]) {
            bundle.putBooleanArray(key, (boolean[]) value);
        } else if (value instanceof String[]) {
            bundle.putStringArray(key, (String[]) value);
        } else if (value instanceof CharSequence[]) {
            bundle.putCharSequenceArray(key, (CharSequence[]) value);
        } else if (value instanceof Parcelable[]) {
            bundle.putParcelableArray(key, (Parcelable[]) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof ArrayList && !((ArrayList<?>) value).isEmpty()
                && !(((ArrayList<?>) value).get(0) instanceof Serializable)
                && ((ArrayList<?>) value).get(0) instanceof Parcelable) {
            bundle.putParcelableArrayList(key, (ArrayList<? extends Parcelable>) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else if (value instanceof SparseArray) {
            bundle.putSparseParcelableArray(key, (SparseArray<? extends Parcelable>) value);
        } else {
            throw new IllegalArgumentException("Unsupported extra type " + value.getClass().getName() + " for key " + key);
        }
        return this;
    }

    private Bundle extras() {
        Bundle bundle = mRouteRequest.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
            mRouteRequest.setExtras(bundle);
        }
        return bundle;
    }

    @Override
    public IRouter anim(int enterAnim, int exitAnim) {
        mRouteRequest.setEnterAnim(enterAnim);
        mRouteRequest.setExitAnim(exitAnim);
        return this;
    }

    @Override
    public IRouter addInterceptors(String... interceptors) {
        mRouteRequest.addInterceptors(interceptors);
        return this;
    }

    /** Context of a route source: the Context itself or a fragment's activity. */
    protected static Context contextOf(Object source) {
        if (source instanceof Context) return (Context) source;
        // Only a Context or a support Fragment gives a context here, so any other source,
        // including a framework android.app.Fragment that the library's router also accepts, ends
        // the route as FAILED in getIntent.
        if (source instanceof Fragment) return ((Fragment) source).getActivity();
        return null;
    }

    protected void callback(RouteResult result, String msg) {
        if (result != RouteResult.SUCCEED) {
            Log.w(Router.TAG, msg);
        }
        RouteCallback cb = mRouteRequest.getRouteCallback();
        if (cb != null) {
            cb.callback(result, mRouteRequest.getUri(), msg);
        }
    }

    /**
     * Finds the target through the registered matchers (highest priority first), runs the
     * target's interceptors and returns an Intent for it with the request's extras. Returns null (after telling the callback) when the route fails or
     * is intercepted.
     */
    @Override
    public Intent getIntent(Object source) {
        Uri uri = mRouteRequest.getUri();
        if (uri == null) {
            callback(RouteResult.FAILED, "uri == null.");
            return null;
        }
        Context context = contextOf(source);
        if (context == null) {
            callback(RouteResult.FAILED, "No context to route " + uri + " from: " + source);
            return null;
        }
        Map<String, Class<?>> routes = Router.getRouteTable();
        // Each matcher is tried only against routes of the table here, because this stub's
        // registry holds just the direct and scheme matchers. The library also registers implicit
        // and browser matchers that can resolve a uri with no table entry, and such a uri fails in
        // this stub.
        for (AbsMatcher matcher : MatcherRegistry.getMatcher()) {
            for (Map.Entry<String, Class<?>> entry : routes.entrySet()) {
                if (!matcher.match(context, uri, entry.getKey(), mRouteRequest)) continue;
                Class<?> target = entry.getValue();
                if (target == null || !Activity.class.isAssignableFrom(target)) continue;
                Router.log("uri " + uri + " matched route " + entry.getKey() + " by " + matcher);
                for (String name : interceptorNames(target)) {
                    RouteInterceptor interceptor = interceptor(name);
                    if (interceptor != null && interceptor.intercept(source, mRouteRequest)) {
                        callback(RouteResult.INTERCEPTED, "Intercepted by " + name);
                        return null;
                    }
                }
                Intent intent = new Intent(context, target);
                if (mRouteRequest.getExtras() != null) {
                    intent.putExtras(mRouteRequest.getExtras());
                }
                return intent;
            }
        }
        callback(RouteResult.FAILED, "Can not find an Activity that matches the given uri: " + uri);
        return null;
    }

    /** Names from the TargetInterceptors table and @Route(interceptors), plus those added. */
    private Set<String> interceptorNames(Class<?> target) {
        Set<String> names = new LinkedHashSet<>();
        String[] fromTable = Router.targetInterceptors.get(target);
        if (fromTable != null) {
            for (String n : fromTable) names.add(n);
        }
        Route route = target.getAnnotation(Route.class);
        if (route != null) {
            for (String n : route.interceptors()) names.add(n);
        }
        names.addAll(mRouteRequest.getAddedInterceptors());
        return names;
    }

    private static RouteInterceptor interceptor(String name) {
        synchronized (Router.interceptorInstances) {
            RouteInterceptor instance = Router.interceptorInstances.get(name);
            if (instance != null) return instance;
            Class<? extends RouteInterceptor> clazz = Router.interceptorTable.get(name);
            if (clazz == null) {
                Log.e(Router.TAG, "Can not find an interceptor named " + name);
                return null;
            }
            try {
                instance = clazz.newInstance();
            } catch (Exception e) {
                Log.e(Router.TAG, "Can not instantiate interceptor " + clazz.getName(), e);
                return null;
            }
            Router.interceptorInstances.put(name, instance);
            return instance;
        }
    }

    @Override
    public void go(Context context) {
        go(context, mRouteRequest.getRouteCallback());
    }

    @Override
    public void go(Context context, RouteCallback callback) {
        mRouteRequest.setRouteCallback(callback);
        Intent intent = getIntent(context);
        if (intent == null) return;
        try {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, mRouteRequest.getRequestCode(), null);
                overrideAnim(activity);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent, null);
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            callback(RouteResult.FAILED, e.toString());
            return;
        }
        callback(RouteResult.SUCCEED, null);
    }

    @Override
    public void go(Fragment fragment) {
        go(fragment, mRouteRequest.getRouteCallback());
    }

    @Override
    public void go(Fragment fragment, RouteCallback callback) {
        mRouteRequest.setRouteCallback(callback);
        Intent intent = getIntent(fragment);
        if (intent == null) return;
        try {
            fragment.startActivityForResult(intent, mRouteRequest.getRequestCode(), null);
            overrideAnim(fragment.getActivity());
        } catch (ActivityNotFoundException | SecurityException | IllegalStateException e) {
            callback(RouteResult.FAILED, e.toString());
            return;
        }
        callback(RouteResult.SUCCEED, null);
    }

    private void overrideAnim(Activity activity) {
        if (activity != null && mRouteRequest.getEnterAnim() >= 0 && mRouteRequest.getExitAnim() >= 0) {
            activity.overridePendingTransition(mRouteRequest.getEnterAnim(), mRouteRequest.getExitAnim());
        }
    }
}
