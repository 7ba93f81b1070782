/*
 * A callback contract that receives a url string and a float progress value.
 */
package com.melvoza.independence.interfaces;

public interface UploadPicture {
    public void setUrl(String url);

    public void setProgress(float progress);
}
