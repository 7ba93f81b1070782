package com.teldezo.dlrbase.bean.response;

import java.io.Serializable;

/**
 * A city name with one of its regions' name, as looked up by CitiyManager.
 */
public class CityNameBean implements Serializable {
    private String cityname;
    private String region;

    public CityNameBean() {
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
