package com.melvoza.independence.clean.update;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 更新包文件: the place UpdateService downloads the new APK to, on external storage under
 * "/Download/", named after the app. isCreateFileSucess tells whether the file could be made
 * (no mounted card, no file).
 */
public class FileUtil {

    public static boolean isCreateFileSucess;
    public static File updateDir = null;
    public static File updateFile = null;

    public static void createFile(String app_name) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            isCreateFileSucess = true;
            updateDir = new File(Environment.getExternalStorageDirectory() + "/Download/");
            updateFile = new File(updateDir + "/" + app_name + ".apk");
            if (!updateDir.exists()) {
                updateDir.mkdirs();
            }
            if (!updateFile.exists()) {
                try {
                    updateFile.createNewFile();
                } catch (IOException e) {
                    isCreateFileSucess = false;
                    e.printStackTrace();
                }
            }
        } else {
            isCreateFileSucess = false;
        }
    }
}
