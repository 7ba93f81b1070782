/*
 * Fetches a string resource's text through the given context's resources.
 */
package com.teldezo.dlrbase.tools;

import android.content.Context;

/**
 * 资源工具
 */
public class ResourcesUtils {

    /**
     * The string resource's text.
     */
    public static String getResourcesString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
