/*
 * Wraps the share library's ShareAction in three paths. openBoardAndShare shows a platform board
 * and shares the given media, openBoard shows the board but hands the tapped platform to a
 * listener, and share sends straight to one platform. Both board paths fall back to
 * SHARE_MEDIA_DATA when no list is given and style the board through getShareBoardConfig.
 * bmpToByteArray and buildTransaction are standalone helpers.
 */
package com.melvoza.independence.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.ByteArrayOutputStream;

public class ShareUtil {
    /**
     * Default board list, used whenever the cover argument is null or empty.
     */
    private static final SHARE_MEDIA[] SHARE_MEDIA_DATA = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
    };

    public final static String WXMINI_MAIN = "gh_87b85353c281";
    public final static String WXMINI_MVP = "gh_f101fd09d3cb";


    /**
     * 弹出面板分享
     * 默认显示分享列表：微信好友、朋友圈、QQ 好友、QQ 空间
     *
     * @param act        当前Activity
     * @param mediaCover 分享媒体（可使用UMediaObject类）
     */
    public static void openBoardAndShare(Activity act, BaseMediaObject mediaCover) {
        openBoardAndShare(act, null, mediaCover);
    }

    /**
     * 弹出面板分享
     * 分享列表自定义
     *
     * @param act        当前Activity
     * @param cover      自定义分享列表
     * @param mediaCover 分享媒体（可使用UMediaObject类）
     */
    public static void openBoardAndShare(Activity act, SHARE_MEDIA[] cover, BaseMediaObject mediaCover) {
        // The listener from getShareListener ignores every callback, so share outcomes are not
        // reported to the caller.
        ShareAction action = new ShareAction(act)
                .setDisplayList((cover != null && cover.length > 0 ? cover : SHARE_MEDIA_DATA))
                .setCallback(getShareListener(act));

        // withMedia is overloaded per media type, so the object is cast to its concrete class; a
        // null or any other subtype adds no media and the board still opens.
        if (mediaCover instanceof UMImage) {
            action.withMedia((UMImage) mediaCover);
        } else if (mediaCover instanceof UMWeb) {
            action.withMedia((UMWeb) mediaCover);
        } else if (mediaCover instanceof UMMin) {
            action.withMedia((UMMin) mediaCover);
        } else if (mediaCover instanceof UMusic) {
            action.withMedia((UMusic) mediaCover);
        } else if (mediaCover instanceof UMVideo) {
            action.withMedia((UMVideo) mediaCover);
        }
        action.open(getShareBoardConfig());
    }


    /**
     * 弹出面板分享
     * 默认显示分享列表：微信好友、朋友圈、QQ 好友、QQ 空间
     *
     * @param act      当前Activity
     * @param listener 监听器
     */
    public static void openBoard(Activity act, ShareBoardlistener listener) {
        openBoard(act, null, listener);
    }

    /**
     * 弹出面板分享
     * 自定义分享列表
     *
     * @param act      当前Activity
     * @param cover    自定义分享列表
     * @param listener 监听器
     */
    public static void openBoard(Activity act, SHARE_MEDIA[] cover, ShareBoardlistener listener) {
        ShareAction action = new ShareAction(act);
        action.setDisplayList((cover != null && cover.length > 0 ? cover : SHARE_MEDIA_DATA));
        // No media is attached here; the listener receives the tapped platform and must build and
        // send the share itself.
        action.setShareboardclickCallback(listener);
        action.open(getShareBoardConfig());
    }


    /**
     * 分享
     *
     * @param act        当前Activity
     * @param mediaCover 分享媒体
     * @param type       分享平台
     */
    public static void share(Activity act, BaseMediaObject mediaCover, SHARE_MEDIA type) {
        ShareAction action = new ShareAction(act);
        // Skips the board and sends to the given platform at once, with the same silent callback
        // as the board path.
        action.setPlatform(type);
        action.setCallback(getShareListener(act));
        // Same type dispatch as openBoardAndShare; unmatched media leaves the action without
        // content.
        if (mediaCover instanceof UMImage) {
            action.withMedia((UMImage) mediaCover);
        } else if (mediaCover instanceof UMWeb) {
            action.withMedia((UMWeb) mediaCover);
        } else if (mediaCover instanceof UMMin) {
            action.withMedia((UMMin) mediaCover);
        } else if (mediaCover instanceof UMusic) {
            action.withMedia((UMusic) mediaCover);
        } else if (mediaCover instanceof UMVideo) {
            action.withMedia((UMVideo) mediaCover);
        }
        action.share();
    }


    private static ShareBoardConfig getShareBoardConfig() {
        // Board styling shared by both board paths: white background, empty title, no indicator
        // and a cancel button labelled 取消.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardBackgroundColor(Color.WHITE)
                .setTitleText("")
                .setIndicatorVisibility(false)
                .setCancelButtonText("取消");
        return config;
    }

    private static UMShareListener getShareListener(final Context context) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
            }

            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
            }
        };
    }

    /**
     * bitmap生成PNG格式的byte[]
     *
     * @param bmp         图片
     * @param needRecycle 是否回收
     * @return 转换好的byte数组
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes after compress has written the bytes; once recycled the caller must not
        // draw or reuse bmp.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream does nothing, and the bytes were already copied out
            // above.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 构造一个用于请求的唯一标识
     * @param type 前缀，为null时只用当前时间戳
     * @return 前缀加当前时间戳
     */
    public static String buildTransaction(final String type) {
        // Example: type "img" at millisecond 12345 gives "img12345"; two calls in the same
        // millisecond with the same prefix return equal strings.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Board click listener for openBoard that hands the chosen platform to onSelect.
     */
    public static abstract class OnShareSelectCallback implements ShareBoardlistener {
        /**
         * Subclasses implement only onSelect, which receives the board's arguments unchanged.
         */
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia) {
            onSelect(snsPlatform, shareMedia);
        }

        public abstract void onSelect(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia);
    }
}
