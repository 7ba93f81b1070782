package com.chenenyu.router;

import com.chenenyu.router.template.RouteTable;
import com.melvoza.independence.component.gallery.SelectPictureActivity;
import com.melvoza.independence.module.authentication.AuthenticationActivity;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.resume.EditResumeActivity;
import com.melvoza.independence.module.work.mvp.MvpDetailActivity;
import com.melvoza.independence.router.Waste2Activity;
import com.melvoza.independence.router.WasteActivity;
import com.melvoza.independence.web.WebActivity;

import java.util.Map;

/**
 * Generated from the @Route annotations of the "app" module.
 */
public class AppRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> map) {
        // Map.put replaces any class the map already holds under the same key.
        map.put("dlrc://selectPicture", SelectPictureActivity.class);
        map.put("managerMiddle", WasteActivity.class);
        map.put("matchMiddle", Waste2Activity.class);
        map.put("EditResumeActivity", EditResumeActivity.class);
        map.put("mvp/jobdetail", MvpDetailActivity.class);
        map.put("LoginActivity", LoginActivity.class);
        map.put("AuthenticationActivity", AuthenticationActivity.class);
        map.put("WebActivity", WebActivity.class);

    }
}
