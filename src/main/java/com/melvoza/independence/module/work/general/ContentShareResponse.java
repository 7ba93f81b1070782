/*
 * Share content payload holding a title, subtitle, link, image keys and a mini-program path.
 */
package com.melvoza.independence.module.work.general;

public class ContentShareResponse {

    public String title;
    public String subTitle;
    public String imageKey;
    public String url;
    public String miniPath;
    public String miniImageKey;
}
