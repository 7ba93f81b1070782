package com.teldezo.dlrbase.bean;

import com.teldezo.dlrbase.request.FileProgress;

import java.io.File;

/**
 * A local file queued for upload. As a FileProgress it keeps the share sent so far (0..1).
 */
public class RxFile implements FileProgress {
    public File file;
    public float progress;

    public RxFile() {
    }

    @Override
    public void progress(float percent) {
        this.progress = percent;
    }
}
