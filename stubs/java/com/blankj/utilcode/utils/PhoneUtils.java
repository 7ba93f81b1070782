// Stand-in for the old Blankj utilcode library (com.blankj.utilcode.utils.PhoneUtils), which no registry serves.
package com.blankj.utilcode.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtils {

    private PhoneUtils() {
    }

    /** Places a call to the number (ACTION_CALL with a tel: URI). */
    public static void call(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + (phoneNumber == null ? "" : phoneNumber.trim())));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
