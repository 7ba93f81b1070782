package com.teldezo.dlrbase.bean;

import java.io.Serializable;

/**
 * One picture of a photo grid: md5url is the stored file key, url a full address when known.
 */
public class PhotoBean implements Serializable {
    private String url;
    private String md5url;

    public PhotoBean() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5url() {
        return md5url;
    }

    public void setMd5url(String md5url) {
        this.md5url = md5url;
    }
}
