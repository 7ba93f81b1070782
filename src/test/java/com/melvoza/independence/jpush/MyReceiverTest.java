/*
 * Sends JPush's notification-opened broadcast to the app and checks which activities `MyReceiver`
 * starts from the payload in the extra. A view code opens its screen over the main screen when
 * logged in. A URL opens a web page, and a custom-scheme link goes to the start screen with the
 * link as its path. A payload with neither opens only the main screen.
 */
package com.melvoza.independence.jpush;

import android.app.Application;
import android.content.Intent;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.module.collection.CollectionActivity;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.start.StartActivity;
import com.melvoza.independence.module.work.general.DetailActivity;
import com.melvoza.independence.web.WebActivity;
import com.melvoza.independence.web.WebSteps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A tapped push notification opens the screen its payload names. */
public class MyReceiverTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** JPush reports the user opened a notification with this extra. */
    private void opened(String extra) {
        // The category is the app's package name, matching what the receiver is registered for, so
        // the broadcast reaches it.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName());
        push.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        push.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(push);
        // The condition is already true; the call is made only so the broadcast is handled before
        // the started activities are read.
        waitUntil(() -> true);
    }

    /**
     * Each call takes the next started activity from the application's shadow and fails unless it
     * is the given screen.
     */
    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void viewCodesOpenTheirScreensAfterLogIn() {
        WebSteps.logIn(server, "13800000001");

        // Here `parameters` is a JSON string holding an empty object, not a nested object.
        opened("{\"view\":\"7\",\"parameters\":\"{}\",\"type\":\"1\"}");
        // the push's screen is opened last, over the main screen (the shadow hands the last one first)
        Intent collections = next(CollectionActivity.class);
        Intent main = next(MainActivity.class);
        // The main screen gets the raw payload in the same extra key.
        assertEquals("{\"view\":\"7\",\"parameters\":\"{}\",\"type\":\"1\"}", main.getStringExtra("cn.jpush.android.EXTRA"));
        // Requests are cleared so that the wait below can only match the collection screen's own
        // load.
        server.clearRequests();
        Robolectric.buildActivity(CollectionActivity.class, collections).setup();
        waitForReply(server, "POST /api/c/job/collections 200");

        // Here `parameters` is a nested object: `job_id` 2 becomes the string extra "2", while
        // `city_id` stays an int.
        opened("{\"view\":\"12\",\"parameters\":{\"job_id\":2,\"city_id\":110100}}");
        Intent job = next(DetailActivity.class);
        next(MainActivity.class);
        assertEquals("2", job.getStringExtra("jobId"));
        assertEquals(110100, job.getIntExtra("cityId", 0));
    }

    @Test
    public void urlsOpenThePageOrTheRouteAndAnEmptyPushTheMainScreen() {
        opened("{\"content\":{\"url\":\"https://m.example.com/news/1\",\"alert\":\"新活动\"}}");
        assertEquals("https://m.example.com/news/1", next(WebActivity.class).getStringExtra("url"));
        // A web payload starts only the web page, with no main screen behind it.
        assertNull(shadowOf(app).getNextStartedActivity());

        opened("{\"url\":\"dlrc://jobdetail?jobId=3\"}");
        assertEquals("dlrc://jobdetail?jobId=3", next(StartActivity.class).getStringExtra("path"));

        opened("{\"from_id\":\"1\"}");
        // A payload with no view code or URL falls back to the main screen.
        next(MainActivity.class);
    }

    @Test
    public void parametersWithAViewCodeOfNoScreenOpenTheMainScreen() {
        // `parameters` without a view code names no screen, so only the main screen opens.
        opened("{\"parameters\":\"{}\"}");
        next(MainActivity.class);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
