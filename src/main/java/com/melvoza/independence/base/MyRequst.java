/*
 * Builds and sends one HTTP call and hands each callback to OkGo's delivery handler. Callers set
 * the body with writeJson or writeFile before fire, because buildRequest reads those fields only
 * when fire runs. fire first looks in a SharedPreferences cache, then builds the request, enqueues
 * it on OkGo's OkHttp client and routes each outcome to the callback. ProgressRequestBody wraps
 * multipart bodies so that upload progress is posted while the bytes are written.
 */
package com.melvoza.independence.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melvoza.independence.util.PreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * One request of the old (OkGo) layer: method and url, an optional JSON body (writeJson, written
 * by fastjson) or multipart files (writeFile), sent by fire() through OkGo's client (its cookie
 * jar and common headers) with the login token in "Teldezo-Token". The answer goes to a MyCallback
 * on the main thread: onSuccess for 2xx, onFail for other statuses, onFailure when no answer came.
 * With a cache mode, 2xx bodies are kept under the cache key and answered as OkGo does for that
 * mode (FIRST_CACHE_THEN_REQUEST: the cached body first, then the network one).
 */
public class MyRequst {

    public static final String TOKEN_HEADER = "Teldezo-Token";

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Preferences file shared by every MyRequst: a cache key holds the body text, and key +
     * "#code" holds its status code.
     */
    private static final String CACHE_PREFS = "my_request_cache";
    /** Upload progress is reported at most this often (ms), and always at the end. */
    private static final long PROGRESS_INTERVAL = 100;

    /**
     * A null mode means no caching, the same as NO_CACHE.
     */
    private final CacheMode cacheMode;
    /**
     * When this is null, fire builds the key from the url and the JSON body.
     */
    private final String cacheKey;
    private final String method;
    private final String url;

    private String json;
    private String fileKey;
    private List<File> files;

    public MyRequst(String method, String url) {
        this(null, null, method, url);
    }

    public MyRequst(CacheMode cacheMode, String cacheKey, String method, String url) {
        this.cacheMode = cacheMode;
        this.cacheKey = cacheKey;
        // A null method becomes GET, and upper-casing lets "post" match the GET and HEAD checks in
        // buildRequest.
        this.method = method == null ? "GET" : method.toUpperCase();
        this.url = url;
    }

    /**
     * The body as JSON (fastjson, through the bean's getters; nulls left out unless the bean asks
     * for them).
     */
    public MyRequst writeJson(Object params) {
        // Passing null clears any JSON set earlier, which leaves the body to files or to the empty
        // default.
        this.json = params == null ? null : JSON.toJSONString(params);
        return this;
    }

    /**
     * A multipart body with each file under the given field name.
     */
    public MyRequst writeFile(String key, List<File> files) {
        // When files is non-null, buildRequest sends the multipart body and ignores any JSON.
        this.fileKey = key;
        this.files = files;
        return this;
    }

    public void fire(Context context, final MyCallback callback) {
        // Every callback call below is posted to this handler, so callback code never runs on
        // OkHttp's worker threads.
        final Handler delivery = OkGo.getInstance().getDelivery();
        // The cache is off when the mode is null or NO_CACHE, or when no context is given, and
        // then nothing is read or written.
        final SharedPreferences cache = cacheMode == null || cacheMode == CacheMode.NO_CACHE || context == null
                ? null : context.getApplicationContext().getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
        final String key = cacheKey != null ? cacheKey : url + (json == null ? "" : json);
        final MyResponse cached = cache == null ? null : readCache(cache, key);

        // Only these two modes answer from the cache before the network. IF_NONE_CACHE_REQUEST
        // stops here, while FIRST_CACHE_THEN_REQUEST goes on, so onSuccess can run twice.
        // REQUEST_FAILED_READ_CACHE keeps the cached answer for the failure path.
        if (cached != null && (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST || cacheMode == CacheMode.IF_NONE_CACHE_REQUEST)) {
            delivery.post(new Runnable() {
                @Override
                public void run() {
                    deliverSuccess(callback, cached);
                }
            });
            if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
                return;
            }
        }

