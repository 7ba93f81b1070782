/*
 * Receives YunBa push broadcasts, parses each message into a YuBaBean, passes it to the registered
 * Messager listeners and then posts a system notification. Listeners live in an instance list, so
 * they are reached only through the receiver instance they were added to with setMessager.
 * Registering a listener also queries YunBaSugarTool for its unread count and main-page data. A
 * listener gets a message only when the message type is in its messageType array.
 */
package com.melvoza.independence.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.msg.MainNewBean;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.yunba.YuBaBean;
import com.melvoza.independence.yunba.YuBaTitle;
import com.melvoza.independence.yunba.YunBaSugarTool;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.functions.Consumer;
import io.yunba.android.manager.YunBaManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收远程消息的广播
 */
public class ImReceiver extends BroadcastReceiver {
    public static final String TAG = "ImReceiver";
    /**
     * Dispatch follows registration order, and a listener added twice is called twice because the
     * list keeps duplicates.
     */
    private List<Messager> messagers = new ArrayList<>();

    /**
     * Returns false instead of throwing when building or posting fails; topic is only printed.
     * Tapping the notification fires a VIEW intent for the fixed URI, and the VdsAgent calls wrap
     * getActivity and notify with the same arguments.
     */
    public static boolean showNotifation(Context context, String topic, String message) {
        try {
            System.out.println("showNotifation:" + topic + message + "-------");
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.setData(Uri.parse("parttime://app.example/"));
            VdsAgent.onPendingIntentGetActivityShortBefore(context, 0, i, 0);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i, 0);
            VdsAgent.onPendingIntentGetActivityShortAfter(context, 0, i, 0, contentIntent);

            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.circle_default)
                    .setTicker("您有新短消息，请注意查收！")
                    .setContentTitle("独立日兼职")
                    .setContentText(message)
                    .setContentIntent(contentIntent)
                    .getNotification();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // The id is the low 32 bits of the current time in ms, so notifications posted in
            // different milliseconds do not replace each other, while two in the same millisecond
            // share an id and the later replaces the earlier.
            int icon = (int) System.currentTimeMillis();
            nm.notify(icon, notification);
            VdsAgent.onNotify(nm, icon, notification);
            return true;
        } catch (Exception e) {
            System.out.println("notifycation------error");
            return false;
        }
    }

    /**
     * Returns null, not an empty string, for a null or empty array. Each element is appended with
     * the token after it, then the trailing token is cut off: join(new Integer[]{1,2,3}, ",")
     * builds "1,2,3," and returns "1,2,3".
     */
    public static <T> String join(T[] list, String token) {
        if (list == null || list.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (T t : list) {
            sb.append(t).append(token);
        }
        sb.delete(sb.length() - token.length(), sb.length());//删除末尾的分割线
        return sb.toString();
    }

    /**
     * 这里就是消息
     */
    public interface Messager {
        void onMessage(YuBaBean cMessage);

        void onUnRead(int cMsg);

        /**
         * Besides filtering messages, the length acts as a switch: more than five entries enables
         * the unread and main-view queries, and exactly {8} suppresses the system notification.
         */
        int[] messageType();

        void findMainNewBean(MainNewBean mainNewBean);
    }

    public void setMessager(Context context, Messager messager) {
        messagers.add(messager);
        initMsg(context, messager);
    }

    private void initMsg(Context context, final Messager messager) {
        // Only listeners declaring more than five types get an unread count, and query errors are
        // swallowed. setMainView runs either way and repeats the same check itself.
        if (messager.messageType().length > 5)
        YunBaSugarTool.getUnreadMsg().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer cMsg) throws Exception {
                messager.onUnRead(cMsg);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        setMainView(context, messager);
    }

    private void setMainView(Context context, final Messager messager) {
        if (messager.messageType().length > 5)
            YunBaSugarTool.getCMainMsg(context).subscribe(new Consumer<MainNewBean>() {
                @Override
                public void accept(MainNewBean mainNewBean) throws Exception {
                    messager.findMainNewBean(mainNewBean);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
    }

    public void clearMessager(Messager messager) {
        messagers.remove(messager);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if ("io.yunba.android.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
            String topic = intent.getStringExtra("topic");
            String msg = intent.getStringExtra("message");
            LogUtil.e(TAG, "save:" + msg);
            // A null result means the payload could not be turned into a YuBaBean, and then
            // nothing is dispatched or notified.
            YuBaBean cMsg = YunBaSugarTool.saveCMsg(msg, context);
            if (cMsg == null) {
                LogUtil.e(TAG, "消息解析错误");
                return;
            }
            for (Messager messager : messagers) {
                int[] messageTypes = messager.messageType();
                for (int messageType : messageTypes) {
                    // The break means each listener gets the message at most once, even if its
                    // type array repeats the type.
                    if (messageType == cMsg.getType()) {
                        messager.onMessage(cMsg);
                        break;
                    }
                }
            }
            // Every listener's main-view data is queried again after dispatch, whatever the
            // message type.
            for (Messager messager:messagers) {
                setMainView(context,messager);
            }
            setNotifation(context, topic, msg);
        } else if ("io.yunba.android.PRESENCE_RECEIVED_ACTION".equals(intent.getAction())) {
            String topic = intent.getStringExtra("topic");
            String presence = intent.getStringExtra("message");

            LogUtil.d("DemoReceiver", "Received message presence: topic = " + topic + " message = " + presence);
        }
    }

    private void setNotifation(Context context, String topic, String msg) {
        boolean isSet = false;
        // 只监听类型 8 的 Messager 存在时不再弹出系统通知
        for (Messager messager : messagers) {
            int[] messageTypes = messager.messageType();
            // Suppression needs exactly one declared type equal to 8, so a listener with {8, 9}
            // does not suppress.
            if (messager.messageType().length == 1 && messageTypes[0] == 8) {
                isSet = true;
                break;
            }
        }
        if (!isSet)
            try {
                // The raw message is parsed again as YuBaTitle to take content.alert as the
                // notification text. A missing bean or content throws NullPointerException, which
                // is logged and drops the notification.
                HttpJsonBean yuBaTitle = new HttpJsonBean<>(msg, YuBaTitle.class);
                showNotifation(context, topic, ((YuBaTitle) yuBaTitle.getBean()).getContent().getAlert());
                LogUtil.e(TAG, "消息发送到通知栏");
            } catch (NullPointerException ignored) {
                LogUtil.e(TAG, "数据错误");
            }

    }

    /**
     * Reports the topic to YunBa with code 1000 when isRecieve is true and 1001 otherwise.
     */
    public void up(String topic, Context context, boolean isRecieve) {
        if (isRecieve)
            YunBaManager.report(context, "1000", topic);
        else YunBaManager.report(context, "1001", topic);
    }
}
