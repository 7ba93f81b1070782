/*
 * Public-field holder for share content: a title, a subtitle, an image key, a URL, miniPath and
 * miniImageKey.
 */
package com.melvoza.independence.module.brand;

public class ContentShareResponse {
    public String title;
    public String subTitle;
    public String imageKey;
    public String url;
    public String miniPath;
    public String miniImageKey;
}
