/*
 * Checks the forced-update flow against the test server. A version reply with the update flag
 * makes the main screen show a prompt that cannot be dismissed, and its positive button opens the
 * package URL in a browser. `UpdateService` downloads the package to external storage and then
 * posts a notification whose tap installs it. The service test relies on its order of steps: first
 * a run with no storage, then a run with mounted storage and an emptied `FileProvider` cache.
 */
package com.melvoza.independence.clean.update;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.web.WebSteps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server forces an update (code 600) and the new package is downloaded. */
public class UpdateTest extends AppTestBase {

    @Test
    public void aReplyWithCode600ShowsTheUpdatePrompt() {
        // The URL is built from the server's base address so that it can be compared exactly with
        // the data of the browser intent.
        String apk = server.baseUrl() + "/download/app.apk";
        server.setForceUpdate(apk);
        MainActivity main = WebSteps.mainScreen();
        // The version reply is handled asynchronously, so this polls until the latest dialog is an
        // `AlertDialog` and is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，请更新后使用", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // Activities started earlier by the main screen are dropped, so the next started activity
        // read below is the one from the button click.
        shadowOf(main).clearNextStartedActivities();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(apk, browser.getDataString());
        // the prompt cannot be put away: it stays until the app is updated
        assertTrue(prompt.isShowing());
        // A cancelable dialog would close on back, so still showing here proves the prompt is not
        // cancelable.
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());
    }

    @Test
    public void theServiceDownloadsThePackageAndOffersToInstallIt() throws Exception {
        // The app name becomes the file name (`independence.apk` below) and the URL is what the
        // service downloads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class)
                .putExtra("Key_App_Name", "independence").putExtra("Key_Down_Url", server.baseUrl() + "/download/app.apk");
        // without a card to save to, it only says so
        ServiceController<UpdateService> noCard = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        assertEquals("请插入SD卡", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(noCard.get()).isStoppedBySelf());

        // Once storage reports `MEDIA_MOUNTED`, the service goes past its card check and starts
        // the download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the roots it resolved in a static cache, filled for the first test of
        // this JVM (in its own temporary storage); a new app process starts without it
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The progress notification is looked up by the layout resource id, which the service uses
        // as its notification id.
        assertNotNull(shadowOf(nm).getNotification(R.layout.notification_item));

        // The download runs off the main thread, and the service stops itself only when it has
        // finished.
        waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        // The server logs each request as method, path and status.
        assertTrue(server.requests().contains("GET /download/app.apk 200"));
        // `FileUtil.updateFile` is the static field that holds the file the service wrote.
        File apk = FileUtil.updateFile;
        assertEquals("independence.apk", apk.getName());
        // Opening the file as a zip and finding `release.json` shows that the whole package was
        // saved, not an error body.
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("release.json"));
        }
        // The same id is reused, so this reads the finished notification that replaced the
        // progress one.
        Notification done = shadowOf(nm).getNotification(R.layout.notification_item);
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A `content` scheme shows the install URI comes from `FileProvider` rather than a file
        // path.
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void aRestartWithoutItsIntentStopsTheService() {
        // after killing a started service, Android may start it again with no intent
        ServiceController<UpdateService> restarted = Robolectric.buildService(UpdateService.class).create();
        // `onStartCommand` is called directly with a null intent and start id 2, because the
        // controller's `startCommand` would pass an intent of its own.
        restarted.get().onStartCommand(null, 0, 2);
        assertTrue(shadowOf(restarted.get()).isStoppedBySelf());
    }
}
