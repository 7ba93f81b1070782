// Stand-in for the UMeng share SDK (com.umeng.socialize.media.UMImage), which no registry serves.
// Holds where the image comes from: a resource id, a URL or a file.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage extends BaseMediaObject {

    private int resId;
    private File file;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public UMImage(Context context, String url) {
        super(url);
    }

    public UMImage(Context context, File file) {
        this.file = file;
    }

    public int getResId() {
        return resId;
    }

    public File asFile() {
        return file;
    }

    public String asUrlImage() {
        return mText;
    }
}
