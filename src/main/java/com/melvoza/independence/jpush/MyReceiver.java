/*
 * This receiver handles push-service broadcasts: it logs the extras of every broadcast, then acts
 * on the action string. It logs registration ids, notification arrivals, rich-push callbacks and
 * connection changes, passes custom messages to processCustomMessage, and calls gotoActivity when
 * a notification is tapped. gotoActivity reads the "cn.jpush.android.EXTRA" JSON and takes a url,
 * a "parameters" JSON string and a numeric "view" code from it. With those it starts a web page, a
 * router path or MainActivity, or it starts MainActivity followed by the screen chosen by the view
 * code. The per-instance Gson is used only for the parameters string.
 */
package com.melvoza.independence.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chenenyu.router.TeldezoRouter;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.mode.response.MessageRespBean;
import com.melvoza.independence.module.auditing.AuditingPassActivity;
import com.melvoza.independence.module.auditing.ResumeNoPassActivity;
import com.melvoza.independence.module.authentication.AuthenticationActivity;
import com.melvoza.independence.module.brand.BrandDetailActivity;
import com.melvoza.independence.module.brand.BrandListActivity;
import com.melvoza.independence.module.collection.CollectionActivity;
import com.melvoza.independence.module.home.screen.ScreenActivity;
import com.melvoza.independence.module.intension.IntentionSettingActivity;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.management.complaint.ReportListActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.module.resume.EditResumeActivity;
import com.melvoza.independence.module.resume.base.ResumeBasicInfoActivity;
import com.melvoza.independence.module.wallet.WalletMainActivity;
import com.melvoza.independence.module.work.general.DetailActivity;
import com.melvoza.independence.module.work.mvp.MvpDetailActivity;
import com.melvoza.independence.mvp.activity.information.IntroduceMvpActivity;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.web.WebActivity;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * The log tag used by every log call in this receiver.
     */
    private static final String TAG = "JIGUANG";
    /**
     * Turns the "parameters" string into a MessageRespBean.MessageParameter inside gotoActivity.
     */
    Gson gson = new Gson();

    /**
     * Builds a readable dump of every bundle entry for the debug log, with one "\nkey:...,
     * value:..." line per key. The notification id is read as an int, the connection flag as a
     * boolean, and the extra JSON is expanded key by key. A null bundle throws here, and the catch
     * in onReceive absorbs it.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty extra string is logged and skipped, so that key adds no line
                // to the dump.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level key of the extra JSON adds one line, and nested objects print
                    // as text through optString. Bad JSON only logs an error, and any lines
                    // already appended stay in the dump.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Any other key goes through the generic get, so its value prints through string
                // concatenation, which shows "null" for a missing value.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hands the broadcast to VdsAgent before any of this receiver's own handling.
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // All handling runs inside one try. Any exception is caught and dropped so the receiver
        // always returns normally: a null extras bundle, a non-numeric view code, or Gson failing
        // on bad parameters.
        try {
            Bundle bundle = intent.getExtras();
            // The dump is built for every broadcast, whatever its action, before the action is
            // checked.
            LogUtil.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // Each action is compared with the literal string on the left, so a null action falls
            // through to the unhandled branch instead of throwing.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // Only the custom-message action reaches processCustomMessage. A notification that
                // merely arrives is just logged with its id.
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                //jpush 接收到通知
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // Only a tap on a notification opens a screen.
                gotoActivity(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The connection flag is read from the intent itself and is false when the extra
                // is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    /**
     * 打开自定义的Activity
     *
     * @param context
     * @param bundle
     */
    private void gotoActivity(Context context, Bundle bundle) {
        // Parses the extra JSON and picks what to launch. If the extra is missing or is not valid
        // JSON, a JSONException is logged and nothing starts. target_id stays 0, and parameters
        // and url stay empty, unless their keys are present.
        try {
            JSONObject message = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            Iterator<String> it = message.keys();
            int target_id = 0;
            String parameters = "";
            String url = "";
            while (it.hasNext()){
                String myKey = it.next();
                // The "content" value may be a nested object or a string that holds JSON. For a
                // string, optJSONObject returns null, optString on it throws a
                // NullPointerException, and the catch parses the string instead. Example:
                // "content":"{\"url\":\"a/b\"}" goes through the catch and sets url to "a/b".
                if ("content".equals(myKey)) {
                    try {
                        JSONObject contentJson = message.optJSONObject(myKey);
                        url = contentJson.optString("url");
                    } catch (Exception e) {
                        String content = message.optString(myKey);
                        // If the content string is not JSON, this throws a JSONException, which
                        // the outer catch logs; nothing is launched.
                        JSONObject contentJson = new JSONObject(content);
                        url = contentJson.optString("url");
                    }

                }
                if ("from_id".equals(myKey)) {
                    String from_id = message.optString(myKey);
                }
                if ("from_type".equals(myKey)) {
                    String from_type = message.optString(myKey);
                }
                if ("parameters".equals(myKey)) {
                    parameters = message.optString(myKey);
                }
                if ("time".equals(myKey)) {
                    String time = message.optString(myKey);
                }
                if ("type".equals(myKey)) {
                    String type = message.optString(myKey);
                }
                // The view code is parsed with Integer.valueOf. A non-numeric value throws a
                // NumberFormatException, which is not a JSONException, so it escapes to the catch
                // in onReceive.
                if ("view".equals(myKey)) { //target_id
                    target_id = Integer.valueOf(message.optString(myKey));
                }
                // A top-level "url" and the url inside "content" write the same variable, so
                // whichever key the iterator returns later wins.
                if ("url".equals(myKey)) {
                    url = message.optString(myKey);
                }

            }

            // This branch runs when a url is present or when parameters is empty. Example: with
            // url "" and parameters "", MainActivity opens with the push extras. A url starting
            // with "http" opens WebActivity, and a url like "job/12" goes to the router. Only a
            // blank url together with non-empty parameters reaches the view-code switch below.
            if(!TextUtils.isEmpty(url) || TextUtils.isEmpty(parameters)) {
                if(TextUtils.isEmpty(url)){
                    Intent mainActivityIntent = new Intent(context, MainActivity.class);
                    mainActivityIntent.putExtras(bundle);
                    // NEW_TASK is needed because an activity is started here from a receiver
                    // context. CLEAR_TOP drops any activities above an existing MainActivity.
                    mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainActivityIntent);
                }else {
                    // A url starting with "http" (which covers "https") goes to WebActivity.
                    // Anything else is passed to the router as the "path" value of
                    // RouterUtils.ROUTER_START.
                    if (url.startsWith("http")){
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }else {
                        TeldezoRouter
                                .build(RouterUtils.ROUTER_START)
                                .with("path", url)
                                .go(context);
                    }

                }
                return;
            }

            Intent intent = null;
            // parameters is a non-empty string at this point. If it is malformed, Gson throws
            // before MainActivity starts, so nothing is launched.
            MessageRespBean.MessageParameter messageParameter = gson.fromJson(parameters, MessageRespBean.MessageParameter.class);
            // MainActivity is also launched with the original push extras, before the target screen.
            Intent mainActivityIntent = new Intent(context, MainActivity.class);
            mainActivityIntent.putExtras(bundle);
            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // An unknown view code, including 0 when the "view" key is absent, leaves MainActivity
            // as the only screen this path opens.
            context.startActivity(mainActivityIntent);

            // Maps the view code to a target screen. Codes 1, 12, 23 and 24 turn job_id into a
            // string, while code 4 passes it unchanged. Codes 5 and 6 are listed out of numeric
            // order but are separate cases.
            switch (target_id) {
                case 1:
                    intent = new Intent(context, ScreenActivity.class);
                    intent.putExtra("jobtype", messageParameter.getJob_id() + "");
                    intent.putExtra("title", messageParameter.getTitle());
                    break;
                case 2:
                    intent = new Intent(context, MainActivity.class);
                    // Code 2 starts MainActivity a second time, now with SHOW_PAGE set to 2 and
                    // the type extra.
                    intent.putExtra(MainActivity.SHOW_PAGE, 2);
                    intent.putExtra("type", messageParameter.getType());
                    break;
                case 3:
                    intent = new Intent(context, BrandListActivity.class);
                    intent.putExtra("type", messageParameter.getType());
                    break;
                case 4:
                    intent = new Intent(context, BrandDetailActivity.class);
                    intent.putExtra("store", messageParameter.getJob_id());
                    break;
                case 6:
                    intent = new Intent(context, ResumeBasicInfoActivity.class);
                    break;
                case 5:
                    intent = new Intent(context, EditResumeActivity.class);
                    break;
                case 7:
                    intent = new Intent(context, CollectionActivity.class);
                    break;
                case 8:
                    // Code 8 leaves intent null: AuthenticationActivity.selectActivity is called
                    // directly, and the flags below are not applied.
                    AuthenticationActivity.selectActivity(context);
                    break;
                case 9:
                    intent = new Intent(context, IntentionSettingActivity.class);
                    break;
                case 10:
                    intent = new Intent(context, WalletMainActivity.class);
                    break;
                // Codes 10 and 11 open the same wallet screen; code 11 adds a "view" extra of 11.
                case 11:
                    intent = new Intent(context, WalletMainActivity.class);
                    intent.putExtra("view", 11);
                    break;
                case 12:
                    intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("jobId", messageParameter.getJob_id() + "");
                    intent.putExtra("cityId", messageParameter.getCity_id());
                    break;
                case 13:
                    intent = new Intent(context, WebActivity.class);
                    intent.putExtra("title", messageParameter.getTitle());
                    intent.putExtra("url", messageParameter.getUrl());
                    break;
                case 20:
                    intent = new Intent(context, AuditingPassActivity.class);
                    break;
                case 21:
                    intent = new Intent(context, ResumeNoPassActivity.class);
                    break;
                case 22:
                    // Code 22 ignores the parameters and takes its url from MetaDataManager.
                    intent = new Intent(context, IntroduceMvpActivity.class).putExtra("url", MetaDataManager.getInstance(context).getMvp_intro()).putExtra("isshow", true);
                    break;
                case 23:
                    intent = new Intent(context, MvpDetailActivity.class);
                    intent.putExtra("jobId", messageParameter.getJob_id() + "");
                    intent.putExtra("cityId", messageParameter.getCity_id());
                    break;
                case 24:
                    intent = new Intent(context, ReportListActivity.class);
                    intent.putExtra("jobId", messageParameter.getJob_id() + "");
                    intent.putExtra("cityId", messageParameter.getCity_id());
                    intent.putExtra("mvp", true);
                    break;
            }
            // intent stays null for code 8 and for any unmatched code, so for those codes this
            // step starts nothing.
            if (intent != null) {
                // setFlags replaces any flags already set, giving the target the same NEW_TASK and
                // CLEAR_TOP flags as MainActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "Get message extra JSON error!");
        }


    }

    /**
     * Reads the message text and the extras string, then builds an intent with its own action that
     * carries "message". "extras" is added only when the extras string parses as a JSON object
     * with at least one key. An extras string that is not JSON is skipped without logging.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");

        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        msgIntent.putExtra("message", message);
        // The JSON check runs only when ExampleUtil.isEmpty reports the extras string as
        // non-empty.
        if (!ExampleUtil.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                if (extraJson.length() > 0) {
                    msgIntent.putExtra("extras", extras);
                }
            } catch (JSONException e) {

            }

        }
    }
}
