/*
 * Fetches the user's profile from the server, caches the raw response through
 * InformationBean.savaUserMvp, then writes the "isperfect" flag and calls stateInterfaces.success
 * with an empty string. The flag becomes false only when the parsed bean has at least one plan
 * address; a null bean, a null list or an empty list all give true. On error nothing is written
 * and the callback is not called.
 */
package com.melvoza.independence.module.intension;

import android.content.Context;

import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.interfaces.StateInterfaces;
import com.melvoza.independence.mvp.mode.information.InformationBean;
import com.melvoza.independence.util.MySharedPreferences;

public class PersonCenterFragmentImp {

    public static void loadIntentionSetting(final Context context,final StateInterfaces stateInterfaces){
        final Http2request http2request=new Http2request(context);
        http2request.getUserMvp(new Http2Interface() {
            @Override
            public void ok(String returnData) {
                InformationBean.savaUserMvp(context, returnData);
                HttpJsonBean<InformationBean> jb = new HttpJsonBean<>(returnData, InformationBean.class);
                if(jb.getBean() != null && jb.getBean().plan_addresses != null && jb.getBean().plan_addresses.size() != 0){
                    MySharedPreferences.WritBoolean("isperfect", "isperfect", false);
                }else{
                    MySharedPreferences.WritBoolean("isperfect", "isperfect", true);
                }
                stateInterfaces.success("");
            }

            @Override
            public void error(Context context, int stateCode, String s) {

            }
        });
    }
}
