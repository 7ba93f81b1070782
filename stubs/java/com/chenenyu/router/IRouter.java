// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), IRouter.
package com.chenenyu.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/** A route being built; the setters chain. */
public interface IRouter {
    IRouter build(Uri uri);

    IRouter requestCode(int requestCode);

    IRouter with(Bundle bundle);

    IRouter with(String key, Object value);

    IRouter anim(int enterAnim, int exitAnim);

    IRouter addInterceptors(String... interceptors);

    /**
     * Resolves the route: runs the interceptors and returns the Intent for the matched Activity, or
     * null when nothing matched or an interceptor stopped it.
     *
     * @param source a Context or a (support) Fragment
     */
    Intent getIntent(Object source);

    void go(Context context);

    void go(Context context, RouteCallback callback);

    void go(Fragment fragment);

    void go(Fragment fragment, RouteCallback callback);
}
