/*
 * Plain data holder for a profile entry, with an id, text and image fields, an action string, two
 * nested id/title/url objects and an int view. It has no logic.
 */
package com.melvoza.independence.module.home;

public class ProfileBean {
    public int id;
    public String subject;
    public String title;
    public String icon;
    public String image;
    public String action;
    public Parameters parameters;
    public Parameter parameter;


    public static class Parameters {
        public int id;
        public String title;
        public String url;
    }

    public static class Parameter {
        public int id;
        public String title;
        public String url;

    }

    public int view;
}
