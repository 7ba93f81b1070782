package com.melvoza.independence.web;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.RuntimeEnvironment;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.work.general.DetailActivity;
import com.melvoza.independence.router.RouterUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page opened by its route, shared, closed, and the job links in it. */
public class WebActivityTest extends AppTestBase {

    /** A page opened as the app opens one (dlrc://webview with title and url). */
    static WebActivity openPage(String title, String url) {
        Application app = RuntimeEnvironment.getApplication();
        // Uri.encode escapes the title and the url, so a url with its own query, or a non-ASCII
        // title, still arrives as a single parameter each.
        RouterUtils.go(app, "dlrc://webview?title=" + Uri.encode(title) + "&url=" + Uri.encode(url));
        // The router is given the application as its context, so the intent is read from the
        // application's shadow rather than an activity's.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        waitUntil(() -> true);
        return page;
    }

    static WebView webView(WebActivity page) {
        return page.findViewById(R.id.webwiew);
    }

    /** The page follows a link, as the WebView asks its client on a tap. */
    static boolean follow(WebView view, String url) {
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The request describes a main-frame GET made by a gesture and not a redirect, as a tap on
        // a link would be. Its headers are left null.
        return client.shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        });
    }

    @Test
    public void opensSharesAndClosesAPage() {
        WebActivity page = openPage("周末活动", "https://m.example.com/act/1");
        assertTrue(texts(page).contains("周末活动"));
        // The url passed through the route is the one the WebView loaded.
        assertEquals("https://m.example.com/act/1", shadowOf(webView(page)).getLastLoadedUrl());

        page.findViewById(R.id.edit_bt_id).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The share button opens a list dialog with four targets in this order.
        assertEquals("[微信, 朋友圈, QQ, QQ空间]", Arrays.toString(shadowOf(board).getItems()));
        board.dismiss();

        page.findViewById(R.id.back_bt_id).performClick();
        assertTrue(page.isFinishing());
    }

    /** A share picture that cannot be loaded still opens the share board, with the app's logo. */
    @Test
    public void sharingOpensTheBoardWhenTheSharePictureFails() {
        Application app = RuntimeEnvironment.getApplication();
        RouterUtils.go(app, "dlrc://webview?title=" + Uri.encode("周末活动") + "&url=" + Uri.encode("https://m.example.com/act/1")
                + "&sharePic=" + Uri.encode("http://127.0.0.1:1/none.png"));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        page.findViewById(R.id.edit_bt_id).performClick();
        // The board may only appear after the failed load returns, so the test waits for a dialog
        // instead of reading it at once.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("[微信, 朋友圈, QQ, QQ空间]", Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
    }

    /** An app link whose query holds a web address back to the page is handed to that app. */
    @Test
    public void anAppLinkWithAWebReturnAddressOpensTheApp() {
        WebActivity page = openPage("", "https://m.example.com/pay");
        String link = "alipays://platformapi/startapp?return=https://m.example.com/pay/done";
        // A link in a non-web scheme, whose query carries an https return address, is handled by
        // the page. The page starts an ACTION_VIEW intent with the link unchanged.
        assertTrue(follow(webView(page), link));
        Intent app = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals(link, app.getDataString());
    }

    @Test
    public void jobLinksInThePageOpenTheAppsScreens() {
        WebActivity page = openPage("", "m.example.com/list");
        WebView view = webView(page);
        assertEquals("https://m.example.com/list", shadowOf(view).getLastLoadedUrl());

        // A job-info link, with the job id and then the city id in its path, opens DetailActivity.
        // jobId is read through getExtras because the test does not require a type for it, while
        // cityId must be an int.
        assertTrue(follow(view, "https://m.jobhost.example/react/jobinfo/2/110100"));
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", String.valueOf(detail.getExtras().get("jobId")));
        assertEquals(110100, detail.getIntExtra("cityId", 0));

        assertTrue(follow(view, "https://m.example.com/jump?to=dlrc://tabbar"));
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // A weixin: link goes to an ACTION_VIEW intent with the link as its data.
        assertTrue(follow(view, "weixin://dl/business/?ticket=t1"));
        Intent wechat = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals("weixin://dl/business/?ticket=t1", wechat.getDataString());

        // Other paths on the page's own site return false, so the WebView loads them itself and
        // the page stays open.
        assertFalse(follow(view, "https://m.example.com/other"));
        assertFalse(page.isFinishing());
        // another site opens in the browser, away from the page's WebViewFunc bridge
        assertTrue(follow(view, "https://elsewhere.example/page"));
        assertEquals("https://elsewhere.example/page", shadowOf(page).getNextStartedActivity().getDataString());
        // With close=1 the job link opens DetailActivity and also finishes the web page.
        assertTrue(follow(view, "https://m.jobhost.example/react/mvpjobinfo/3?close=1"));
        assertEquals(DetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
