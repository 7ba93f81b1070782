package com.melvoza.independence.yunba;

import android.content.Context;

import com.melvoza.independence.util.JPushUtils;

/**
 * Push alias for the logged-in user. The alias is the one the app binds everywhere,
 * "end_c_id_" + resume id, and it is set through JPushUtils.setAlias.
 */
public class YunBaTools {

    public static final String ALIAS_PREFIX = "end_c_id_";

    /**
     * Nothing is set while the resume id is unknown.
     */
    public static void setAlias(Context context, Object resumeId) {
        if (context == null || resumeId == null) {
            return;
        }
        JPushUtils.setAlias(context, ALIAS_PREFIX + resumeId);
    }
}
