package com.melvoza.independence.component.glide;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.melvoza.independence.util.PreferencesUtils;

/**
 * Image URL that carries the session: the request gets the Teldezo-Token header with the token
 * saved under "token" at log-in (empty when logged out), as the API requests do. The token is read
 * when the URL is made.
 * <p>
 * With a cacheKey (the image's storage key) Glide caches by that key instead of the URL, so the
 * same image asked for at another size or after a token change is still found in the cache.
 */
public class GlideUrlWithToken extends GlideUrl {

    private final String cacheKey;

    public GlideUrlWithToken(String url) {
        this(url, null);
    }

    public GlideUrlWithToken(String url, String cacheKey) {
        super(url, new LazyHeaders.Builder()
                .addHeader("Teldezo-Token", token())
                .build());
        this.cacheKey = cacheKey;
    }

    private static String token() {
        String token = PreferencesUtils.getString("token");
        return TextUtils.isEmpty(token) ? "" : token;
    }

    @Override
    public String getCacheKey() {
        return TextUtils.isEmpty(cacheKey) ? super.getCacheKey() : cacheKey;
    }
}
