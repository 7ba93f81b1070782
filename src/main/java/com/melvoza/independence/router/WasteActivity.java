/*
 * An empty screen routed as managerMiddle behind ManagerMiddleInterceptor. That interceptor always
 * returns true, so routed navigation ends in its redirect, and this layout appears only when the
 * activity is started directly.
 */
package com.melvoza.independence.router;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chenenyu.router.annotation.Route;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;

/**
 * 管家中间页面
 */
@Route(interceptors = "ManagerMiddleInterceptor",  value = "managerMiddle")
public class WasteActivity extends TitleBackActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waste);
    }
}
