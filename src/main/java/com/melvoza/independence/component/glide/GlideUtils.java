package com.melvoza.independence.component.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.Target;
import com.melvoza.independence.other.FileUploadTool;

import java.io.File;

/**
 * Turns what the server sends for an image (mostly a storage key, sometimes a full URL) into a
 * Glide model, and finds an image in Glide's disk cache.
 */
public class GlideUtils {

    private static final FileUploadTool fileUploadTool = new FileUploadTool();

    /**
     * A full http(s) URL is used as it is; anything else is taken as a storage key.
     */
    public static GlideUrl getGlideUrl(String urlOrKey) {
        if (urlOrKey != null && (urlOrKey.startsWith("http://") || urlOrKey.startsWith("https://"))) {
            return new GlideUrl(urlOrKey);
        }
        return getGlideUrlFromKey(urlOrKey);
    }

    /** The original-size image for a storage key, cached under the key itself. */
    public static GlideUrl getGlideUrlFromKey(String key) {
        return new GlideUrlWithToken(fileUploadTool.getFileURL(key, 0, 0), key);
    }

    /**
     * Path of the cached file for the image with this key, downloading it first if it is not
     * cached yet. Blocks, so it must run off the main thread; returns null if the image cannot be
     * had.
     */
    public static String getCachePathByKey(Context context, String key) {
        try {
            File file = Glide.with(context.getApplicationContext())
                    .load(getGlideUrlFromKey(key))
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
            return file == null ? null : file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
