/*
 * Sends the push library's message broadcast to the app and checks what its receiver does. A JSON
 * message is saved as one unread YuBaBean and raised as one notification whose tap resolves to the
 * launcher activity. Text that is not JSON adds neither a row nor a notification.
 */
package com.melvoza.independence.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.module.start.StartActivity;
import com.melvoza.independence.yunba.YuBaBean;
import com.orm.SugarRecord;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An IM push is stored as an unread message and shown as a notification. */
public class ImReceiverTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private void received(String message) {
        // Both messages in the test go through this one path: same action, the app's package as
        // category, and topic and raw message as extras. The always-true wait then lets the
        // receiver's queued work finish.
        Intent intent = new Intent("io.yunba.android.MESSAGE_RECEIVED_ACTION").addCategory(app.getPackageName());
        intent.putExtra("topic", "user_1001");
        intent.putExtra("message", message);
        app.sendBroadcast(intent);
        waitUntil(() -> true);
    }

    @Test
    public void aMessageIsStoredAndNotified() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        received("{\"type\":2,\"from_id\":5,\"from_type\":2,\"time\":1700000000,"
                + "\"content\":{\"alert\":\"您报名的餐厅服务员已被录用\",\"job_id\":1}}");

        // The stored type is 2, the value of the message's own type field.
        List<YuBaBean> stored = SugarRecord.listAll(YuBaBean.class);
        assertEquals(1, stored.size());
        assertEquals(2, stored.get(0).getType());
        assertEquals(YuBaBean.UNREAD, stored.get(0).isRead);

        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("独立日兼职", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("您报名的餐厅服务员已被录用", shadowOf(shown.get(0)).getContentText().toString());
        // The tap intent is taken from the notification's PendingIntent and resolved through the
        // package manager. The check therefore covers which activity the manifest matches to this
        // URI, not just a class named in the intent.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("parttime://app.example/", tap.getDataString());
        // a tap opens the launcher activity
        assertEquals(StartActivity.class.getName(),
                app.getPackageManager().resolveActivity(tap, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);

        // text that is no message is dropped
        received("not json");
        // Both counts stay at 1: the non-JSON broadcast adds neither a stored row nor a
        // notification.
        assertEquals(1, SugarRecord.listAll(YuBaBean.class).size());
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }
}
