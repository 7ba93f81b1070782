package com.melvoza.independence.jpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.teldezo.dlrbase.util.LogUtil;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * Runs the tag and alias operations for JPush. Each request carries a sequence number
 * (TagAliasOperatorHelper.sequence++) and a TagAliasBean saying what to do:
 * action 1 adds tags, 2 sets (tags or the alias), 3 deletes (tags or the alias), 4 cleans all
 * tags, 5 only reports the current ones. JPush replaces the whole tag set of a device at once, so
 * the helper keeps the device's tag set and sends the result of each change; the set is stored
 * once JPush accepts it. A request that fails because of a timeout or a busy server is sent again
 * once, a minute later.
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "TagAliasOperatorHelper";

    public static int sequence = 1;

    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;

    /** JPush result codes: success, timeout, server busy. */
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_TIMEOUT = 6002;
    private static final int CODE_BUSY = 6014;

    private static final long RETRY_DELAY = 60 * 1000;

    private static final String PREFS = "jpush_tag_alias";
    private static final String KEY_TAGS = "tags";

    private static volatile TagAliasOperatorHelper mInstance;

    private final SparseArray<TagAliasBean> pending = new SparseArray<>();
    private final Set<Integer> retried = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The tag set last sent; a call that follows another starts from it, not from the stored one. */
    private Set<String> sentTags;

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    public TagAliasBean get(int sequence) {
        return pending.get(sequence);
    }

    public void handleAction(Context context, final int sequence, final TagAliasBean tagAliasBean) {
        if (context == null || tagAliasBean == null) {
            LogUtil.e(TAG, "handleAction: no context or bean");
            return;
        }
        final Context appContext = context.getApplicationContext();
        pending.put(sequence, tagAliasBean);
        if (tagAliasBean.isAliasAction) {
            handleAlias(appContext, sequence, tagAliasBean);
        } else {
            handleTags(appContext, sequence, tagAliasBean);
        }
    }

    private void handleAlias(final Context context, final int sequence, final TagAliasBean bean) {
        final String alias;
        switch (bean.action) {
            case ACTION_SET:
                if (ExampleUtil.isEmpty(bean.alias)) {
                    LogUtil.e(TAG, "alias is empty, sequence " + sequence);
                    pending.remove(sequence);
                    return;
                }
                alias = bean.alias;
                break;
            case ACTION_DELETE:
            case ACTION_CLEAN:
                // JPush drops the alias when it is set to an empty string.
                alias = "";
                break;
            case ACTION_GET:
                LogUtil.i(TAG, "alias: " + JPushInterface.getAlias(context));
                pending.remove(sequence);
                return;
            default:
                LogUtil.e(TAG, "unsupported alias action " + bean.action);
                pending.remove(sequence);
                return;
        }
        JPushInterface.setAlias(context, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                onResult(context, sequence, bean, code, null);
            }
        });
    }

    private void handleTags(final Context context, final int sequence, final TagAliasBean bean) {
        final Set<String> tags = new HashSet<>(sentTags != null ? sentTags : getTags(context));
        switch (bean.action) {
            case ACTION_ADD:
                if (bean.tags == null || bean.tags.isEmpty()) {
                    pending.remove(sequence);
                    return;
                }
                tags.addAll(bean.tags);
                break;
            case ACTION_SET:
                tags.clear();
                if (bean.tags != null) {
                    tags.addAll(bean.tags);
                }
                break;
            case ACTION_DELETE:
                if (bean.tags == null || bean.tags.isEmpty()) {
                    pending.remove(sequence);
                    return;
                }
                tags.removeAll(bean.tags);
                break;
            case ACTION_CLEAN:
                tags.clear();
                break;
            case ACTION_GET:
                LogUtil.i(TAG, "tags: " + tags);
                pending.remove(sequence);
                return;
            default:
                LogUtil.e(TAG, "unsupported tag action " + bean.action);
                pending.remove(sequence);
                return;
        }
        sentTags = tags;
        JPushInterface.setTags(context, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                onResult(context, sequence, bean, code, tags);
            }
        });
    }

    /**
     * Stores an accepted tag set and forgets the request, or sends it once more after a timeout or
     * a busy answer.
     */
    private void onResult(final Context context, final int sequence, final TagAliasBean bean, int code, Set<String> tags) {
        if (code == CODE_SUCCESS) {
            LogUtil.i(TAG, "action " + bean.action + " done, sequence " + sequence);
            if (tags != null) {
                saveTags(context, tags);
            }
            pending.remove(sequence);
            retried.remove(sequence);
            return;
        }
        LogUtil.e(TAG, "action " + bean.action + " failed with " + code + ", sequence " + sequence);
        if ((code == CODE_TIMEOUT || code == CODE_BUSY) && !retried.contains(sequence)) {
            retried.add(sequence);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ExampleUtil.isConnected(context)) {
                        handleAction(context, sequence, bean);
                    } else {
                        pending.remove(sequence);
                        retried.remove(sequence);
                    }
                }
            }, RETRY_DELAY);
        } else {
            if (tags != null && sentTags == tags) {
                sentTags = null;
            }
            pending.remove(sequence);
            retried.remove(sequence);
        }
    }

    private Set<String> getTags(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return new HashSet<>(sp.getStringSet(KEY_TAGS, new HashSet<String>()));
    }

    private void saveTags(Context context, Set<String> tags) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putStringSet(KEY_TAGS, new HashSet<>(tags)).apply();
    }

    /**
     * One tag or alias request.
     */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{action=" + action + ", tags=" + tags + ", alias='" + alias + "', isAliasAction=" + isAliasAction + "}";
        }
    }
}
