package com.melvoza.independence.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.teldezo.dlrbase.base.CommonBaseActivity;
import com.teldezo.dlrbase.router.DlrRouter;
import com.teldezo.dlrbase.router.DlrRouterBean;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.view.ProgressWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 创建web页面的activity.
 **/

public class WebNewActivity extends CommonBaseActivity implements ProgressWebView.WebViewCallback {
    /**
     * Assigned in initView from the layout and null until then.
     */
    ProgressWebView webView;
    /**
     * Copies of the url and title extras made in onCreate; initView reads the url extra again into
     * its own local variable instead of using this field.
     */
    private String url;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the back-button lookup and initView, because both find
        // their views in it.
        setContentView(R.layout.activity_new_webview);
        Intent intent = getIntent();
        this.title = intent.getStringExtra("title");
        this.url = intent.getStringExtra("url");
        // The back arrow always finishes the activity; it does not step back through the WebView
        // history.
        findViewById(R.id.back_iv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        initView();

    }

    private void initView() {
        webView = this.findViewById(R.id.webwiew);
        // Every navigation inside the page passes through this client, so native routing also
        // applies to links tapped after the first load.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors are only logged; no error page is shown.
                LogUtil.e("yp-log", error.toString());
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                if (null != request && null != request.getUrl()) {
                    if (matchHttpJob(request.getUrl().toString())) {
                        if (request.getUrl().getQueryParameterNames().contains("close")) {
                            finish();
                        }
                        return true;
                    } else {

                        Pattern p = Pattern.compile("^https?://");
                        Matcher matcher = p.matcher(request.getUrl().toString());
                        if (!matcher.find()) {
                            try {
                                // startActivity throws ActivityNotFoundException when no installed
                                // app accepts the URI, and that lands in the catch block below.
                                startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                                if (request.getUrl().getQueryParameterNames().contains("close")) {
                                    finish();
                                }
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                // This fallback applies only to URLs that contain this scheme
                                // somewhere in the string. The named launcher activity is then
                                // opened directly, and FLAG_ACTIVITY_NEW_TASK starts it in its own
                                // task.
                                Pattern pStr = Pattern.compile("wechat://");
                                Matcher matcherStr = pStr.matcher(request.getUrl().toString());
                                if (matcherStr.find()) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_MAIN);
                                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setComponent(cmp);
                                        startActivity(intent);
                                        if (request.getUrl().getQueryParameterNames().contains("close")) {
                                            finish();
                                        }
                                        return true;
                                    } catch (ActivityNotFoundException a) {
                                        // Reached only when that launcher component is not
                                        // installed: a long toast asks the user to install the
                                        // app, and the method then returns false.
                                        Toast.makeText(WebNewActivity.this, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG).show();
                                    }
                                }
                                // For other schemes that no app accepted, false hands the URL back
                                // to the WebView.
                                return false;
                            }
                        }

