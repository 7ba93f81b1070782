/*
 * Registers the app's route interceptor classes under string names in the map the router passes
 * in; these names are the same strings AppTargetInterceptors lists for each activity class.
 */
package com.chenenyu.router;

import com.chenenyu.router.template.InterceptorTable;
import com.melvoza.independence.router.CommonInterceptor;
import com.melvoza.independence.router.JobDetailInterceptor;
import com.melvoza.independence.router.LoginInterceptor;
import com.melvoza.independence.router.ManagerMiddleInterceptor;

import java.util.Map;

public class AppInterceptorTable implements InterceptorTable {
    /**
     * Map.put replaces an existing entry, so a name registered twice keeps only the last class put
     * under it.
     */
    @Override
    public void handle(Map<String, Class<? extends RouteInterceptor>> table) {
        table.put("JobDetailInterceptor", JobDetailInterceptor.class);
        table.put("CommonInterceptor", CommonInterceptor.class);
        table.put("ManagerMiddleInterceptor", ManagerMiddleInterceptor.class);
        table.put("LoginInterceptor", LoginInterceptor.class);

    }
}
