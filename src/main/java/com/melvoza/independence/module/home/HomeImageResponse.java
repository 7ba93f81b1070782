/*
 * Holds the home page image response as two lists of entries, homePage and allType, whose entry
 * types have the same public fields.
 */
package com.melvoza.independence.module.home;

import java.util.ArrayList;
import java.util.List;

public class HomeImageResponse {
    public List<HomePageBean> homePage;
    public List<AllTypeBean> allType;


    public static class HomePageBean {

        public String eventId;

        public int type;

        public String image;

        public String name;
        //岗位id集合
        public ArrayList<Integer> typeIds;

        public int storeType;

        public String action;

        public int salary;
    }

    public static class AllTypeBean {
        public String eventId;
        public int type;
        public String image;
        public String name;
        public ArrayList<Integer> typeIds;
        public int storeType;
        public String action;
        public int salary;
    }
}
