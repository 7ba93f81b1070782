/*
 * Sends users who are not logged in to the login route and blocks the original route, while
 * logged-in users pass through by returning false.
 */
package com.melvoza.independence.router;

import android.content.Context;

import com.chenenyu.router.TeldezoRouter;
import com.chenenyu.router.RouteInterceptor;
import com.chenenyu.router.RouteRequest;
import com.chenenyu.router.annotation.Interceptor;
import com.melvoza.independence.util.LoginUtils;

/**
 * 登录拦截器
 */
@Interceptor("LoginInterceptor")
public class LoginInterceptor implements RouteInterceptor {
    @Override
    public boolean intercept(Object context, RouteRequest request) {
        if (!LoginUtils.isLogin()){
            try {
                // The original URI from the extras travels along as "path". If reading it throws,
                // for example when the request has no extras, login opens without it.
                TeldezoRouter.build(RouterUtils.ROUTER_LOGIN).with("path", request.getExtras().getString("raw_uri"))
                        .go((Context) context);
            } catch (Exception e) {
                TeldezoRouter.build(RouterUtils.ROUTER_LOGIN)
                        .go((Context) context);
            }
            return true;
        }
        return false;
    }
}
