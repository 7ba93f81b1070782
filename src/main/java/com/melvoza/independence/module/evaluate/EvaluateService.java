/*
 * Retrofit declaration of a POST to the sign-up jobs endpoint, sending a MyJobRequest as the body
 * and emitting an HttpResult that holds a list of MyWorkResponse.
 */
package com.melvoza.independence.module.evaluate;

import com.teldezo.common.retrofit_rx.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EvaluateService {

    @POST("/api/c/sign-up/jobs")
    Observable<HttpResult<List<MyWorkResponse>>> postRegisteredJob(@Body MyJobRequest request);
}
