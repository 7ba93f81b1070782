package com.teldezo.dlrbase.request;

/**
 * Upload progress of a file.
 */
public interface FileProgress {
    /**
     * @param percent share sent so far, 0..1
     */
    void progress(float percent);
}
