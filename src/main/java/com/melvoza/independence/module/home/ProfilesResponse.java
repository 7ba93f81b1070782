/*
 * Adds subject, title, icon, image and action strings to RouteBean, with no behaviour.
 */
package com.melvoza.independence.module.home;

import com.teldezo.dlrbase.bean.RouteBean;

public class ProfilesResponse extends RouteBean {
    public String subject;
    public String title;
    public String icon;
    public String image;
    public String action;

}
