package com.teldezo.common.retrofit_rx.Api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.common.retrofit_rx.http.cookie.CookieInterceptor;
import com.teldezo.common.retrofit_rx.http.exception.HttpTimeException;
import com.teldezo.common.retrofit_rx.listener.HttpOnNextListener;
import com.teldezo.dlrbase.base.CommonBaseActivity;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import retrofit2.HttpException;
import retrofit2.Retrofit;

/**
 * 请求基类. A subclass builds the Retrofit client (setRetrofit, with the interceptors it
 * supplies), picks the request (getObservable) and checks the server's wrapper (apply). execute()
 * runs the request on an io thread, passes the wrapper through apply, and hands the listener a
 * SUCCESS result (CACHE when CookieInterceptor answered from its cache after a network failure)
 * or the failure, always on the main thread. A pending request is dropped when the activity is
 * destroyed; with showProgress a dialog is shown meanwhile, and cancelling it drops the request.
 */
public abstract class BaseApi implements Function<BaseResultEntity, BaseResultEntity> {
    private static final String TAG = "RxRetrofit";

    protected Retrofit retrofit;

    private HttpOnNextListener listener;
    private CommonBaseActivity activity;
    private Map<String, String> params;
    /** 是否缓存结果 */
    private boolean cache = false;
    /** 缓存名称(Class-method) */
    private String cachePath;
    /** 是否显示加载框 */
    private boolean showProgress = true;
    /** 连接超时(秒) */
    private int connectionTime = 10;
    /** 网络请求失败但有网时可用的缓存时长(秒) */
    private int cookieNetWorkTime = 60;

    public BaseApi(HttpOnNextListener listener, CommonBaseActivity activity) {
        this.listener = listener;
        this.activity = activity;
        setParams();
        setRetrofit();
    }

    /**
     * Adds the headers every request carries.
     */
    public abstract Interceptor headerInterceptor();

    /**
     * May rewrite requests or responses.
     */
    public abstract Interceptor bodyInterceptor();

    /**
     * Builds {@link #retrofit}; called on construction and whenever the client must be rebuilt.
     */
    public abstract void setRetrofit();

    /**
     * Sets the api's defaults; called on construction, before setRetrofit.
     */
    protected abstract void setParams();

    /**
     * Checks the server's wrapper: returns it when it means success, throws otherwise.
     */
    @Override
    public abstract BaseResultEntity apply(BaseResultEntity entity);

    /**
     * The request execute() runs.
     */
    public abstract Observable getObservable();

    /**
     * The Gson adapter of the result wrapper.
     */
    public abstract Object getAdapter();

    /**
     * Hook to open an app guide page.
     */
    public void openGuidePage(int position) {
    }

    /**
     * Hook called when the server rejects the session (HTTP 401), before the listener hears of
     * it.
     */
    public void restartLogin(Context context, int loginKey, String intentData) {
    }

    /**
     * Runs the request chosen by getObservable() and reports to the listener.
     */
    public void execute() {
        final HttpOnNextListener target = listener;
        Observable observable = getObservable();
        if (observable == null) {
            Log.w(TAG, getClass().getName() + ": execute() with no request selected");
            if (target != null) {
                target.onError(new HttpTimeException(""));
            }
            return;
        }
        final ProgressDialog dialog = showProgressDialog();
        final RequestObserver observer = new RequestObserver(target, dialog);
        if (dialog != null) {
            dialog.setOnCancelListener(d -> {
                observer.dispose();
                if (activity != null) {
                    activity.removeRequest(observer);
                }
            });
        }
        if (activity != null) {
            activity.addRequest(observer);
        }
        ((Observable<Object>) observable)
                .subscribeOn(Schedulers.io())
                .map(entity -> {
                    BaseResultEntity checked = apply((BaseResultEntity) entity);
                    return new Outcome(checked, CookieInterceptor.takeFromCache());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private ProgressDialog showProgressDialog() {
        if (!showProgress || activity == null || activity.isFinishing()
                || Looper.myLooper() != Looper.getMainLooper()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
        } catch (RuntimeException e) {
            Log.w(TAG, "progress dialog not shown: " + e);
            return null;
        }
        return dialog;
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * A checked wrapper and whether it came from the cache.
     */
    private static final class Outcome {
        final BaseResultEntity entity;
        final boolean fromCache;

        Outcome(BaseResultEntity entity, boolean fromCache) {
            this.entity = entity;
            this.fromCache = fromCache;
        }
    }

    private final class RequestObserver extends DisposableObserver<Outcome> {
        private final HttpOnNextListener target;
        private final ProgressDialog dialog;
        /** set once the listener got the result, so its own exceptions are not reported back to it */
        private boolean delivered;

        RequestObserver(HttpOnNextListener target, ProgressDialog dialog) {
            this.target = target;
            this.dialog = dialog;
        }

        @Override
        public void onNext(Outcome outcome) {
            dismiss(dialog);
            delivered = true;
            if (target == null) {
                return;
            }
            HttpResult result = new HttpResult();
            result.setStatus(outcome.fromCache ? HttpResult.Status.CACHE : HttpResult.Status.SUCCESS);
            result.setMessage(outcome.entity == null ? null : outcome.entity.getMessage());
            result.getModel().setValue(outcome.entity == null ? null : outcome.entity.getData());
            target.onNext(result);
        }

        @Override
        public void onError(Throwable e) {
            dismiss(dialog);
            finish();
            if (delivered) {
                RxJavaPlugins.onError(e);
                return;
            }
            Log.w(TAG, BaseApi.this.getClass().getSimpleName() + " failed: " + e);
            if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                restartLogin(activity, 401, null);
            }
            if (target != null) {
                target.onError(e);
            }
        }

        @Override
        public void onComplete() {
            dismiss(dialog);
            finish();
        }

        private void finish() {
            if (activity != null) {
                activity.removeRequest(this);
            }
        }
    }

    /**
     * Logs each request and response (debug builds add it to the client).
     */
    public Interceptor getHttpLoggingInterceptor() {
        return chain -> {
            Request request = chain.request();
            StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
            if (request.body() != null) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                sb.append('\n').append(buffer.readString(Charset.forName("UTF-8")));
            }
            Log.d(TAG, sb.toString());
            long start = System.nanoTime();
            Response response;
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                Log.d(TAG, "<-- HTTP FAILED: " + e);
                throw e;
            }
            long ms = (System.nanoTime() - start) / 1000000L;
            Log.d(TAG, "<-- " + response.code() + ' ' + request.url() + " (" + ms + "ms)\n"
                    + response.peekBody(256 * 1024).string());
            return response;
        };
    }

    public CommonBaseActivity getActivity() {
        return activity;
    }

    public HttpOnNextListener getListener() {
        return listener;
    }

    public void setListener(HttpOnNextListener listener) {
        this.listener = listener;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public int getConnectionTime() {
        return connectionTime;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public int getCookieNetWorkTime() {
        return cookieNetWorkTime;
    }

    public void setCookieNetWorkTime(int cookieNetWorkTime) {
        this.cookieNetWorkTime = cookieNetWorkTime;
    }
}
