/*
 * Decides where the housekeeper middle route really leads. It always returns true, so the route's
 * own activity is never shown. Logged-out users, and logged-in users without the isMvp preference,
 * go to the web view with the original extras.
 */
package com.melvoza.independence.router;

import android.content.Context;
import android.content.Intent;

import com.chenenyu.router.RouteInterceptor;
import com.chenenyu.router.RouteRequest;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Interceptor;
import com.melvoza.independence.module.housekeep.HousekeepFirstActivity;
import com.melvoza.independence.util.LoginUtils;
import com.melvoza.independence.util.PreferencesUtils;

/**
 * 管家服务时中间页面
 */
@Interceptor("ManagerMiddleInterceptor")
public class ManagerMiddleInterceptor implements RouteInterceptor {

    @Override
    public boolean intercept(Object context, RouteRequest request) {
        if (!LoginUtils.isLogin()){
            Router.build(RouterUtils.ROUTER_WEBVIEW).with(request.getExtras())
                    .go((Context) context);
        }else {
            if (PreferencesUtils.getBoolean("isMvp")) {
                // For isMvp users, a true serverFillStatus opens the job list route, which
                // RouterUtils maps to HousekeepActivity. Otherwise HousekeepFirstActivity is
                // started with a plain Intent that bypasses the router.
                if (PreferencesUtils.getBoolean("serverFillStatus", false)) {
                    Router.build(RouterUtils.ROUTER_JOB_LIST)
                            .go((Context) context);
                } else {
                    ((Context) context).startActivity(new Intent(((Context) context), HousekeepFirstActivity.class));
                }
            } else {
                Router.build(RouterUtils.ROUTER_WEBVIEW).with(request.getExtras())
                        .go((Context) context);
            }
        }
        return true;
    }
}
