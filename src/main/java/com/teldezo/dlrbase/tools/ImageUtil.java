/*
 * Shrinks and straightens a picked head picture in place before upload. refactorHeaderImage goes
 * on only for a path under one of the app's cache or files directories (isAppFile). It reads just
 * the bounds to choose a power-of-two sample size, then decodes, rotates by the EXIF angle from
 * readDegrees, scales the longer side down to 800 px and overwrites the same file as JPEG.
 */
package com.teldezo.dlrbase.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片处理
 */
public class ImageUtil {
    /** 头像最长边(像素) */
    private static final int HEADER_MAX_SIDE = 800;

    /**
     * Readies a picked head picture for upload, in place: turned upright by its EXIF
     * orientation, scaled down to at most 800 px on the longer side and saved as JPEG at the
     * given quality. Only files in the app's own storage (where the picture picker leaves its
     * copies) are rewritten; any other file is left as it is.
     */
    public static void refactorHeaderImage(Activity activity, String path, int quality) {
        if (activity == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.isFile() || !isAppFile(activity, file)) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // Without readable bounds the file is left untouched.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        // Finds the largest power of two that still keeps the decoded longer side at 800 px or
        // more; for 4000x3000, 2000 and 1000 pass and 500 would not, so sample is 4 and the decode
        // is about 1000x750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= HEADER_MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        int degrees = readDegrees(path);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        // The remaining factor is taken from the decoded size, and turning by 90 or 270 degrees
        // does not change the longer side, so 1000x750 gets 0.8 and ends at 800x600; a picture
        // already within 800 px is not scaled.
        float scale = Math.min(1f, HEADER_MAX_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        Bitmap result = matrix.isIdentity() ? bitmap
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The bitmap is fully decoded before this stream truncates the same file it was read from.
        try (OutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // When no matrix was needed, result is the decoded bitmap itself, so it is recycled
            // only once.
            if (result != bitmap) {
                result.recycle();
            }
            bitmap.recycle();
        }
    }

    private static int readDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and unknown orientations, like unreadable EXIF data, count as upright.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static boolean isAppFile(Activity activity, File file) {
        String path;
        try {
            // Canonical paths resolve ".." and symbolic links, so the prefix test compares real
            // locations.
            path = file.getCanonicalPath();
        } catch (IOException e) {
            return false;
        }
        File[] dirs = {activity.getCacheDir(), activity.getFilesDir(), activity.getExternalCacheDir(),
                activity.getExternalFilesDir(null)};
        for (File dir : dirs) {
            if (dir == null) {
                continue;
            }
            try {
                // The trailing separator stops a sibling directory whose name merely begins with
                // the same text from matching.
                if (path.startsWith(dir.getCanonicalPath() + File.separator)) {
                    return true;
                }
            } catch (IOException ignored) {
            }
        }
        return false;
    }
}
