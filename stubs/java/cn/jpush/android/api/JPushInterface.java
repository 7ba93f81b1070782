// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), which no registry serves.
// There is no push service: the alias and tags are kept on the device (preferences "jpush_standin") and the
// callback is answered on the main thread with code 0 (set), as the service does once it has it.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Set;

public class JPushInterface {

    private static final String PREFS = "jpush_standin";

    private JPushInterface() {
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString("alias", alias).apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, Collections.<String>emptySet()));
        }
    }

    public static void setTags(Context context, final Set<String> tags, final TagAliasCallback callback) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putStringSet("tags", tags).apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, getAlias(context), tags));
        }
    }

    /** The alias last set on this device, or null. */
    public static String getAlias(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("alias", null);
    }
}
