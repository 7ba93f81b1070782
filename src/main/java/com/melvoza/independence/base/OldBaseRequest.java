/*
 * Sends GET requests and JSON POST requests through MyRequst and passes each outcome to an
 * optional Http2Interface. Every successful body is first tried as an UpdateResponse, and code 600
 * opens a non-cancelable update dialog. That dialog is held in a static field, so all instances
 * check the same one before showing another. Failures map 500 to a localized server-error text,
 * and 401 to logout plus LoginActivity when logged in. Other codes pass the status and raw body
 * on. A cache mode set through an overload stays on the instance and applies to every later call.
 */
package com.melvoza.independence.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teldezo.dlrbase.base.BaseActivity;
import com.teldezo.dlrbase.bean.UserLogBean;
import com.teldezo.dlrbase.common.CommonServer;
import com.teldezo.dlrbase.tools.ResourcesUtils;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.ApplicationI;
import com.melvoza.independence.R;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.update.UpdateResponse;
import com.melvoza.independence.util.LoginUtils;
import com.lzy.okgo.cache.CacheMode;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;

import okhttp3.Call;

public class OldBaseRequest {

    private static String TAG = "network";


    /**
     * Static and shared by all instances, so a second code-600 response can see a dialog that is
     * already showing. The dialog keeps a reference to the context it was built with.
     */
    static AlertDialog updateDialog;

    protected Context context;
    /**
     * The referent is read once in the constructor and stored in the strong context field, which
     * every callback and dialog uses.
     */
    private WeakReference<Context> weakReference;
    /**
     * Set only by the overloads and never reset, so a later plain call on the same instance still
     * uses them.
     */
    private CacheMode mCacheMode;
    private String mCacheKey;


    public OldBaseRequest(Context context) {
        weakReference = new WeakReference<Context>(context);
        this.context = weakReference.get();
    }


