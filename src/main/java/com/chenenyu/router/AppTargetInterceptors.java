/*
 * Attaches interceptors to destination activity classes by filling the router-supplied map with
 * each class and an array of interceptor names, which are the keys registered in
 * AppInterceptorTable.
 */
package com.chenenyu.router;

import com.chenenyu.router.template.TargetInterceptors;
import com.melvoza.independence.component.gallery.SelectPictureActivity;
import com.melvoza.independence.module.authentication.AuthenticationActivity;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.resume.EditResumeActivity;
import com.melvoza.independence.module.work.mvp.MvpDetailActivity;
import com.melvoza.independence.router.Waste2Activity;
import com.melvoza.independence.router.WasteActivity;

import java.util.Map;

public class AppTargetInterceptors implements TargetInterceptors {
    @Override
    public void handle(Map<Class<?>, String[]> targets) {
        // Each array here holds a single name, and several activities share one, e.g.
        // LoginInterceptor guards both EditResumeActivity and AuthenticationActivity; putting the
        // same class twice would keep only its last array.
        targets.put(SelectPictureActivity.class, new String[]{"CommonInterceptor"});
        targets.put(MvpDetailActivity.class, new String[]{"JobDetailInterceptor"});
        targets.put(Waste2Activity.class, new String[]{"ManagerMiddleInterceptor"});
        targets.put(LoginActivity.class, new String[]{"CommonInterceptor"});
        targets.put(EditResumeActivity.class, new String[]{"LoginInterceptor"});
        targets.put(AuthenticationActivity.class, new String[]{"LoginInterceptor"});
        targets.put(WasteActivity.class, new String[]{"ManagerMiddleInterceptor"});

    }
}
