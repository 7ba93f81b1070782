// Stand-in for OkGo 2.x (com.lzy.net:okgo), cookie.store.CookieStore.
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Where the client's cookies are kept. */
public interface CookieStore {
    void saveCookies(HttpUrl url, List<Cookie> cookies);

    List<Cookie> loadCookies(HttpUrl url);

    boolean removeAllCookie();
}
