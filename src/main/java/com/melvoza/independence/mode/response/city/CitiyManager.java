/*
 * Keeps one static list of cities with their regions, loaded on first use. The source is a string
 * saved through MySharedPreferences, or ReadCityData's city JSON when that string is null or
 * empty. JsonBean parses either source. Instance methods look up cities and regions by id in that
 * shared list. setCitiesBean and setInstance replace the list, so later lookups see the new data.
 */
package com.melvoza.independence.mode.response.city;

import android.content.Context;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.json.JsonBean;
import com.teldezo.dlrbase.bean.response.CityNameBean;
import com.teldezo.dlrbase.bean.response.CityWithExtraBean;
import com.teldezo.dlrbase.tools.ReadCityData;
import com.melvoza.independence.util.MySharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class CitiyManager {
    public static void setCitiesBean(ArrayList<CityWithExtraBean> citiesBean) {
        CitiyManager.citiesBean = citiesBean;
    }

    private static ArrayList<CityWithExtraBean> citiesBean = new ArrayList<>();

    /**
     * Loads only while the list is empty; once it holds any city, the stored data is not read
     * again.
     */
    public static ArrayList<CityWithExtraBean> getInstance(Context context) {
        if (citiesBean.size() == 0) {
            if (MySharedPreferences.Read(file_name, file_name) == null || MySharedPreferences.Read(file_name, file_name).equals(""))
                citiesBean = setInstance(ReadCityData.initCityJson(context));
            else
                citiesBean = setInstance(MySharedPreferences.Read(file_name, file_name));
        }

        return citiesBean;
    }

    public static ArrayList<CityWithExtraBean> setInstance(String data) {
        // Assigns the shared field as well as returning it, so the caller's assignment in
        // getInstance stores the same list again.
        citiesBean = (ArrayList<CityWithExtraBean>) new JsonBean(data, CityWithExtraBean.class).getBeanList();
        return citiesBean;
    }

    private List<CityWithExtraBean> data = new ArrayList<CityWithExtraBean>();
    public static String file_name = "CitiyManager";

    public List<CityWithExtraBean> getCity(Context context) {
        data = getInstance(context);
        return data;
    }

    /**
     * Returns the regions of the first city whose id matches, or a new empty list if none does. On
     * a match, it also copies the city's name into its CityNameBean when one is present.
     */
    public ArrayList<IdNameBean> getRegions(Context context, int cityId) {
        ArrayList<IdNameBean> list = new ArrayList<>();
        for (CityWithExtraBean city : getCity(context)
                ) {
            if (city.getId() == cityId) {
                if (city.getCityNameBean() != null) {
                    city.getCityNameBean().setCityname(city.getName());
                }
                return city.getExtra().getRegions();
            }
        }
        return list;
    }

    /**
     * Returns the matching region, or null when cityId has no region with regionId.
     */
    public IdNameBean getRegionName(Context context, int cityId, int regionId) {
        IdNameBean bean = new IdNameBean();
        for (IdNameBean region : getRegions(context, cityId)
                ) {
            if (region.getId() == regionId) {
                return region;
            }
        }
        bean.setId(cityId);
        bean.setName("未知");
        return null;
    }

    /**
     * Returns the first city with a matching id; otherwise a new bean with that id and the name
     * 未知, so the result is never null.
     */
    public CityWithExtraBean getCityName(Context context, int cityId) {
        CityWithExtraBean bean = new CityWithExtraBean();
        for (CityWithExtraBean city : getCity(context)
                ) {
            if (city.getId() == cityId) {
                return city;
            }
        }
        bean.setId(cityId);
        bean.setName("未知");
        return bean;
    }

    /**
     * Fills both names only when region is among the city's regions; otherwise the bean comes back
     * with neither name set.
     */
    public CityNameBean getCityName(Context context, int city, int region) {
        CityNameBean wt;
        wt = new CityNameBean();
        CityWithExtraBean c = getCityName(context, city);
        List<IdNameBean> r = getRegions(context, city);
        for (IdNameBean object : r) {
            if (object.getId() == region) {
                wt.setRegion(object.getName());
                wt.setCityname(c.getName());
                return wt;
            }

        }
        return wt;
    }
}
