/*
 * Uploads local image files one by one through FileUploadTool.test and reports to an UploadPicture
 * callback. Each path becomes an RxFile and each file gets its own subscription. Progress values
 * are multiplied by 100 before setProgress, and each success passes the returned string to setUrl.
 * The two overloads differ in how a failed upload is reported.
 */
package com.melvoza.independence.util;

import android.app.Activity;

import com.teldezo.dlrbase.bean.RxFile;
import com.melvoza.independence.interfaces.UploadPicture;
import com.melvoza.independence.interfaces.UploadPictureError;
import com.melvoza.independence.other.FileUploadTool;

import io.reactivex.Observable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyPictureUpload {

    public static void pictureUpload(Activity activity, List<String> urllist, UploadPicture uploadPicture){
        final WeakReference<Activity> actRef = new WeakReference<>(activity);
        final Activity act = actRef.get();
        ArrayList<RxFile> arrayList = new ArrayList<>();
        //上传多个
        for (int i = 0; i < urllist.size(); i++) {
            // Every entry of urllist is treated as a local file path.
            File file = new File(urllist.get(i));
            RxFile rxFile = new RxFile();
            rxFile.file = file;
            arrayList.add(rxFile);
        }
        ArrayList<RxFile> objects = new ArrayList<>();
        for (final RxFile temp : arrayList) {
                FileUploadTool.test(act, temp.file,
                        progress -> {
                            uploadPicture.setProgress(progress*100);
                        }
                ).subscribe(
                        success -> {
                            // setUrl receives only the returned string, with no index for the file
                            // it came from.
                            uploadPicture.setUrl(success);
                        },
                        error -> {
                            // A failure is reported through setUrl as the literal "error!!!", so
                            // callers must compare the url against it to tell failure from
                            // success.
                            uploadPicture.setUrl("error!!!");
                        }
                );
            }

        Observable.fromIterable(objects)
                .map(
                        temp -> FileUploadTool.test(act, temp.file, temp)
                )
        ;
    }
    public static void pictureUpload(Activity activity, ArrayList<String> urllist, UploadPicture uploadPicture, UploadPictureError uploadPictureError){
        ArrayList<RxFile> arrayList = new ArrayList<>();

        //上传多个
        for (int i = 0; i < urllist.size(); i++) {
            File file = new File(urllist.get(i));
            RxFile rxFile = new RxFile();
            rxFile.file = file;
            arrayList.add(rxFile);
        }
        for (RxFile temp : arrayList) {
            FileUploadTool.test(activity, temp.file,
                    progress -> {
                        uploadPicture.setProgress(progress*100);
                    }
            ).subscribe(
                    success -> {
                        uploadPicture.setUrl(success);
                    },
                    error -> {
                        // This overload reports failures through the separate UploadPictureError
                        // callback instead of setUrl.
                        uploadPictureError.error();
                    }
            );
        }
    }
}
