// Stand-in for the old Blankj utilcode library (com.blankj.utilcode.utils.FileUtils), which no registry serves.
package com.blankj.utilcode.utils;

import java.io.File;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes the directory with everything in it. A missing path counts as deleted; a path that is
     * a plain file is not a directory and gives false.
     */
    public static boolean deleteDir(String dirPath) {
        if (dirPath == null || dirPath.trim().length() == 0) return false;
        return deleteDir(new File(dirPath));
    }

    public static boolean deleteDir(File dir) {
        if (dir == null) return false;
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) return false;
                } else if (file.isDirectory()) {
                    if (!deleteDir(file)) return false;
                }
            }
        }
        return dir.delete();
    }
}
