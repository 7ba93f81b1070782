/*
 * Drives the object a WebActivity registers on its WebView under the name WebViewFunc, calling its
 * methods from Java the way the page's script would. A single page serves the whole test, so the
 * steps must stay in order. The token is read while logged out, then clearToken leads to log-in,
 * the token is read again, and back() closes the page last.
 */
package com.melvoza.independence.web;

import android.content.Intent;
import android.widget.TextView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.home.screen.ScreenActivity;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.work.general.DetailActivity;
import com.melvoza.independence.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's calls to the app through its WebViewFunc bridge. */
public class JavascriptInterfaceTest extends AppTestBase {

    @Test
    public void thePageOpensJobsAndListsAndReadsTheToken() {
        WebActivity page = WebActivityTest.openPage("活动", "https://m.example.com/act/2");
        // Robolectric's WebView shadow keeps every object added with addJavascriptInterface and
        // looks each one up by the name it was added under.
        JavascriptInterface bridge = (JavascriptInterface) shadowOf(WebActivityTest.webView(page)).getJavascriptInterface("WebViewFunc");
        assertEquals("3.8.8", bridge.getNativeVersion());

        bridge.jobDetails(1);
        Intent job = shadowOf(page).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), job.getComponent().getClassName());
        // Building DetailActivity from the started intent checks that job id 1 loads a real job,
        // because its title must come back from the server.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, job).setup().get();
        waitUntil(() -> texts(detail).contains("餐厅服务员（周末）"));

        bridge.jobScreen(1, "餐饮");
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(ScreenActivity.class.getName(), list.getComponent().getClassName());
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, list).setup().get();
        // The list screen's title is expected to be the passed type name followed by a fixed
        // suffix.
        assertEquals("餐饮兼职", ((TextView) screen.findViewById(R.id.title_txt_id)).getText().toString());

        // logged out the page gets an empty token; clearToken sends the user to log in
        bridge.getNativeToken("onToken");
        waitUntil(() -> true);
        // The bridge answers by loading a javascript: URL that calls the named callback with the
        // token in quotes. While logged out, the quotes hold an empty string.
        assertEquals("javascript:onToken('');", shadowOf(WebActivityTest.webView(page)).getLastLoadedUrl());
        bridge.clearToken();
        waitUntil(() -> true);
        Intent toLogin = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Logs in on the screen that clearToken opened, so the second token read finds a stored
        // token.
        WebSteps.logIn(server, toLogin, "13800000001");

        bridge.getNativeToken("onToken");
        waitUntil(() -> true);
        String token = PreferencesUtils.getString("token");
        // The token that PreferencesUtils holds after log-in is the one the page must receive.
        assertFalse(token.isEmpty());
        assertEquals("javascript:onToken('" + token + "');", shadowOf(WebActivityTest.webView(page)).getLastLoadedUrl());

        bridge.back();
        waitUntil(() -> true);
        // isFinishing is true once finish() has been called, which shows that back() ended the
        // page's activity.
        assertTrue(page.isFinishing());
    }
}
