/*
 * Carries one share entry parsed from page JSON; type lists the platforms it serves.
 */
package com.melvoza.independence.web;

/**
 * 用于分享h5的网页模块.
 */
public class ShareMVPBean {
    public String type;
    public String pic;
    public String url;
    public String title;
    public String text;
    public String miniPic;
    public String miniPath;
    public int isMiniMvp;
}
