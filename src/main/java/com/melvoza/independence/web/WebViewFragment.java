/*
 * Hosts a WebView in a fragment. It loads a URL taken from the host activity's intent or the
 * fragment arguments, exposes a JavascriptInterface to pages under the name WebViewFunc, and swaps
 * in an error layout when the main frame fails or the device is offline. Two flags are shared
 * between MyWebViewClient and the rest of the class. isFail is set by main-frame errors and
 * cleared only by the reload button. isPageLoaded gates the JavaScript refresh calls made when the
 * fragment is shown again or an activity result arrives. The presenter must be set before the
 * bridge is built, and the WebView is destroyed in onDestroy.
 */
package com.melvoza.independence.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.NetworkUtils;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.BaseFragment;

import java.lang.reflect.Method;
import java.util.Locale;

public class WebViewFragment extends BaseFragment {
    private WebView webView;
    private WebViewPresenter webViewPresenter;
    private String url;
    private ViewStubCompat vscLoadFail;
    /**
     * Set by a main-frame error and cleared only by the reload button, so later page finishes keep
     * showing the error layout until then.
     */
    private boolean isFail = false;
    /**
     * Null until the stub is first inflated in showFail.
     */
    private View layoutLoadFail;
    /**
     * True between onPageFinished and the next onPageStarted; the refresh calls run only while it
     * is true.
     */
    private boolean isPageLoaded = false;

    public static WebViewFragment newInstance() {
        return new WebViewFragment();
    }


    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the JavascriptInterface is built below, because the bridge receives the
        // presenter's current value.
        setStringPresenter(new WebViewPresenter(this));
        View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        webView = rootView.findViewById(R.id.webwiew);
        vscLoadFail = rootView.findViewById(R.id.vsc_load_fail);
        WebSettings setting = webView.getSettings();
        // Pages get no file access, and from API 16 file URLs may not read other files or other
        // origins.
        setting.setAllowFileAccess(false);
        setting.setDatabaseEnabled(true);
        // 去掉缩放按钮
        setting.setBuiltInZoomControls(false);
        setting.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= 16) {
            setting.setAllowUniversalAccessFromFileURLs(false);
            setting.setAllowFileAccessFromFileURLs(false);
        }

        // Below API 16 the setter is looked up by reflection, and any failure is only printed.
        if (Build.VERSION.SDK_INT < 16) {
            final Class<?> clazz = webView.getSettings().getClass();
            try {
                final Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class});
                if (method != null) {
                    method.invoke(webView.getSettings(), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (Build.VERSION.SDK_INT >= 21) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 开启 DOM storage API 功能
        setting.setDomStorageEnabled(true);
        //地理
        setting.setGeolocationEnabled(true);

        // The bridge gets this fragment through its public field after construction.
        JavascriptInterface jsi = new JavascriptInterface(getActivity(), webViewPresenter, webView);
        jsi.fragment = this;

        // Pages reach the bridge through the global JavaScript object WebViewFunc.
        webView.addJavascriptInterface(jsi, "WebViewFunc");

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                        return super.onJsAlert(view, url, message, result);
                    }
                });
        // The activity's url extra takes priority; the fragment argument is used only when that
        // extra is missing or empty.
        url = getActivity().getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = getArguments().getString("url");
        }

        LogUtil.d("dld_webview:", "url: " + url);
        webView.loadUrl(url);
        return rootView;
    }

    /**
     * Loads the start URL again instead of reloading whatever page is current.
     */
    public void reload() {
        webView.loadUrl(url);
    }

    class MyWebViewClient extends WebViewClient {


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures count, so a broken image or script leaves the page visible.
            if (request.isForMainFrame()) {
                isFail = true;
                showFail(isFail);
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Cleared here so that refresh calls wait until the new page finishes.
            isPageLoaded = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (null != webViewPresenter) {
                // WebViewPresenter.setSharTitle has an empty body, so the title goes nowhere yet.
                webViewPresenter.setSharTitle(view.getTitle());
            }
            // Runs after every page finish, so connectivity is rechecked and a pending failure
            // stays on screen.
            showFail(isFail);
            isPageLoaded = true;

        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Another site opens in the browser: WebViewFunc serves only the site this page is on.
            if (request.isForMainFrame() && !TextUtils.equals(request.getUrl().getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost())) {
                startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                return true;
            }
            return false;
        }
    }


    /**
     * When the device is offline or a load has failed, the error layout is shown and the WebView
     * hidden. Otherwise the WebView is shown and the error layout, if it was ever inflated, is
     * hidden.
     */
    protected void showFail(boolean isFail) {
        boolean isConnect = NetworkUtils.isConnected(getContext());
        if (isConnect && !isFail) {
            webView.setVisibility(View.VISIBLE);
            if (layoutLoadFail != null) {
                layoutLoadFail.setVisibility(View.GONE);
            }
        } else if (!isConnect || isFail) {
            // The stub has a parent only until its first inflate, so the layout and its reload
            // listener are set up once and reused afterwards.
            if (vscLoadFail.getParent() != null) {
                layoutLoadFail = vscLoadFail.inflate();
                ImageView iv_network_failure = layoutLoadFail.findViewById(R.id.iv_network_failiure);
                iv_network_failure.setImageResource(R.drawable.ic_error_network_failure);
                TextView tvErrorMessage = layoutLoadFail.findViewById(R.id.tv_error_message);
                tvErrorMessage.setText(R.string.error_page_failure);
                layoutLoadFail.findViewById(R.id.tv_network_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reloads the current page; isFail is cleared right after, so the next
                        // onPageFinished shows the WebView again unless a new error sets it.
                        webView.reload();
                        WebViewFragment.this.isFail = false;
                    }
                });
            }
            layoutLoadFail.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after a page has finished loading, the page's
        // window.iosAndroidRefresh hook is called if the page defines one; String.format gets no
        // arguments, so the script text is unchanged.
        if (!hidden && isPageLoaded) {
            webView.loadUrl(String.format(Locale.CHINA, "javascript: " +
                    "if(window.iosAndroidRefresh){ " +
                    " window.iosAndroidRefresh();" +
                    "}" + ";"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs the same refresh hook, but only for request code 9001 answered with result code
        // 200.
        if (requestCode == 9001 && resultCode == 200 && isPageLoaded) {
            webView.loadUrl(String.format(Locale.CHINA, "javascript: " +
                    "if(window.iosAndroidRefresh){ " +
                    " window.iosAndroidRefresh();" +
                    "}" + ";"));
        }
    }

    @Override
    public void onDestroy() {
        // Exceptions from destroy are swallowed, and webView is set to null, so the other
        // WebView-backed methods must not be called after this.
        try {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    public void setStringPresenter(WebViewPresenter webViewPresenter) {
        this.webViewPresenter = webViewPresenter;
    }


    /**
     * Loads into the current WebView without changing the url that reload uses.
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
