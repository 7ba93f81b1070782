/*
 * Bridges JavaScript running in a WebView to native screens, sharing and stored values. Page
 * scripts call the methods marked @android.webkit.JavascriptInterface. Some of them start
 * activities straight from mActivity. Others post a Runnable to the main looper and reach the view
 * through a weak reference. Values go back to the page either as a return value (toSign,
 * getNativeVersion) or by loading a javascript: URL that calls a callback named by the page. When
 * the public fragment field is set, MVP detail results and the final back press go through it
 * instead of mActivity.
 */
package com.melvoza.independence.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teldezo.dlrbase.bean.json.JsonBean;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.interfaces.SetStringPresenter;
import com.melvoza.independence.mode.request.sign.SignUp;
import com.melvoza.independence.module.brand.BrandDetailActivity;
import com.melvoza.independence.module.brand.BrandInfoResponse;
import com.melvoza.independence.module.home.screen.ScreenActivity;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.work.general.DetailActivity;
import com.melvoza.independence.module.work.mvp.MvpDetailActivity;
import com.melvoza.independence.util.PreferencesUtils;
import com.melvoza.independence.util.ShareUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * 用于js 调用本地界面跳转.
 */
@SuppressWarnings("ALL")
public class JavascriptInterface {
    /**
     * Context for every Intent, Toast and share call, and the activity closed by
     * jobDetailWithClose, by clearToken's caller flow and by back when no fragment is set.
     */
    private Activity mActivity;
    /**
     * Receives URLs pushed by setSharUrl; when it is null those URLs are dropped.
     */
    private SetStringPresenter setStringPresenter = null;
    /**
     * Held weakly so the bridge does not keep the WebView alive; each posted callback checks get()
     * for null and does nothing once the view has been collected.
     */
    private WeakReference<WebView> webViewWeakReference;

    /**
     * Optional and assigned from outside; when non-null, jobMvpDetails starts the detail screen
     * through it so the result returns to the fragment, and back finishes the fragment's host
     * activity.
     */
    public WebViewFragment fragment;

    public JavascriptInterface(Activity mActivity, SetStringPresenter setStringPresenter, WebView webView) {
        this.mActivity = mActivity;
        this.setStringPresenter = setStringPresenter;
        webViewWeakReference = new WeakReference<WebView>(webView);
    }

    @android.webkit.JavascriptInterface
    public void shar(String title, String url) {
    }

