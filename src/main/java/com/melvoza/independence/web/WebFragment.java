/*
 * Hosts a web page in a ProgressWebView and routes recognised job links to native screens instead
 * of loading them. onCreateView builds the URL from the activity's intent extras, configures the
 * WebView, and installs a WebViewClient that calls matchHttpJob for every navigation. Links with
 * no http(s) scheme, and cross-host main-frame links, are handed to other apps; everything else
 * loads in place and is reported to the SetStringPresenter. Load errors become a message on a
 * static Handler that shows the presenter's error fragment. goBack feeds a PublishSubject that
 * closes the activity after rapid repeated back presses.
 */
package com.melvoza.independence.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.teldezo.dlrbase.router.DlrRouter;
import com.teldezo.dlrbase.router.DlrRouterBean;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.BaseFragment;
import com.melvoza.independence.interfaces.SetStringPresenter;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.view.ProgressWebView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网页
 */

public class WebFragment extends BaseFragment implements ProgressWebView.WebViewCallback{
    ProgressWebView webView;
    /**
     * Receives one item per goBack call; it is null until onCreateView has run, so goBack must not
     * be called before that.
     */
    PublishSubject<Integer> closeSubject=null;
    /**
     * Subscription to closeSubject, created in onCreateView and disposed in onDestroyView.
     */
    Disposable disposable=null;
    /**
     * Read on every navigation and page finish; null until setStringPresenter is called, and every
     * use checks for null.
     */
    private SetStringPresenter setStringPresenter=null;
    /**
     * The field initializer runs while setStringPresenter is still null, so the handler starts
     * with a reference to null and ignores error messages until setStringPresenter replaces it.
     */
    private final  MyHandler mHandler = new MyHandler(new WeakReference<>(setStringPresenter));
    /**
     * Static, so it holds no implicit reference to the fragment; the presenter is held only
     * weakly, so a queued message keeps neither of them alive.
     */
    private static class MyHandler extends Handler{
        private WeakReference<SetStringPresenter> setStringPresenterWeakReference;
        public MyHandler(WeakReference<SetStringPresenter> setStringPresenterWeakReference){
            this.setStringPresenterWeakReference=setStringPresenterWeakReference;
        }
        @Override
        public void handleMessage(Message msg) {
            // Message code 1 is posted both by onReceivedError and by erro(); any other code is
            // ignored, and exceptions from the presenter are swallowed.
            if (msg.what==1){
              try {
                  if (setStringPresenterWeakReference.get()!=null){
                      setStringPresenterWeakReference.get().showErroFragment(null);
                  }
              }catch (Exception e){

              }
            }
        }
    }
    public static WebFragment newInstance(){
        WebFragment webFragment=new WebFragment();
        return webFragment;
    }
    /**
     * Builds the view, wires the WebViewClient, settings and JavaScript bridge, loads the start
     * URL, then sets up the repeated-back close stream; getActivity() must be non-null here
     * because the intent extras are read from it.
     */
    @SuppressLint({"SetJavaScriptEnabled","JavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        webView=view.findViewById(R.id.webwiew);
        // The client's callbacks run for every navigation inside this WebView, so job links and
        // foreign schemes are intercepted before any request is made.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtil.e("yp-log",error.toString());
                // Failed subresources such as images or iframes are only logged; an error page is
                // shown only when the main document fails.
                if (request != null && !request.isForMainFrame()) {
                    return;
                }
                // The error is posted through mHandler rather than sent to the presenter directly,
                // so onDestroy can drop it while it is still pending.
                Message message = mHandler.obtainMessage();
                message.what = 1;
                mHandler.sendMessage(message);
            }
            // Returning true cancels the WebView's own load; returning false lets it load the URL
            // in place.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request!=null&&request.getUrl()!=null){
                    // matchHttpJob has already opened the native screen when it returns true; a
                    // close query parameter also finishes this activity, for example a job-info
                    // path ending in ?close=1.
                    if (matchHttpJob(request.getUrl().toString())) {
                        if (request.getUrl().getQueryParameterNames().contains("close")) {
                            getActivity().finish();
                        }
                        return true;
                    }
                    // No http or https scheme at the start, for example tel: or a custom scheme,
                    // so another app is asked to handle the URL.
                    if (!Pattern.compile("^https?://").matcher(request.getUrl().toString()).find()) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                            if (request.getUrl().getQueryParameterNames().contains("close")) {
                                getActivity().finish();
                            }
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Pattern.compile("wechat://").matcher(request.getUrl().toString()).find()) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(cn);
                                    startActivity(intent);
                                    if (request.getUrl().getQueryParameterNames().contains("close")) {
                                        getActivity().finish();
                                    }
                                    return true;
                                } catch (ActivityNotFoundException exception) {
                                    Toast toast = Toast.makeText(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                }
                            }
                        }
                    } else if (request.isForMainFrame() && !TextUtils.equals(request.getUrl().getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost())) {
                        // Another site opens in the browser: WebViewFunc serves only the site this page is on.
                        startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                        return true;
                    }
                    // Reached for same-host http(s) links, sub-frame loads and unhandled foreign
                    // schemes. The presenter learns the URL that is about to load.
                    if (setStringPresenter!=null){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            setStringPresenter.setUrl(request.getUrl().toString());
                        }
                    }
                }
                return false;
            }

            // Older String callback with the same routing as above. Its cross-host check has no
            // main-frame test, so any http(s) URL whose host differs from the current page's host
            // opens externally.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (matchHttpJob(url)) {
                    if (Uri.parse(url).getQueryParameterNames().contains("close")) {
                        getActivity().finish();
                    }
                    return true;
                }
                if (!Pattern.compile("^https?://").matcher(url).find()) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        if (Uri.parse(url).getQueryParameterNames().contains("close")) {
                            getActivity().finish();
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (Pattern.compile("wechat://").matcher(url).find()) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cn);
                                startActivity(intent);
                                if (Uri.parse(url).getQueryParameterNames().contains("close")) {
                                    getActivity().finish();
                                }
                                return true;
                            } catch (ActivityNotFoundException exception) {
                                Toast toast = Toast.makeText(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG);
                                toast.show();
                                VdsAgent.showToast(toast);
                            }
                        }
                    }
                } else if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost())) {
                    // Mirrors the request-based variant; String.valueOf turns a null current URL
                    // into the text null, whose parsed host is null, so any real host counts as
                    // different.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                if (setStringPresenter!=null){
                    setStringPresenter.setUrl(url);
                }
                // The default WebViewClient returns false here, so the URL loads inside the
                // WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            // After each page load the presenter receives the document title, for use as the share
            // title.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (setStringPresenter!=null){
                    setStringPresenter.setSharTitle(view.getTitle());
                }
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        //适配5.0不允许http和https混合使用情况
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Unless the intent sets canZoom, the page is laid out on a wide viewport and zoomed out
        // to fit the screen width.
        if (!getActivity().getIntent().getBooleanExtra("canZoom", false)) {
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
        }
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(true);//设置app缓存
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        // Page JavaScript can call this object as WebViewFunc. It receives the presenter field's
        // value at this moment, and a later setStringPresenter call does not change that argument.
        webView.addJavascriptInterface(new JavascriptInterface(getActivity(),setStringPresenter,webView), "WebViewFunc");
        // Lets ProgressWebView report failures through erro().
        webView.setmWebViewCallback(this);
        String url = getActivity().getIntent().getStringExtra("url");
        // A missing or empty url extra becomes the empty string, so the later concatenation and
        // pattern checks never see null.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        // A missing jobId extra concatenates as the text null, for example yielding ?jobId=null.
        if (getActivity().getIntent().getBooleanExtra("baoming",false)){
            url+="?jobId="+getActivity().getIntent().getStringExtra("jobId");
        }
        LogUtil.d("dld_webview: "+url);
        // A start URL that is itself a job link is routed natively by matchHttpJob, and this
        // activity finishes without loading anything.
        if (!matchHttpJob(url)) {
            if (!Pattern.compile("https?://").matcher(url).find()) {
                url = "https://" + url;
            }
            webView.loadUrl(url);
            VdsAgent.loadUrl((View) webView,url);
        } else {
            getActivity().finish();
        }
        // Created here and not at construction, so goBack depends on onCreateView having run
        // first.
        closeSubject = PublishSubject.create();
        // 1 秒内连续返回超过 2 次时直接关闭页面
        disposable = closeSubject.buffer(1, TimeUnit.SECONDS)
                .filter(integers -> integers.size() > 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // buffer uses fixed one-second windows, not a sliding one: three presses in
                    // one window finish the activity, but two presses at the end of one window and
                    // two at the start of the next do not. observeOn puts finish on the UI thread,
                    // since the buffer timer emits on a background scheduler.
                    getActivity().finish();
                });
        return view;
    }

    private boolean matchHttpJob(String str) {
        if (str != null) {
            // Group 2 is mvp or empty, group 3 the job id, and group 4 an optional trailing number
            // taken as the city id. For /react/jobinfo/123/45, jobId is the string 123 and cityId
            // the string 45. For /react/mvpjobinfo/123, jobId is the int 123 and no cityId is
            // added, because group 4 is empty.
            Matcher matcher = Pattern.compile("^https?://(cs-)?m.jobhost.example/react/(mvp)?jobinfo/(\\d+)/?(\\d*)").matcher(str.toString());
            if (matcher.find()) {
                String jobId = matcher.group(3);
                String mvp = matcher.group(2);
                if (!TextUtils.isEmpty(jobId)) {
                    if (TextUtils.isEmpty(mvp)){
                        DlrRouterBean routerBean=new DlrRouterBean();
                        routerBean.setPath(RouterUtils.ROUTER_JOB_DETAIL);
                        routerBean.addBundleValue("jobId",jobId);
                        // Group 4 uses \d*, so it always takes part in the match and may be empty;
                        // isEmpty is the only test of whether a city id was present.
                        if (!TextUtils.isEmpty(matcher.group(4))){
                            routerBean.addBundleValue("cityId",matcher.group(4));
                        }
                        DlrRouter.router(routerBean).go(getActivity());
                    }else {
                        DlrRouterBean routerBean=new DlrRouterBean();
                        routerBean.setPath(RouterUtils.ROUTER_JOB_DETAIL);
                        // The mvp form passes ids as ints, while the plain form passes them as
                        // strings. The regex guarantees digits, but a digit run longer than int
                        // range makes parseInt throw.
                        routerBean.addBundleValue("jobId",Integer.parseInt(jobId));
                        if (!TextUtils.isEmpty(matcher.group(4))){
                            routerBean.addBundleValue("cityId",Integer.parseInt(matcher.group(4)));
                        }
                        DlrRouter.router(routerBean).go(getActivity());
                    }
                    return true;
                }
            }
            // The slash before the id is optional, so /index/detail/77 and /index/detail77 both
            // yield jobId 77 as a string.
            matcher = Pattern.compile("^https?://(cs-)?m.jobhost.example/index/detail/?(\\d+)").matcher(str.toString());
            if (matcher.find()) {
                String jobId = matcher.group(2);
                DlrRouterBean routerBean=new DlrRouterBean();
                routerBean.setPath(RouterUtils.ROUTER_JOB_DETAIL);
                routerBean.addBundleValue("jobId",jobId);
                DlrRouter.router(routerBean).go(getActivity());
                return true;
            }
            // Share links carry only a job id, passed as a string like the plain job-info form.
            matcher = Pattern.compile("^https?://(cs-)?m.jobhost.example/react/jobshare/?(\\d+)").matcher(str.toString());
            if (matcher.find()) {
                String jobId = matcher.group(2);
                DlrRouterBean routerBean=new DlrRouterBean();
                routerBean.setPath(RouterUtils.ROUTER_JOB_DETAIL);
                routerBean.addBundleValue("jobId",jobId);
                DlrRouter.router(routerBean).go(getActivity());
                return true;
            }
            // The city id is read only when it follows directly as ?cityid=; for
            // /react/mvpjobdetail/9?cityid=3, jobId is 9 and cityId is 3, both as ints. An empty
            // cityid= adds no cityId.
            matcher = Pattern.compile("^https?://(cs-)?m.jobhost.example/react/mvpjobdetail/(\\d+)(\\?cityid=(\\d*))?").matcher(str.toString());
            if (matcher.find()) {
                String jobId = matcher.group(2);
                String cityId = matcher.group(4);
                DlrRouterBean routerBean=new DlrRouterBean();
                routerBean.setPath(RouterUtils.ROUTER_JOB_DETAIL);
                routerBean.addBundleValue("jobId",Integer.parseInt(jobId));
                if (!TextUtils.isEmpty(cityId)){
                    routerBean.addBundleValue("cityId",Integer.parseInt(cityId));
                }
                DlrRouter.router(routerBean).go(getActivity());
                return true;
            }
            matcher = Pattern.compile(".*?((dlrc://)+.*)").matcher(str.toString());
            if (matcher.find()) {
                String path = matcher.group(1);
                RouterUtils.go(getActivity(),path);
                return true;
            }
        }
        return false;
    }

    /**
     * Called through ProgressWebView.WebViewCallback and handled like a main-frame load error, by
     * posting message code 1.
     */
    @Override
    public void erro() {
        Message message = mHandler.obtainMessage();
        message.what = 1;
        mHandler.sendMessage(message);
    }

    public boolean canGoBack(){
        return webView.canGoBack();
    }
    /**
     * Each call emits one item into closeSubject, counted toward the three-presses-in-a-second
     * close rule.
     */
    public void goBack(){
        webView.goBack();
        closeSubject.onNext(1);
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

    /**
     * Destroys the WebView and clears the field, then removes every pending handler message so a
     * queued error never reaches the presenter after destruction. Exceptions are ignored so
     * super.onDestroy always runs.
     */
    @Override
    public void onDestroy() {
      try {
          if (webView!=null){
              webView.destroy();
              webView=null;
          }
          if (mHandler!=null){
              mHandler.removeCallbacksAndMessages(null);
          }
      }catch (Exception e){
      }
        super.onDestroy();
    }

    /**
     * Keeps the field, used by the client callbacks, and the handler's weak reference in step, so
     * both the load callbacks and error display see the same presenter.
     */
    public void setStringPresenter(SetStringPresenter setStringPresenter){
        this.setStringPresenter=setStringPresenter;
        mHandler.setStringPresenterWeakReference=new WeakReference<>(setStringPresenter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the back-press subscription when the view goes, so a late buffer emission cannot
        // call finish on a detached fragment.
        if (disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
