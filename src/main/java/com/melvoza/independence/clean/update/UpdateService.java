/*
 * Downloads an update package in the background, shows its progress in a custom notification, and
 * then lets the user open the installer from that notification. onStartCommand reads the app name
 * and URL, prepares the target file through FileUtil, builds the notification and starts a
 * DownLoadThread. The thread writes the response to FileUtil.updateFile, refreshes the
 * notification every few percent, and reports success or failure to the handler as a Message. The
 * handler finishes the notification and stops the service. The notification, its RemoteViews and
 * the manager are shared by the thread and the handler, so createNotification must run before the
 * thread starts.
 */
package com.melvoza.independence.clean.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.melvoza.independence.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

    private NotificationManager notificationManager;
    private Notification notification;
    private Intent updateIntent;
    private PendingIntent pendingIntent;
    /**
     * Static, so it is shared by all instances; the download thread reads it after onStartCommand
     * sets it.
     */
    private static String down_url;

    private static final int DOWN_ERROR = 0;
    private static final int DOWN_OK = 1;
    /**
     * Ten seconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 10 * 1000;// 超时



    public static final String Install_Apk="Install_Apk";
    /**
     * Percent step between notification updates in downloadUpdateFile.
     */
    private static final int down_step_custom = 3;

    private RemoteViews contentView;
    private String app_name;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        // A null intent reaches here when the system restarts the service. With no URL there is
        // nothing to download, so only this start is stopped and no restart is requested.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        app_name=intent.getStringExtra("Key_App_Name");
        down_url=intent.getStringExtra("Key_Down_Url");
        // The flag checked next is read after this call, and so is FileUtil.updateFile, the
        // download target.
        FileUtil.createFile(app_name);
        if (FileUtil.isCreateFileSucess == true) {
            // The notification must exist before the thread starts, because the download loop
            // updates contentView and notificationManager.
            createNotification();
            createThread();
        } else {
            // When file creation fails, a short toast is shown and the service stops without
            // downloading.
            Toast toast = Toast.makeText(this, R.string.insert_card, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }


    private void installApk() {
        // Content URI for the downloaded file under the authority "<package>.fileProvider".
        Uri apkuri= FileProvider.getUriForFile(this,getApplicationContext().getPackageName()+".fileProvider",FileUtil.updateFile);
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from a service context rather than from an
        // activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(apkuri, "application/vnd.android.package-archive");
        startActivity(i);

    }

    private class DownLoadThread extends Thread {//创建 下载线程
        public void run() {
            // A new Message per run; it is sent only when the download returns a positive size or
            // throws.
            Message message = new Message();
            try {
                long downloadSize = downloadUpdateFile(down_url, FileUtil.updateFile.toString());
                if (downloadSize > 0) {
                    // 下载成功
                    message.what = DOWN_OK;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.what = DOWN_ERROR;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Created while the service is constructed, so its messages are handled on that thread's
     * looper rather than on the download thread.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_ERROR:
                    //下载apk失败
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    // Reusing the layout id as the notification id replaces the progress
                    // notification instead of adding a second one.
                    notificationManager.notify(R.layout.notification_item,notification);
                    VdsAgent.onNotify(notificationManager, R.layout.notification_item, notification);
                    stopSelf();
                    break;
                case DOWN_OK:
                    Uri apkuri= FileProvider.getUriForFile(UpdateService.this,getApplicationContext().getPackageName()+".fileProvider",FileUtil.updateFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Lets the installer read the FileProvider URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkuri, "application/vnd.android.package-archive");

                    VdsAgent.onPendingIntentGetActivityShortBefore(UpdateService.this, 0, intent, 0);
                    // Tapping the finished notification opens the installer, and auto-cancel
                    // removes the notification after the tap.
                    pendingIntent = PendingIntent.getActivity(UpdateService.this,0,intent,0);
                    VdsAgent.onPendingIntentGetActivityShortAfter(UpdateService.this, 0, intent, 0, pendingIntent);
                    notification.contentIntent = pendingIntent;
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(R.layout.notification_item,notification);
                    VdsAgent.onNotify(notificationManager, R.layout.notification_item, notification);
                    stopSelf();//停掉服务自身

                    break;


            }
        }

    };

    public void createThread() {
        new DownLoadThread().start();
    }

    public void createNotification() {
        int icon = R.drawable.versionlogo;
        CharSequence tickerText = "示例应用" + getString(R.string.is_downing);
        long when = System.currentTimeMillis();
        notification = new Notification(icon, tickerText, when);
        // Ongoing, so it can't be swiped away while the download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
        contentView.setTextViewText(R.id.notificationTitle, getString(R.string.is_downing) + ":示例应用");
        contentView.setTextViewText(R.id.notificationPercent, "0%");
        // The progress bar starts at 0 out of 100.
        contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notification.contentView = contentView;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(R.layout.notification_item, notification);
        VdsAgent.onNotify(notificationManager, R.layout.notification_item, notification);

    }


    public long downloadUpdateFile(String downloadUrl, String saveFile)
            throws Exception {
        int downloadCount = 0;
        long totalSize = 0;
        int updateTotalSize = 0;
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        OutputStream os = null;
        URL url = new URL(downloadUrl);
        httpConnection = (HttpURLConnection) url
                .openConnection();
        try {
        httpConnection.setConnectTimeout(TIMEOUT);
        httpConnection.setReadTimeout(TIMEOUT);
        // Total size in bytes from the response header, used as the divisor for the percent.
        updateTotalSize =httpConnection.getContentLength();
        // A 404 response throws before any file is written, and DownLoadThread turns the exception
        // into DOWN_ERROR.
        if (httpConnection.getResponseCode() == 404) {
            throw new Exception("fail!");
        }
        is = httpConnection.getInputStream();
        // false overwrites any earlier file rather than appending to it.
        os = new FileOutputStream(saveFile, false);
        byte buffer[] = new byte[1024];
        int readsize = 0;
        while ((readsize = is.read(buffer)) != -1) {
            os.write(buffer, 0, readsize);
            totalSize += readsize;
            // 为了防止频繁的通知导致应用吃紧，百分比增加3才通知一次
            if ((downloadCount == 0)
                    || (int) (totalSize * 100 / updateTotalSize) - 3 >= downloadCount) {

                downloadCount += down_step_custom;
                // 更新notification中的text文本
                contentView.setTextViewText(R.id.notificationPercent, downloadCount + "%");
                contentView.setProgressBar(R.id.notificationProgress, 100, downloadCount,
                        false);
                notification.contentView = contentView;
                notificationManager.notify(R.layout.notification_item, notification);
                VdsAgent.onNotify(notificationManager, R.layout.notification_item, notification);
            }
        }
        } finally {
            // Runs on both success and failure, releasing the connection and both streams before
            // the result or the exception leaves.
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
        // Bytes actually written; DownLoadThread treats only a positive value as success.
        return totalSize;

    }
}