        final Call call;
        // buildRequest runs inside the try, so an IllegalArgumentException it throws, including
        // one from builder.method, is posted to onError and nothing is sent.
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest(callback, delivery));
        } catch (final IllegalArgumentException e) {
            // a malformed url
            delivery.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e);
                }
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // With REQUEST_FAILED_READ_CACHE, a missing answer becomes onSuccess with
                        // the stored body when there is one.
                        if (cached != null && cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                            deliverSuccess(callback, cached);
                        } else {
                            callback.onFailure(call, e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final MyResponse myResponse;
                try {
                    ResponseBody body = response.body();
                    // The whole body is read into memory here, and a response without a body gives
                    // an empty array.
                    byte[] bytes = body == null ? new byte[0] : body.bytes();
                    myResponse = new MyResponse(response.code(), response.headers().toString(), bytes);
                } catch (final IOException e) {
                    // A failed read is handled as no answer, so the cache fallback still applies,
                    // and finally closes the response before the return completes.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                // Only 2xx counts as success: 204 goes to onSuccess, while 304 or 404 go to
                // onFail.
                final boolean success = myResponse.code >= 200 && myResponse.code < 300;
                // The cache is written on the OkHttp thread before posting, and a non-2xx answer
                // leaves any older entry untouched.
                if (success && cache != null) {
                    writeCache(cache, key, myResponse);
                }
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            deliverSuccess(callback, myResponse);
                        } else {
                            try {
                                // An exception thrown from onFail is passed on to onError.
                                callback.onFail(myResponse);
                            } catch (Exception e) {
                                callback.onError(e);
                            }
                        }
                    }
                });
            }
        });
    }

    private Request buildRequest(MyCallback callback, Handler delivery) {
        Request.Builder builder = new Request.Builder().url(url);
        HttpHeaders common = OkGo.getInstance().getCommonHeaders();
        if (common != null) {
            for (Map.Entry<String, String> header : common.headersMap.entrySet()) {
                // header() replaces rather than adds, so the token line below wins over a common
                // header of the same name.
                builder.header(header.getKey(), header.getValue());
            }
        }
        String token = PreferencesUtils.getString("token");
        // With no stored token the header is still sent, with an empty value.
        builder.header(TOKEN_HEADER, TextUtils.isEmpty(token) ? "" : token);

        RequestBody body = null;
        // The body is chosen in this order: files, then JSON, then an empty JSON body for methods
        // other than GET and HEAD, since OkHttp rejects those methods without a body.
        if (files != null) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (File file : files) {
                // Each file becomes its own part under the same field name, with the file's name
                // and the octet-stream type.
                multipart.addFormDataPart(fileKey, file.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file));
            }
            body = new ProgressRequestBody(multipart.build(), callback, delivery);
        } else if (json != null) {
            body = RequestBody.create(MEDIA_TYPE_JSON, json);
        } else if (!"GET".equals(method) && !"HEAD".equals(method)) {
            body = RequestBody.create(MEDIA_TYPE_JSON, "");
        }
        // OkHttp's method() throws IllegalArgumentException when the body does not suit the
        // method, such as a GET after writeJson, and fire turns that into onError.
        return builder.method(method, body).build();
    }

    /**
     * Used for both cached and network answers, so an exception thrown by onSuccess always reaches
     * onError.
     */
    private static void deliverSuccess(MyCallback callback, MyResponse response) {
        try {
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    private static MyResponse readCache(SharedPreferences cache, String key) {
        String body = cache.getString(key, null);
        if (body == null) {
            return null;
        }
        // Headers are not cached, so a cached answer has empty headers, and a missing code entry
        // reads as 200. getBytes uses the platform default charset.
        return new MyResponse(cache.getInt(key + "#code", 200), "", body.getBytes());
    }

    private static void writeCache(SharedPreferences cache, String key, MyResponse response) {
        try {
            // apply() updates the in-memory preferences at once and writes the file in the
            // background.
            cache.edit()
                    .putString(key, response.getString())
                    .putInt(key + "#code", response.code)
                    .apply();
        } catch (IOException ignored) {
            // the body is already in memory
        }
    }

    /**
     * Reports how much of the body has been written, on the main thread.
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final MyCallback callback;
        private final Handler delivery;

        ProgressRequestBody(RequestBody delegate, MyCallback callback, Handler delivery) {
            this.delegate = delegate;
            this.callback = callback;
            this.delivery = delivery;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // contentLength may be -1 when unknown; then done never turns true and progress stays
            // 0.
            final long total = contentLength();
            final long start = SystemClock.elapsedRealtime();
            Sink counting = new ForwardingSink(sink) {
                long written = 0;
                long lastReport = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = SystemClock.elapsedRealtime();
                    // Reaching the total forces a report whatever the interval, so the last report
                    // shows the full size.
                    boolean done = total > 0 && written >= total;
                    // lastReport starts at 0, so the first write is reported at once. After that,
                    // reports other than the final one come at most once per PROGRESS_INTERVAL ms.
                    if (done || now - lastReport >= PROGRESS_INTERVAL) {
                        lastReport = now;
                        // Copied into a final because the posted Runnable runs later, after
                        // written may have grown.
                        final long current = written;
                        // At least 1 ms, so the speed division below never divides by zero.
                        long elapsed = Math.max(1, now - start);
                        // This is the average since writeTo began: 50,000 bytes after 250 ms gives
                        // 50,000 * 1000 / 250 = 200,000 bytes per second.
                        final long speed = current * 1000 / elapsed;
                        // For example, 25,000 of 100,000 bytes gives 0.25.
                        final float progress = total > 0 ? current * 1.0f / total : 0f;
                        delivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.upProgress(current, total, progress, speed);
                            }
                        });
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            // Flushing pushes the buffered tail through the counting sink, so the final bytes are
            // counted and the done report fires.
            buffered.flush();
        }
    }
}
