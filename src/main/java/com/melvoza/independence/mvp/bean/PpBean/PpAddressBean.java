/*
 * Holds one address record with city, region, scope, optional coordinates and a selection flag;
 * getRegionId wraps the single region id in a list.
 */
package com.melvoza.independence.mvp.bean.PpBean;

import java.util.ArrayList;
import java.util.List;

public class PpAddressBean {
    public Integer id;
    public int city_id;
    public String address;
    public int region_id;
    public int scope;
    public Double latitude;
    public Double longitude;
    public boolean isSelect;

    /**
     * 转换用
     */
    public List<Integer> getRegionId() {
        List<Integer> Response = new ArrayList<>();
        Response.add(region_id);
        return Response;
    }
}