                        // Plain http(s) links that are not job links load normally in this
                        // WebView.
                        return false;
                    }
                } else {
                    // A null request or URL is left to the WebView.
                    return false;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (matchHttpJob(url)) {
                    if (Uri.parse(url).getQueryParameterNames().contains("close")) {
                        finish();
                    }
                    return true;
                } else {

                    Pattern p = Pattern.compile("^https?://");
                    Matcher matcher = p.matcher(url);
                    if (!matcher.find()) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            if (Uri.parse(url).getQueryParameterNames().contains("close")) {
                                finish();
                            }
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Pattern pStr = Pattern.compile("wechat://");
                            Matcher matcherStr = pStr.matcher(url);
                            if (matcherStr.find()) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(cmp);
                                    startActivity(intent);
                                    if (Uri.parse(url).getQueryParameterNames().contains("close")) {
                                        finish();
                                    }
                                    return true;
                                } catch (ActivityNotFoundException a) {
                                    Toast.makeText(WebNewActivity.this, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    // Reached for http(s) links and for other schemes that no app took; the base
                    // WebViewClient returns false, so the WebView loads the URL.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

        });
        // The settings are applied before the loadUrl call below so that the first page already
        // gets them.
        WebSettings settting = webView.getSettings();

        settting.setAllowFileAccess(true);
        settting.setDatabaseEnabled(true);
        settting.setBuiltInZoomControls(false);
        settting.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http sub-resources instead of
            // blocking all mixed content; this setter exists only from Lollipop.
            settting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settting.setGeolocationEnabled(true);
        // 开启 DOM storage API 功能
        settting.setDomStorageEnabled(true);
        // Only callers that pass canZoom=true get a wide-viewport layout with the page zoomed out
        // to fit the screen width.
        if (getIntent().getBooleanExtra("canZoom", false)) {
            settting.setLoadWithOverviewMode(true);
            settting.setUseWideViewPort(true);
        }
        settting.setSaveFormData(true);
        settting.setSupportZoom(true);
        settting.setDisplayZoomControls(false);
        settting.setAppCacheEnabled(true);
        settting.setBlockNetworkImage(false);
        settting.setLoadsImagesAutomatically(true);


        // Registers this activity for the view's callbacks; the erro callback below has an empty
        // body.
        webView.setmWebViewCallback(this);


        // A missing url extra becomes an empty string, so the concatenations below never see null.
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = "";
        }

        if (getIntent().getBooleanExtra("baoming", false))
            url += "?jobId=" + getIntent().getStringExtra("jobId");

        LogUtil.d("dld_webview: " + url);

        if (!matchHttpJob(url)) {
            Pattern p = Pattern.compile("https?://");
            Matcher matcher = p.matcher(url);
            if (!matcher.find()) {
                url = "https://" + url;
            }

            webView.loadUrl(url);
        } else {
            finish();
        }

    }

    /**
     * Makes the status bar see-through for any activity passed in. From API 21 it drops the
     * translucent flag, lays content out under the status bar with stable insets, and paints the
     * bar with colour 0, which is fully transparent in ARGB. On API 19 and 20 it falls back to the
     * translucent-status flag, and below 19 nothing changes.
     */
    public static void setTranslucentStatus(Activity activity) {

        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {

            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            );

            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        } else if (Build.VERSION.SDK_INT >= 19) {
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.addFlags(bits);
        }
    }


    @Override
    public void erro() {

    }

    /**
     * 识别职位链接及 dlrc:// 链接并跳转到原生页面，已处理时返回 true.
     */
    private boolean matchHttpJob(String urlSelelct) {
        // Patterns are tried in order and the first match wins; each match starts a route through
        // DlrRouter before returning true. Null or unmatched input returns false with no side
        // effects.
        if (null != urlSelelct) {

            Pattern p0 = Pattern.compile("^https?://(cs-)?m.jobsite.example/react/(mvp)?jobinfo/(\\d+)/?(\\d*)");
            Matcher matcher0 = p0.matcher(urlSelelct.toString());
            if (matcher0.find()) {
                String jobId = matcher0.group(3);
                if (!TextUtils.isEmpty(jobId)) {
                    // Without the mvp prefix the ids go into the bundle as strings; the mvp form,
                    // e.g. .../react/mvpjobinfo/123/45, sends them as the ints 123 and 45 instead.
                    if (TextUtils.isEmpty(matcher0.group(2))) {
                        DlrRouterBean bean = new DlrRouterBean();
                        bean.setPath(RouterUtils.ROUTER_JOB_DETAIL);
                        bean.addBundleValue("jobId", jobId);
                        // Group 4 is \d* and can match empty; for .../jobinfo/123 it does, and
                        // then no cityId is added.
                        if (!TextUtils.isEmpty(matcher0.group(4))) {
                            bean.addBundleValue("cityId", matcher0.group(4));
                        }
                        DlrRouter.router(bean).go(this);
                    } else {
                        DlrRouterBean bean = new DlrRouterBean();
                        bean.setPath(RouterUtils.ROUTER_JOB_DETAIL);
                        bean.addBundleValue("jobId", Integer.parseInt(jobId));
                        if (!TextUtils.isEmpty(matcher0.group(4))) {
                            bean.addBundleValue("cityId", Integer.parseInt(matcher0.group(4)));
                        }
                        DlrRouter.router(bean).go(this);
                    }
                    return true;
                }
            }
            Pattern p1 = Pattern.compile("^https?://(cs-)?m.jobsite.example/index/detail/?(\\d+)");
            Matcher matcher1 = p1.matcher(urlSelelct.toString());
            if (matcher1.find()) {
                String jobId = matcher1.group(2);
                DlrRouterBean bean = new DlrRouterBean();
                bean.setPath(RouterUtils.ROUTER_JOB_DETAIL);
                bean.addBundleValue("jobId", jobId);
                DlrRouter.router(bean).go(this);
                return true;
            }
            // Share links such as .../react/jobshare/789 route the same way, with a string jobId.
            Pattern p2 = Pattern.compile("^https?://(cs-)?m.jobsite.example/react/jobshare/?(\\d+)");
            Matcher matcher2 = p2.matcher(urlSelelct.toString());
            if (matcher2.find()) {
                String jobId = matcher2.group(2);
                DlrRouterBean bean = new DlrRouterBean();
                bean.setPath(RouterUtils.ROUTER_JOB_DETAIL);
                bean.addBundleValue("jobId", jobId);
                DlrRouter.router(bean).go(this);
                return true;
            }
            // Group 4 holds the cityid value only when it directly follows the id as ?cityid=. For
            // example, .../react/mvpjobdetail/88?cityid=12 sends the ints 88 and 12, while an
            // empty cityid= adds no city.
            Pattern p4 = Pattern.compile("^https?://(cs-)?m.jobsite.example/react/mvpjobdetail/(\\d+)(\\?cityid=(\\d*))?");
            Matcher matcher4 = p4.matcher(urlSelelct.toString());
            if (matcher4.find()) {
                String jobId = matcher4.group(2);
                String cityId = matcher4.group(4);
                DlrRouterBean bean = new DlrRouterBean();
                bean.setPath(RouterUtils.ROUTER_JOB_DETAIL);
                bean.addBundleValue("jobId", Integer.parseInt(jobId));
                if (!TextUtils.isEmpty(cityId)) {
                    bean.addBundleValue("cityId", Integer.parseInt(cityId));
                }
                DlrRouter.router(bean).go(this);
                return true;
            }
            Pattern p3 = Pattern.compile(".*?((dlrc://)+.*)");
            Matcher matcher3 = p3.matcher(urlSelelct.toString());
            if (matcher3.find()) {
                RouterUtils.go(this, matcher3.group(1));
                return true;
            }
        }
        return false;
    }
}
