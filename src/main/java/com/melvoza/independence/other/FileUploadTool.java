/*
 * Wraps the app's file traffic: uploading one file as a multipart POST, turning that upload into
 * an Rx stream that yields the stored file's key, and downloading an image into a private cache
 * for later reads. It also builds image URLs from a file key plus size parameters appended to
 * `CommonServer.FILE_URL`. `test` reaches the network through `upload`. The URL builders are
 * instance methods that use no instance state.
 */
package com.melvoza.independence.other;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teldezo.dlrbase.bean.KeyBean;
import com.teldezo.dlrbase.common.CommonServer;
import com.teldezo.dlrbase.request.FileProgress;
import com.teldezo.dlrbase.tools.file.SDCardHelper;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.base.HttpBaseHelper;
import com.melvoza.independence.base.MyCallback;
import com.melvoza.independence.base.MyRequst;
import com.melvoza.independence.base.MyResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

public class FileUploadTool extends HttpBaseHelper {


    /**
     * Sends the file under the multipart field "file" to the storage endpoint. The result goes
     * only to `myCallback`.
     */
    public static void upload(File file, Activity activity, MyCallback myCallback) {
        List<File> filePaths = new ArrayList<>();
        filePaths.add(file);

        new MyRequst("POST", CommonServer.BASE_URL + "/persistence/storage/put")
                .writeFile("file", filePaths)
                .fire(activity, myCallback);
    }

    /**
     * Emits a single true to each subscriber.
     */
    public static Observable<Boolean> rxQuery(String url, Activity activity) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                emitter.onNext(true);
            }
        });
    }


    /**
     * Each subscription starts its own upload. On success, the response JSON's "data" field is
     * parsed as a KeyBean and its key is emitted. On failure or a transport error, the subscriber
     * gets a generic exception instead. The work runs on the io scheduler and results are
     * delivered on the Android main thread.
     */
    public static Observable<String> test(final Activity activity, final File file, final FileProgress fileProgress) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                upload(file, activity, new MyCallback() {
                    @Override
                    public void onSuccess(MyResponse myResponse) throws Exception {
                        JSONObject data = JSONObject.parseObject(myResponse.getString());
                        KeyBean keyBean = JSON.parseObject(data.getString("data"), KeyBean.class);
                        e.onNext(keyBean.getKey());
                    }

                    @Override
                    public void onFail(MyResponse myResponse) {
                        e.onError(new Exception("exception"));
                    }

                    @Override
                    public void onError(Exception exception) {
                        e.onError(new Exception("exception"));
                    }

                    @Override
                    public void upProgress(long progress, long total, float pre, long networkSpeed) {
                        float show = pre == 1.0f ? pre : pre;
                        LogUtil.e("yjz", show == 1.0f ? "上传完成" : show + "%上传");
                        fileProgress.progress(show);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());


    }

    public interface LoadImgCallBack {
        void ImgSaveSuccess();
    }

    /**
     * Fetches the image with OkGo and saves it under `imgName`. The callback fires only if a
     * bitmap arrived and was saved. A null bitmap or a failed save ends silently, with no failure
     * callback.
     */
    public static void loadImg(String url, final String imgName, final Context context, final LoadImgCallBack imgCallBack) {
        LogUtil.e("yjz", "loadImg url:" + url);
        OkGo.get(url).execute(new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, Call call, Response response) {
                if (bitmap == null) {
                    return;
                }
                boolean isSave = SDCardHelper.saveBitmapToSDCardPrivateCacheDir(bitmap, imgName, context);
                if (isSave) {
                    LogUtil.e("yjz", "sdcard存储的名字：" + imgName);
                    imgCallBack.ImgSaveSuccess();
                }
            }
        });
    }

    public static Bitmap getLoadImgUrlBitmap(Context context, String imgName) {
        // Builds the path as the context's external cache directory plus "/" plus `imgName`.
        return SDCardHelper.loadBitmapFromSDCard(context.getExternalCacheDir().getPath() + "/" + imgName);
    }

    /**
     * A null key becomes empty and the key is lowercased; `pixels` is not used. Example: key
     * "AbC", 100 x 200 gives FILE_URL + "abc?imageView2/0/w/100/h/200".
     */
    public String getFileURL(String key, int width, int height, int... pixels) {
        key = key == null ? "" : key;
        return String.format(Locale.CHINA, CommonServer.FILE_URL + "%s?imageView2/0/w/%s/h/%s", key.toLowerCase(), String.valueOf(width), String.valueOf(height));
    }

    /**
     * Builds the same string as `getFileURL` for the same arguments.
     */
    public String getFile(String key, int width, int height, int... pixels) {
        key = key == null ? "" : key;
        return String.format(Locale.CHINA, CommonServer.FILE_URL + "%s?imageView2/0/w/%s/h/%s", key.toLowerCase(), String.valueOf(width), String.valueOf(height));
    }

    /**
     * Requests a thumbnail at width x height and then a centre crop to that size. Example: key
     * "k", 80 x 60 gives FILE_URL +
     * "k?imageMogr2/auto-orient/thumbnail/!80x60r/gravity/Center/crop/80x60".
     */
    public String getCenterCropFileURL(String key, int width, int height, int... pixels) {
        key = key == null ? "" : key;
        return String.format(Locale.CHINA, CommonServer.FILE_URL + "%s?imageMogr2/auto-orient/thumbnail/!%sx%sr/gravity/Center/crop/%sx%s", key.toLowerCase(), width, height, width, height);
    }


    /**
     * Returns null only when both sizes are below 1. Otherwise both are scaled by `pixels`, so 50
     * x 40 at 3 gives "…!150x120r/gravity/Center/crop/150x120".
     */
    private String getFilter(int thumbnailWidth, int thumbnailHeight, int pixels) {
        if (thumbnailWidth < 1 && thumbnailHeight < 1) {
            return null;
        }
        int width = thumbnailWidth * pixels;
        int height = thumbnailHeight * pixels;
        String filter = "imageMogr2/auto-orient/thumbnail/!" + width;
        filter += "x" + height + "r/gravity/Center/crop/" + width + "x" + height;
        return filter;
    }

}
