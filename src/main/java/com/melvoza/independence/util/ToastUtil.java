/*
 * Shows short toasts from a message string or a string resource, handing each toast to
 * VdsAgent.showToast after showing it.
 */
package com.melvoza.independence.util;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class ToastUtil {
    static public void show(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    static public void show(Context context, int resource) {
        // resource must be a string resource id; makeText throws if it cannot be found.
        Toast toast = Toast.makeText(context, resource, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }
}
