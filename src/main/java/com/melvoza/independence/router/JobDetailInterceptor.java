/*
 * Redirects any route it guards to the job detail route, keeping the same extras. Returning true
 * stops the original navigation, so the guarded target never opens this way.
 */
package com.melvoza.independence.router;

import android.content.Context;
import android.os.Bundle;

import com.chenenyu.router.RouteInterceptor;
import com.chenenyu.router.RouteRequest;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Interceptor;

/**
 * 兼职详情
 */
@Interceptor("JobDetailInterceptor")
public class JobDetailInterceptor implements RouteInterceptor {
    @Override
    public boolean intercept(Object context, RouteRequest request) {
        Bundle extras = request.getExtras();
        Router.build(RouterUtils.ROUTER_JOB_DETAIL)
                .with(extras)
                .go((Context) context);
        return true;
    }
}
