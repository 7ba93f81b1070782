package com.teldezo.common.retrofit_rx.http.cookie;

import android.content.Context;
import android.util.Log;

import com.teldezo.common.retrofit_rx.Api.BaseApi;
import com.teldezo.common.retrofit_rx.RxRetrofitApp;
import com.teldezo.common.tools.NetWorkUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 请求结果缓存. With caching on for the api, every successful response body is kept on disk
 * under a key made of the api's cache path, the URL, its params and the request body. When the
 * request then fails for want of a network, the kept body answers instead if it is young enough:
 * the api's cookieNetWorkTime seconds while a network is up, 30 days while none is, and the
 * request is marked as answered from the cache (see takeFromCache). Without caching it only
 * passes requests through.
 */
public class CookieInterceptor implements Interceptor {
    private static final String TAG = "CookieInterceptor";
    private static final String CACHE_DIR = "rx_http_cache";
    private static final long NO_NETWORK_MAX_AGE_SECONDS = 30L * 24 * 60 * 60;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final ThreadLocal<Boolean> FROM_CACHE = new ThreadLocal<>();

    private final boolean cache;
    private final BaseApi api;

    public CookieInterceptor(boolean cache, BaseApi api) {
        this.cache = cache;
        this.api = api;
    }

    /**
     * Whether the last response this thread received came from the cache; reading it clears it.
     * BaseApi reads it on the thread that ran the request, right after the response was parsed.
     */
    public static boolean takeFromCache() {
        boolean fromCache = Boolean.TRUE.equals(FROM_CACHE.get());
        FROM_CACHE.remove();
        return fromCache;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        FROM_CACHE.remove();
        Request request = chain.request();
        if (!cache) {
            return chain.proceed(request);
        }
        File file = cacheFile(request);
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Response cached = fromCache(request, file);
            if (cached != null) {
                FROM_CACHE.set(Boolean.TRUE);
                return cached;
            }
            throw e;
        }
        if (file != null && response.isSuccessful() && response.body() != null) {
            MediaType type = response.body().contentType();
            String body = response.body().string();
            write(file, body);
            return response.newBuilder().body(ResponseBody.create(type, body)).build();
        }
        return response;
    }

    private Response fromCache(Request request, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        long ageSeconds = (System.currentTimeMillis() - file.lastModified()) / 1000L;
        Context context = context();
        long maxAge = NetWorkUtils.getNetWorkConnectionType(context) == NetWorkUtils.NETWORK_NONE
                ? NO_NETWORK_MAX_AGE_SECONDS : api.getCookieNetWorkTime();
        if (ageSeconds > maxAge) {
            return null;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            String body = source.readString(UTF8);
            return new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json;charset=UTF-8"), body))
                    .build();
        } catch (IOException e) {
            Log.w(TAG, "cache unreadable: " + e);
            return null;
        }
    }

    private static void write(File file, String body) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeString(body, UTF8);
            }
        } catch (IOException e) {
            Log.w(TAG, "cache not written: " + e);
        }
    }

    private Context context() {
        if (api.getActivity() != null) {
            return api.getActivity().getApplicationContext();
        }
        return RxRetrofitApp.getApplication();
    }

    private File cacheFile(Request request) {
        Context context = context();
        if (context == null) {
            return null;
        }
        StringBuilder key = new StringBuilder();
        key.append(api.getCachePath()).append('|').append(request.method()).append(' ').append(request.url());
        Map<String, String> params = api.getParams();
        if (params != null) {
            key.append('|').append(new TreeMap<>(params));
        }
        if (request.body() != null) {
            try {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                key.append('|').append(buffer.readString(UTF8));
            } catch (IOException e) {
                return null;
            }
        }
        return new File(new File(context.getCacheDir(), CACHE_DIR), md5(key.toString()));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
