/*
 * Advertisement data: ItemHeaderDecoration uses pic to find the cached image, action for routing
 * and pos as the row index.
 */
package com.melvoza.independence.module.home;

public class ResourceModel {
    public String pic;
    public String shareTitle;
    public String shareDesc;
    public String sharePic;
    public String shareUrl;
    public String action;
    public String name;
    public int width;
    public int height;
    public int type;
    public int pos;

}
