package com.melvoza.independence.yunba;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orm.SugarRecord;
import com.orm.util.NamingHelper;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.bean.msg.MainNewBean;
import com.teldezo.dlrbase.util.LogUtil;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Stores push messages (YuBaBean) in the Sugar database and answers the message screens' queries.
 * Queries run on the io scheduler and are observed on the main thread.
 */
public class YunBaSugarTool {

    private static final String TAG = "YunBaSugarTool";

    private static String table() {
        return NamingHelper.toSQLName(YuBaBean.class);
    }

    private static String column(String field) {
        return NamingHelper.toSQLNameDefault(field);
    }

    /**
     * Parses a received message ({"type", "from_id", "from_type", "time", "content": {...}}) and
     * stores it as unread for the current resume. Returns null when the text is not a JSON object.
     */
    public static YuBaBean saveCMsg(String msg, Context context) {
        try {
            JSONObject json = JSON.parseObject(msg);
            if (json == null) {
                return null;
            }
            YuBaBean bean = new YuBaBean();
            bean.setType(json.getIntValue("type"));
            bean.setFrom_id(json.getIntValue("from_id"));
            bean.setFrom_type(json.getIntValue("from_type"));
            Long time = json.getLong("time");
            bean.setTime(time == null ? System.currentTimeMillis() / 1000 : time);
            Object content = json.get("content");
            if (content instanceof String) {
                bean.setContent((String) content);
            } else if (content != null) {
                bean.setContent(JSON.toJSONString(content));
            }
            bean.isRead = YuBaBean.UNREAD;
            if (context != null) {
                bean.resume_id = ResumeBean.getResume(context).getId();
            }
            bean.save();
            return bean;
        } catch (Exception e) {
            LogUtil.e(TAG, "saveCMsg: " + e.getMessage());
            return null;
        }
    }

    /**
     * Number of unread messages.
     */
    public static Observable<Integer> getUnreadMsg() {
        return Observable.fromCallable(YunBaSugarTool::countUnread)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Marks every unread message of the given type as read; emits how many were unread.
     */
    public static Observable<Integer> read(final int type) {
        return Observable.fromCallable(() -> {
            String[] args = {String.valueOf(type), String.valueOf(YuBaBean.UNREAD)};
            int unread = (int) SugarRecord.count(YuBaBean.class,
                    column("type") + " = ? and " + column("isRead") + " = ?", args);
            SugarRecord.executeQuery("UPDATE " + table() + " SET " + column("isRead") + " = ? WHERE "
                            + column("type") + " = ? AND " + column("isRead") + " = ?",
                    String.valueOf(YuBaBean.READ), String.valueOf(type), String.valueOf(YuBaBean.UNREAD));
            return unread;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * What the main screen shows: the unread count and the newest message (its alert text and
     * time).
     */
    public static Observable<MainNewBean> getCMainMsg(Context context) {
        return Observable.fromCallable(() -> {
            MainNewBean bean = new MainNewBean();
            bean.unread = countUnread();
            List<YuBaBean> newest = SugarRecord.find(YuBaBean.class, null, null, null,
                    column("time") + " DESC, ID DESC", "1");
            if (newest != null && !newest.isEmpty()) {
                YuBaBean last = newest.get(0);
                bean.time = last.getTime();
                bean.content = alertOf(last.getContent());
            }
            return bean;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Removes every stored message (on log-out).
     */
    public static void deleteMsg() {
        try {
            SugarRecord.deleteAll(YuBaBean.class);
        } catch (Exception e) {
            LogUtil.e(TAG, "deleteMsg: " + e.getMessage());
        }
    }

    private static int countUnread() {
        return (int) SugarRecord.count(YuBaBean.class, column("isRead") + " = ?",
                new String[]{String.valueOf(YuBaBean.UNREAD)});
    }

    /**
     * The alert text of a stored content object, or the stored text itself when it is not one.
     */
    private static String alertOf(String content) {
        if (content == null) {
            return null;
        }
        try {
            JSONObject json = JSON.parseObject(content);
            if (json != null && json.getString("alert") != null) {
                return json.getString("alert");
            }
        } catch (Exception ignored) {
            // plain text content
        }
        return content;
    }
}
