package com.melvoza.independence.component.city;

import java.io.Serializable;

/**
 * 选择的城市和区域: SelectCityActivity hands it back under the extra "city" (result 200) once a
 * city and then one of its districts have been picked.
 */
public class CityBean implements Serializable {
    private int cityid;
    private String cityname;
    private int regionid;
    private String regionname;

    public CityBean() {
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public int getRegionid() {
        return regionid;
    }

    public void setRegionid(int regionid) {
        this.regionid = regionid;
    }

    public String getRegionname() {
        return regionname;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }
}
