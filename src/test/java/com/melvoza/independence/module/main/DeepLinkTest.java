package com.melvoza.independence.module.main;

import android.content.Intent;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.message.NewsFragment;
import com.melvoza.independence.web.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/** The app opened with a `path` (push, web link, server action) lands on its screen. */
public class DeepLinkTest extends AppTestBase {

    @Test
    public void routesDlrcLinks() {
        // a dlrc:// route to a tab of the main screen, with its zero-based index
        MainActivity main = launch("dlrc://tabbar?index=2");
        waitUntil(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        MainActivity tab = (MainActivity) AppFlow.next(main);
        assertEquals(NewsFragment.class, MainActivityTest.shown(tab).getClass());
        // a plain dlrc:// route
        assertEquals(LoginActivity.class.getName(), opened(launch("dlrc://login")).getComponent().getClassName());
    }

    @Test
    public void webLinksFallBackToTheWebScreenOrTheirEmbeddedRoute() {
        Intent web = opened(launch("https://m.example.com/page?id=7"));
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.example.com/page?id=7", web.getStringExtra("url"));
        // a web link that carries a dlrc:// route (encoded) opens that route
        Intent embedded = opened(launch("https://m.example.com/open?to=dlrc%3A%2F%2Flogin"));
        assertEquals(LoginActivity.class.getName(), embedded.getComponent().getClassName());
    }

    /** Starts the app with the path, as a push or link does, and returns the main screen. */
    private MainActivity launch(String path) {
        return AppFlow.startApp(new Intent(RuntimeEnvironment.getApplication(), com.melvoza.independence.module.start.StartActivity.class)
                .putExtra("path", path));
    }

    /** The screen the main screen opened for its path (routed once the home tab is up). */
    private static Intent opened(MainActivity main) {
        waitUntil(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        return Shadows.shadowOf(main).getNextStartedActivity();
    }
}
