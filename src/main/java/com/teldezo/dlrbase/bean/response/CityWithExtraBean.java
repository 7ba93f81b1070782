/*
 * Holds one city with its regions nested in ExtraBean. All fields are private behind getter/setter
 * pairs.
 */
package com.teldezo.dlrbase.bean.response;

import com.teldezo.dlrbase.bean.IdNameBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A city of api/c/common/cities: {id, name, extra{regions[{id,name}]}}. cityNameBean is filled
 * on the client (CitiyManager copies the city name into it).
 */
public class CityWithExtraBean implements Serializable {
    private int id;
    private String name;
    private ExtraBean extra;
    /**
     * Stays null after parsing unless the JSON carries it; set it with setCityNameBean before
     * reading it.
     */
    private CityNameBean cityNameBean;

    public CityWithExtraBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public CityNameBean getCityNameBean() {
        return cityNameBean;
    }

    public void setCityNameBean(CityNameBean cityNameBean) {
        this.cityNameBean = cityNameBean;
    }

    public static class ExtraBean implements Serializable {
        /**
         * Starts as an empty list, so an extra without a regions key yields no regions rather than
         * null. setRegions can still replace it, including with null.
         */
        private ArrayList<IdNameBean> regions = new ArrayList<>();

        public ArrayList<IdNameBean> getRegions() {
            return regions;
        }

        public void setRegions(ArrayList<IdNameBean> regions) {
            this.regions = regions;
        }
    }
}
