/*
 * Data holder for one banner entry: image, view type and id, plus nested navigation parameters and
 * share details, all read through public fields.
 */
package com.melvoza.independence.module.home;

public class BannerModel {

    public int view;
    public String image;
    public ParametersBean parameters;
    public ShareBean share;
    public int id;

    public static class ParametersBean {
        public String title;
        public String url;
        public int city_Id;
        public int job_id;

    }

    public static class ShareBean {
        public String sub_title;
        public String mian_title;
        public Object share_image;
        public Object share_url;

    }
}
