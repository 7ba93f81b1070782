/*
 * Base for request classes: it builds a Retrofit client that stamps device and session headers on
 * each request, and it screens each server reply before the listener sees it. setRetrofit
 * assembles the OkHttp chain and a Gson that carries dates as epoch milliseconds, then stores the
 * inherited retrofit field. getService turns that field into endpoint proxies, rebuilding the
 * client first when caching is on. Subclasses supply getObservable(Retrofit), which the
 * no-argument getObservable feeds with the current field. apply lets through only replies whose
 * status code is null or 0 and turns every other reply into an HttpTimeException.
 */
package com.melvoza.independence.base.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.DeviceUtils;
import com.teldezo.common.http.BaseEntityAdapter;
import com.teldezo.common.http.BaseResult;
import com.teldezo.common.retrofit_rx.Api.BaseApi;
import com.teldezo.common.retrofit_rx.Api.BaseResultEntity;
import com.teldezo.common.retrofit_rx.RxRetrofitApp;
import com.teldezo.common.retrofit_rx.http.cookie.CookieInterceptor;
import com.teldezo.common.retrofit_rx.http.exception.HttpTimeException;
import com.teldezo.common.retrofit_rx.listener.HttpOnNextListener;
import com.teldezo.common.retrofit_rx.utils.AppSession;
import com.teldezo.common.tools.StringUtils;
import com.teldezo.dlrbase.base.CommonBaseActivity;
import com.melvoza.independence.ApplicationI;
import com.melvoza.independence.util.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ReqBaseApi extends BaseApi {

    /**
     * The Activity is cast to CommonBaseActivity, so passing any other Activity throws
     * ClassCastException here.
     */
    public ReqBaseApi(Activity context) {
        super(null,(CommonBaseActivity)context);
    }

    /**
     * Copies the body into an okio Buffer and reads it back as UTF-8. A null body gives an empty
     * string, and an IOException gives the fixed text below instead of propagating.
     */
    protected static String bodyToString(final RequestBody request){
        try{
            final Buffer buffer=new Buffer();
            if(request!=null)
                request.writeTo(buffer);
            else return "";
            return buffer.readUtf8();
        }catch(final IOException e){
            return "did not work";
        }
    }

    @Override
    public Interceptor headerInterceptor() {
        // The token is read from preferences inside the lambda, so each request carries the token
        // stored at send time, not the one present when the client was built. header() replaces
        // any same-named header, and a missing token is sent as an empty value.
        return chain -> {
            Request original = chain.request();
            String token = PreferencesUtils.getString("token");
            Request.Builder builder = original.newBuilder()
                    .header("Teldezo-Agent", "2")
                    .header("Teldezo-Agent-Version", "" + AppUtils.getAppVersionCode(getActivity()))
                    .header("Teldezo-Device-Code", DeviceUtils.getModel())
                    .header("Teldezo-OS-Version", "" + DeviceUtils.getSDKVersion())
                    .header("Teldezo-Device-Id", DeviceUtils.getAndroidID(getActivity()))
                    .header("Teldezo-Token", TextUtils.isEmpty(token) ? "" : token);
            Request request = builder.build();
            return chain.proceed(request);
        };
    }

    @Override
    public Interceptor bodyInterceptor() {
        // Passes each request through unchanged; an override runs between the header interceptor
        // and Chuck.
        return chain -> {
            Request original = chain.request();
            return chain.proceed(original);
        };
    }

    @Override
    public void setRetrofit() {
        // configParams runs before the client is built, so what it sets (here, progress display
        // off) is already in place; the connect timeout is in seconds.
        configParams();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(getConnectionTime(), TimeUnit.SECONDS);
        // cookie持久化
        builder.addInterceptor(new CookieInterceptor(isCache(), this));
        // 日志拦截器
        if (RxRetrofitApp.isDebug()) {
            // Application interceptors run in the order added, so this logger sees the request
            // before the Teldezo headers are attached, while Chuck below sees them.
            builder.addInterceptor(getHttpLoggingInterceptor());
        }
        builder.addInterceptor(headerInterceptor());
        builder.addInterceptor(bodyInterceptor());
        // 添加查看日志拦截器
        builder.addInterceptor(ApplicationI.getInstance().getChuckInterceptor());
        //使用Gson将返回的json字符串转为bean实体
        JsonSerializer<Date> ser = (src, typeOfSrc, context) -> src == null ? null : new JsonPrimitive(src.getTime());

        // The serializer above writes getTime() and this reads a JSON number back, so 1000 becomes
        // a Date one second after the epoch; a non-numeric value makes getAsLong fail during
        // parsing.
        JsonDeserializer<Date> deser = (json, typeOfT, context) -> json == null ? null : new Date(json.getAsLong());

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(BaseResult.class, new BaseEntityAdapter())
                .registerTypeAdapter(Date.class, ser)
                .registerTypeAdapter(Date.class, deser)
                .create();
        // The base URL is read only here, so a change in AppSession reaches requests only after
        // the next setRetrofit call.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(getBaseUrl())
                .client( builder.build())
                .build();
    }
    protected String getBaseUrl()
    {
        return AppSession.getInstance().getBaseUrl();
    }
    @Override
    protected void setParams() {

    }

    protected void configParams() {
        setShowProgress(false);
    }
    protected RxRetrofitService service;
    protected Observable targetObervable;
    @Override
    public BaseResultEntity apply(BaseResultEntity entity)
    {

        // A null entity throws the server-error string when both a listener and an Activity exist,
        // and an empty-message exception otherwise. For example, status 401 with message "expired"
        // throws HttpTimeException carrying "expired".
        if(entity==null&& getListener()!=null){
            if(getActivity()!=null)
            {
                throw new HttpTimeException(getActivity().getString(com.melvoza.independence.R.string.common_server_error));
            }
        }else if(entity!=null&&(entity.getStatusCode()==null||entity.getStatusCode()==0)){
            return entity;
        }
        if(entity!=null&&entity.getMessage()!=null){
            throw new HttpTimeException(StringUtils.getStringWithEmpty(entity.getMessage()));
        }else{
            throw new HttpTimeException("");
        }

    }

    public abstract Observable getObservable(Retrofit retrofit);
    /**
     * The listener is set before starting because apply uses the server-error text only when a
     * listener is present.
     */
    public void execute(HttpOnNextListener listener){
        setListener(listener);
        execute();
    }
    @Override
    public void openGuidePage(int position)
    {

    }

    @Override
    public void restartLogin(Context context, int loginKey, String intentData)
    {
    }
    @Override
    public Observable getObservable() {
        return getObservable(retrofit);
    }
    public RxRetrofitService getService() {
        // With caching on, the client is rebuilt on every call. Frames are scanned from innermost
        // outward and each match overwrites the path, so the outermost frame of the runtime
        // subclass wins. For example, subclass MyApi calling from getObservable gives
        // "…MyApi-getObservable"; methods declared in ReqBaseApi report ReqBaseApi and never
        // match.
        if(isCache()){
            setRetrofit();
            //设置缓存路径
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            for (StackTraceElement ste : elements) {
                if(ste.getClassName().equals(getClass().getName())){
                    setCachePath(ste.getClassName()+"-"+ste.getMethodName());
                }
            }
        }
        // The proxy is created once and reused until setService replaces it.
        if(service==null){
            service = retrofit.create(RxRetrofitService.class);
        }
        return service;
    }
    public void setService(RxRetrofitService service) {
        this.service = service;
    }

    /**
     * Same cache handling as getService(), but a fresh proxy for the given interface is created on
     * every call.
     */
    public <S extends Object> S getService(Class<S> service) {
        if(isCache()){
            setRetrofit();
            //设置缓存路径
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            for (StackTraceElement ste : elements) {
                if(ste.getClassName().equals(getClass().getName())){
                    setCachePath(ste.getClassName()+"-"+ste.getMethodName());
                }
            }
        }
        return retrofit.create(service);
    }

    /**
     * 添加额外的参
     */
    public ReqBaseApi addParams(Map moreParams) {
        //如果参数为空 初始为默认参数
        if (getParams() == null) {
            setParams(new HashMap<>());
        }
        // Existing entries are cleared first, so afterwards the params hold exactly moreParams; a
        // null map makes putAll throw NullPointerException.
        getParams().clear();
        getParams().putAll(moreParams);
        return this;
    }



    @Override
    public Object getAdapter() {
        return new BaseEntityAdapter();
    }
}
