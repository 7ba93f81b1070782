/*
 * Callback base for HTTP results: subclasses implement ok; error by default shows a non-null
 * message as a short toast and ignores the code.
 */
package com.melvoza.independence.base;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

public abstract class Http2Interface {
    public abstract void ok(String value);
    public void error(Context context, int code, String message){
        if(message != null) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }
}
