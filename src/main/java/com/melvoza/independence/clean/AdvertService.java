/*
 * Background worker that downloads each advert image AdvertManage reports as missing and records
 * every successful download in the database. It then has AdvertManage remove the rows and cached
 * files for images no longer referenced by the adverts.
 */
package com.melvoza.independence.clean;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.clean.adverts.AdvertImg;
import com.melvoza.independence.clean.adverts.AdvertManage;
import com.melvoza.independence.other.FileUploadTool;

import java.util.List;

public class AdvertService extends IntentService {

    public static final String TAG = "AdvertService";

    FileUploadTool fileUploadTool = new FileUploadTool();

    public AdvertService() {
        super("AdvertService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        List<String> loadImgs = AdvertManage.getInstance().getLoadImgs();
        if (loadImgs == null) {
            return;
        }

        for (String loadImg : loadImgs) {
            save(loadImg);
        }
        // Runs right after the download calls are issued, and relies on AdvertManage.init having
        // set a context.
        AdvertManage.getInstance().cleanInvalidAdBeans();
    }

    private void save(String loadImg) {
        if (getApplicationContext() != null) {
            // The AdvertImg row is saved only inside the success callback, so a failed download
            // leaves the name pending for the next run.
            FileUploadTool.loadImg(fileUploadTool.getFileURL(loadImg, 0, 0), loadImg, getApplicationContext(), () -> {
                LogUtil.e(TAG, "下载成功");
                AdvertImg advertImg = new AdvertImg();
                advertImg.photo = loadImg;
                advertImg.save();
            });
        }
    }
}
