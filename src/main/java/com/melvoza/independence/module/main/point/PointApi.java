/*
 * Retrofit request wrapper that uploads a list of tracking points. uploadPoints must be called
 * before the request runs, because getObservable hands back only the Observable that uploadPoints
 * stored. Any HTTP 200 reply has its body replaced by a fixed success JSON, so callers never see
 * the server's own body.
 */
package com.melvoza.independence.module.main.point;

import android.app.Activity;

import com.melvoza.independence.base.http.ReqBaseApi;
import com.melvoza.independence.beans.PointBean;
import com.teldezo.dlrbase.common.CommonServer;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Uploads tracking points to the base URL of the point_url setting (ConfigActivity). No progress indicator is shown.
 */
public class PointApi extends ReqBaseApi {

    @Inject
    public PointApi(Activity context) {
        super(context);
    }

    @Override
    protected void configParams() {
        super.configParams();
        setShowProgress(false);
        setCookieNetWorkTime(1000000);
    }


    @Override
    public Interceptor bodyInterceptor() {
        // Only status 200 is rewritten, to a body with code 0 and the original content type; every
        // other status passes through untouched for normal error handling.
        return chain -> {

            Response response = chain.proceed(chain.request());
            if (response.code() == 200) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("message", "成功");
                    jsonObject.put("code", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String s = jsonObject.toString();
                ResponseBody body = ResponseBody.create(response.body().contentType(), s);
                // The original body is closed after its content type is read, because the
                // replacement body means nothing else would release the underlying connection.
                response.body().close();
                Response response1 = response.newBuilder().body(body).build();
                return response1;
            } else {
                return response;
            }

        };
    }

    /**
     * Ignores the Retrofit argument and returns the stored Observable, which is still unset if
     * uploadPoints was not called first.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return targetObervable;
    }


    /**
     * Returns this so the call can chain straight into execute, as PointRepository does.
     */
    public PointApi uploadPoints(List<PointBean> pointBeanList) {
        targetObervable = getService().uploadPoints(pointBeanList);
        return this;
    }

    @Override
    public String getBaseUrl() {
        return CommonServer.POINT_URL;
    }
}
