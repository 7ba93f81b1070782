// Stand-in for the GrowingIO Android SDK (com.growingio.android.sdk.autoburry.VdsAgent), which no registry
// serves. The GrowingIO build plugin put these calls next to the calls it watches. Every call site in this
// app already performs the real action itself (toast.show(); VdsAgent.showToast(toast), the transaction's
// add/replace/show passed in as the last argument, and so on), so the agent only has to record. Where a
// show can be checked and repeated safely (dialogs and popup windows), it shows the window if it is not
// showing yet, so that code relying on the agent for the show still works.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;

public class VdsAgent {

    private VdsAgent() {
    }

    // ---- clicks and input (tracking only)

    public static void onClick(Object object, View view) {
    }

    public static void onClick(Object object, DialogInterface dialogInterface, int which) {
    }

    public static void onItemClick(Object object, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onItemSelected(Object object, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object object, CompoundButton button, boolean isChecked) {
    }

    public static void onCheckedChanged(Object object, RadioGroup group, int checkedId) {
    }

    public static void onFocusChange(Object object, View view, boolean hasFocus) {
    }

    public static void onStopTrackingTouch(Object object, SeekBar seekBar) {
    }

    // ---- fragments (tracking only; the transaction passed last already holds the operation)

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void onFragmentShow(FragmentTransaction transaction, Fragment fragment, FragmentTransaction result) {
    }

    public static void onFragmentTransactionAdd(FragmentTransaction transaction, int containerViewId, Fragment fragment,
                                                               String tag, FragmentTransaction result) {
    }

    public static void onFragmentTransactionReplace(FragmentTransaction transaction, int containerViewId, Fragment fragment,
                                                                   FragmentTransaction result) {
    }

    // ---- components and notifications (tracking only)

    public static void onLocationChanged(Object object, AMapLocation location) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onBroadcastReceiver(Object receiver, Context context, Intent intent) {
    }

    public static void onServiceStartCommand(Service service, Intent intent, int flags, int startId) {
    }

    public static void onNotify(NotificationManager manager, int id, Notification notification) {
    }

    public static void onPendingIntentGetActivityShortBefore(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void onPendingIntentGetActivityShortAfter(Context context, int requestCode, Intent intent, int flags,
                                                            PendingIntent pendingIntent) {
    }

    // ---- web views (tracking only; the caller loads the URL and sets the client itself)

    public static void loadUrl(View webView, String url) {
    }

    public static void setWebChromeClient(Object webView, WebChromeClient client) {
    }

    public static void onProgressChangedStart(WebView view, int newProgress) {
    }

    public static void onProgressChangedEnd(WebView view, int newProgress) {
    }

    // ---- show calls

    /** Shows the dialog unless it is already showing. */
    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Records a DialogFragment show. DialogFragment.show commits asynchronously, so whether it was
     * shown cannot be told here; every caller shows it on the line before, so nothing is repeated.
     */
    public static void showDialogFragment(Object dialogFragment, Object fragmentManager, String tag) {
    }

    /** Records a toast. A toast cannot tell whether it is showing, and every caller has shown it already. */
    public static void showToast(Toast toast) {
    }

    /** Shows the popup at the location unless it is already showing. */
    public static void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    /** Shows the popup below the anchor unless it is already showing. */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor);
        }
    }
}
