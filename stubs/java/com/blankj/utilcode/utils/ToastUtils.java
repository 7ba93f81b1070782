// Stand-in for the old Blankj utilcode library (com.blankj.utilcode.utils.ToastUtils), which no registry serves.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private ToastUtils() {
    }

    /** Shows the text in a long toast. */
    public static void showLongToast(Context context, CharSequence text) {
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                text, Toast.LENGTH_LONG).show();
    }
}