    //nativeShare 原生调用分享
    @android.webkit.JavascriptInterface
    public void nativeShare(String response) {
        LogUtil.e(response);
        // response must be a JSON array of ShareMVPBean objects, one entry per target platform; it
        // is parsed before the board opens and the callback captures the list.
        List<ShareMVPBean> array = JSON.parseArray(response, ShareMVPBean.class);
        // Only WeChat, moments, QQ and Qzone are mapped to a type keyword; picking any other board
        // entry shares nothing.
        ShareUtil.openBoard(mActivity,(snsPlatform, share_media) -> {
            if (SHARE_MEDIA.WEIXIN == share_media) {
                setShareContent(array, "wechat", SHARE_MEDIA.WEIXIN);
            } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                setShareContent(array, "moments", SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (SHARE_MEDIA.QQ == share_media) {
                setShareContent(array, "qq", SHARE_MEDIA.QQ);
            } else if (SHARE_MEDIA.QZONE == share_media) {
                setShareContent(array, "qzone", SHARE_MEDIA.QZONE);
            }
        });
    }

    /**
     * Shares the first bean whose type contains typeName as a substring, so a type such as
     * "wechat,qq" serves both platforms; later matches are ignored, and with no match nothing is
     * shared.
     */
    private void setShareContent(List<ShareMVPBean> list, String typeName, SHARE_MEDIA shareMedia) {
        for (ShareMVPBean bean : list) {
            if (bean.type.contains(typeName)) {
                UMWeb web = new UMWeb(bean.url);
                web.setTitle(bean.title);//标题
                web.setDescription(bean.text);//描述
                web.setThumb(new UMImage(mActivity, "https://image.app.example/" + bean.pic));
                UMMin min = new UMMin(bean.url);
                min.setThumb(new UMImage(mActivity, "https://image.app.example/" +bean.miniPic));
                min.setTitle(bean.title);
                min.setDescription(bean.text);
                min.setPath(bean.miniPath);//小程序页面路径
                // isMiniMvp equal to 1 selects the MVP mini-program id; any other value, including
                // the default 0, selects the general one.
                min.setUserName(bean.isMiniMvp == 1 ? "YOUR_MINI_PROGRAM_ID_MVP" : "YOUR_MINI_PROGRAM_ID");
                // WeChat friends receive the mini-program card; moments, QQ and Qzone receive the
                // web link with its thumbnail.
                if (SHARE_MEDIA.WEIXIN == shareMedia) {
                    ShareUtil.share(mActivity, min, shareMedia);
                } else {
                    ShareUtil.share(mActivity, web, shareMedia);
                }
                return;
            }
        }
    }

    @android.webkit.JavascriptInterface
    public void jsCallWebView(String title) {
        // Shows the text sent from the page as a short toast.
        Toast toast = Toast.makeText(mActivity, title, Toast.LENGTH_SHORT);toast.show();
        VdsAgent.showToast(toast);

    }

    @android.webkit.JavascriptInterface
    public void jobScreen(int jobtype, String title) {
        Intent intent = new Intent(mActivity, ScreenActivity.class);
        intent.putExtra("jobtype", jobtype);
        intent.putExtra("title", title);
        mActivity.startActivity(intent);
    }

    @android.webkit.JavascriptInterface
    public void jobDetails(int jobId) {
        Intent intent = new Intent(mActivity, DetailActivity.class);
        // The job id is passed as a String extra, so 42 arrives as "42".
        intent.putExtra("jobId", jobId + "");
        mActivity.startActivity(intent);
    }

    @android.webkit.JavascriptInterface
    public void jobMvpDetails(int jobId) {
        Intent intent = new Intent(mActivity, MvpDetailActivity.class);
        intent.putExtra("jobId", jobId + "");
        // Starting through the fragment delivers the result, with request code 9001, to the
        // fragment's onActivityResult; without a fragment the screen opens with no result
        // expected.
        if (fragment != null) {
            fragment.startActivityForResult(intent, 9001);
        } else {
            mActivity.startActivity(intent);
        }
    }

    @android.webkit.JavascriptInterface
    public void organizationsDetails(String bjson) {
        // bjson is parsed into a BrandInfoResponse and handed to the brand screen as a
        // Serializable under the key "bean".
        JsonBean<BrandInfoResponse> brandInfoResponseJsonBean =
                new JsonBean<BrandInfoResponse>(bjson, BrandInfoResponse.class);
        Intent intent = new Intent(mActivity, BrandDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", (Serializable) brandInfoResponseJsonBean.getBean());
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @android.webkit.JavascriptInterface
    public String toSign() {
        // Returns the stored sign-up data serialized as JSON, or null to the page when none is
        // stored.
        if (SignUp.getSPbean(mActivity) != null) {
            String data = JSON.toJSONString(SignUp.getSPbean(mActivity));
            return data;
        }
        return null;
    }

    @android.webkit.JavascriptInterface
    public void setSharUrl(String url) {
        // In WebActivity this replaces its url field, which onEdit uses as the share link when no
        // shareUrl was given.
        if (setStringPresenter != null) {
            setStringPresenter.setUrl(url);
        }
    }
    @android.webkit.JavascriptInterface
    public void jobDetailWithClose(int jobId) {
        Intent intent = new Intent(mActivity, DetailActivity.class);
        intent.putExtra("jobId", jobId + "");
        mActivity.startActivity(intent);
        // Closes the current screen after starting the detail, so going back from the detail skips
        // this page.
        if(mActivity instanceof Activity){
            mActivity.finish();
        }
    }

    //getNativeToken 供js 获取本地token
    @android.webkit.JavascriptInterface
    public void getNativeToken(String backInterface){
        // Bridge methods are not called on the UI thread, but the WebView must be used there, so
        // the work is posted to the main looper.
        android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            public void run() {
               if(webViewWeakReference.get() != null){
                   String data = PreferencesUtils.getString("token");
                   WebView webView = webViewWeakReference.get();
                   // Calls the page function named by backInterface with the token as a quoted
                   // string; a missing or empty token becomes an empty string, e.g.
                   // javascript:onToken('');.
                   webView.loadUrl(String.format(Locale.CHINA, "javascript:%s('%s');", backInterface, TextUtils.isEmpty(data) ? "" : data));
                   VdsAgent.loadUrl(webView, String.format(Locale.CHINA, "javascript:%s('%s');", backInterface, TextUtils.isEmpty(data) ? "" : data));
               }
            }
        },0);
    }
    //clearToken 跳转到登录界面
    @android.webkit.JavascriptInterface
    public void clearToken(){
        android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            public void run() {
              // Runs on the main thread; the current screen stays open under the login screen.
              Intent  intent = new Intent(mActivity, LoginActivity.class);
              mActivity.startActivity(intent);
            }
        },0);
    }
    //getNativeKeeperStepStatus js获取状态 serverFillStatus 或 isClickUpload 为真时返回1，否则返回0
    @android.webkit.JavascriptInterface
    public void getNativeKeeperStepStatus(String backInterface){
        android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if(webViewWeakReference.get() != null){
                    // isClickUpload is read only when serverFillStatus is false.
                    String status = PreferencesUtils.getBoolean("serverFillStatus", false)?"1":PreferencesUtils.getBoolean("isClickUpload",false)?"1":"0";
                    String data=status;
                    WebView webView = webViewWeakReference.get();
                    webView.loadUrl(String.format(Locale.CHINA, "javascript:%s('%s');", backInterface, data));
                    VdsAgent.loadUrl(webView, String.format(Locale.CHINA, "javascript:%s('%s');", backInterface, data));
                }
            }
        },0);
    }

    @android.webkit.JavascriptInterface
    public  void back(){
        android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // Steps back through web history first; only when there is none does it close a
                // screen, preferring the fragment's host activity over mActivity.
                if(webViewWeakReference.get() != null){
                    if(webViewWeakReference.get().canGoBack()){
                        webViewWeakReference.get().goBack();
                    }else if(fragment != null){
                        fragment.getActivity().finish();
                    }else {
                        mActivity.finish();
                    }
                    }
            }
        },0);
    }

    @android.webkit.JavascriptInterface
    public  String getNativeVersion(){
        // Returned to the page as a fixed string.
        String version= "3.8.8";
        return  version;
    }
}