    /**
     * Builds the update prompt from the server message and the download URL in
     * updateResponse.data.url.
     */
    private void showUpdateDialog(final UpdateResponse updateResponse) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("更新");
        builder.setMessage(updateResponse.message);
        // The listener is left null here and attached in onShow through getButton. A listener set
        // that way replaces the default one, so a tap does not dismiss the dialog and the prompt
        // stays up after the browser opens.
        builder.setPositiveButton("立即更新", null);
        updateDialog = builder.create();
        updateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                updateDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Uri.parse throws on a null URL, and startActivity throws when no app
                            // handles the intent. Both land in the catch, which tells an empty URL
                            // apart from a missing browser.
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateResponse.data.url));
                            context.startActivity(myIntent);
                        } catch (Exception e) {
                            String tips;
                            if (TextUtils.isEmpty(updateResponse.data.url)) {
                                tips = "下载链接异常！";
                            } else {
                                tips = "没有找到浏览器，请安装浏览器！";
                            }
                            Toast.makeText(ApplicationI.getInstance(), tips, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                        // Shown after both the success path and the failure path.
                        Toast.makeText(ApplicationI.getInstance(), "立即更新", Toast.LENGTH_SHORT).show();
                    }
                });
                updateDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(ApplicationI.getInstance(), "取消", Toast.LENGTH_SHORT).show();
                        updateDialog.dismiss();
                    }
                });
            }
        });

        // Requires the context to be a BaseActivity, since the cast fails otherwise. The dialog is
        // shown only while that activity is not finishing.
        if (!((BaseActivity) context).isFinishing()) {
            updateDialog.show();
        }
    }


    /**
     * Stores the cache settings on the instance and then delegates, so the settings also affect
     * later requests from this object.
     */
    public <T> void doPostJson(CacheMode cacheMode, String cacheKey, final Object params, final String url, final Http2Interface http2Interface) {
        this.mCacheMode = cacheMode;
        this.mCacheKey = cacheKey;
        doPostJson(params, url, http2Interface);
    }

    public <T> void doPostJson(final Object params, final String url, final Http2Interface http2Interface) {

        LogUtil.d(TAG, String.format(Locale.getDefault(), "post request:\n%s\n%s", url, JSON.toJSONString(params)));

        MyRequst myRequst;
        // A non-null cache mode selects the caching constructor, with mCacheKey as its key.
        if (mCacheMode != null) {
            myRequst = new MyRequst(mCacheMode, mCacheKey, "POST", url);
        } else {
            myRequst = new MyRequst("POST", url);
        }
        myRequst.writeJson(params).fire(context, new MyCallback() {
            @Override
            public void onSuccess(MyResponse response) throws Exception {
                try {
                    UpdateResponse updateResponse = JSON.parseObject(response.getString(), UpdateResponse.class);
                    if (updateResponse.code == 600) {
                        // Opens a new dialog only when none exists or the last one is hidden.
                        if (updateDialog == null || !updateDialog.isShowing()) {
                            showUpdateDialog(updateResponse);
                        }
                    }
                } catch (Exception e) {
                }

                // The callback always gets the raw body, including for code 600.
                if (http2Interface != null)
                    http2Interface.ok(response.getString());
            }

            @Override
            public void onFail(MyResponse response) throws Exception {
                super.onFail(response);
                // A null response is only logged, and the callback is not told.
                if (response == null) {
                    LogUtil.e(TAG, "response:" + response);
                    return;
                }
                LogUtil.d(TAG, String.format(Locale.getDefault(), "post response:\n%s\n%d\n%s", url, response.code, response.getString()));

                // 500 becomes code -1 with the localized server-error string.
                if (response.getStatusCode() == 500 && http2Interface != null) {
                    http2Interface.error(context, -1, ResourcesUtils.getResourcesString(context, R.string.network_server_abnormal));
                } else if (response.getStatusCode() == 401) {
                    if (LoginUtils.isLogin()) {
                        LoginUtils.logout();
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                } else if (http2Interface != null) {
                    http2Interface.error(context, response.getStatusCode(), response.getString());
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                if (http2Interface != null) {
                    http2Interface.error(context, -1, ResourcesUtils.getResourcesString(context, R.string.network_server_abnormal));
                }
                LogUtil.e(TAG, "onError\n" + url);
            }

        });
    }


    /**
     * Sets only the cache mode. The GET path ignores mCacheKey and uses the URL itself as the key.
     */
    public <T> void loadDataGet(CacheMode cacheMode, final String url, final Http2Interface http2Interface) {
        this.mCacheMode = cacheMode;
        loadDataGet(url, http2Interface);
    }

    public <T> void loadDataGet(final String url, final Http2Interface http2Interface) {


        LogUtil.d(TAG, String.format(Locale.getDefault(), "get request:\n%s", url));

        MyRequst myRequst;
        if (mCacheMode != null) {
            // The URL doubles as the cache key, so each distinct query string is cached
            // separately.
            myRequst = new MyRequst(mCacheMode, url, "GET", url);
        } else {
            myRequst = new MyRequst("GET", url);
        }
        myRequst.fire(context, new MyCallback() {
            @Override
            public void onSuccess(MyResponse response) throws Exception {
                try {
                    UpdateResponse updateResponse = JSON.parseObject(response.getString(), UpdateResponse.class);
                    if (updateResponse.code == 600) {
                        if (updateDialog == null || !updateDialog.isShowing()) {
                            showUpdateDialog(updateResponse);
                        }
                    }
                } catch (Exception e) {
                }

                if (http2Interface != null)
                    http2Interface.ok(response.getString());
            }

            @Override
            public void onFail(MyResponse response) throws Exception {
                super.onFail(response);
                if (response == null) {
                    LogUtil.e(TAG, "response:" + response);
                    return;
                }
                LogUtil.d(TAG, String.format(Locale.getDefault(), "get response:\n%s\n%d\n%s", url, response.code, response.getString()));

                // Uses the same status mapping as POST: 500 becomes -1, 401 leads to logout and
                // login, and anything else passes through.
                if (response.getStatusCode() == 500) {
                    if (http2Interface != null) {
                        http2Interface.error(context, -1, ResourcesUtils.getResourcesString(context, R.string.network_server_abnormal));
                    }
                } else if (response.getStatusCode() == 401) {
                    if (LoginUtils.isLogin()) {
                        LoginUtils.logout();
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                } else if (http2Interface != null) {
                    http2Interface.error(context, response.getStatusCode(), response.getString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i(TAG, "onFailure");
                if (http2Interface != null) {
                    http2Interface.error(context, -1, "");
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                if (http2Interface != null) {
                    http2Interface.error(context, -1, ResourcesUtils.getResourcesString(context, R.string.network_connect_error));
                }
                LogUtil.e(TAG, "onError\n" + url);
            }

        });
    }


    /**
     * 用户日志
     */
    public void commitLog(UserLogBean param, Http2Interface callback) {
        // Posts the user-action log to the common base URL through the POST path, so any cache
        // mode already set on this instance applies.
        doPostJson(param, CommonServer.BASE_URL + "/api/common/user/action/log", callback);
    }

}
