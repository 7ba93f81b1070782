package com.melvoza.independence.component.pickcity;

import android.content.Context;
import android.text.TextUtils;

import com.teldezo.dlrbase.bean.CityEntity;
import com.teldezo.dlrbase.bean.response.CityWithExtraBean;
import com.melvoza.independence.mode.response.city.CitiyManager;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a city picker from the city list CitiyManager keeps (the server's list once MainActivity
 * has loaded it, else the bundled one), and resolves the located city to its code.
 */
public class PickCityPresenterImp {

    private Context context;
    private PickCityPersenter pickCityPersenter;

    public PickCityPresenterImp(Context context, PickCityPersenter pickCityPersenter) {
        this.context = context;
        this.pickCityPersenter = pickCityPersenter;
    }

    /**
     * 获取城市列表: hands the list to initData before returning.
     */
    public void getCity(Context context) {
        List<CityEntity> data = new ArrayList<>();
        for (CityWithExtraBean city : new CitiyManager().getCity(context)) {
            data.add(new CityEntity(city.getName(), city.getId()));
        }
        pickCityPersenter.initData(data);
    }

    /**
     * 定位城市: finds the located city (its id, else its name) among the service cities and hands
     * its code and name to setcitycode. A place the service does not cover only shows a toast.
     */
    public void getCityid(Context context) {
        int locatedId = GetAddressInfo.getCurrentlocation(context);
        String locatedName = GetAddressInfo.getCurrentlocationName(context);
        CityWithExtraBean found = null;
        for (CityWithExtraBean city : new CitiyManager().getCity(context)) {
            if (city.getId() == locatedId) {
                found = city;
                break;
            }
        }
        if (found == null && !TextUtils.isEmpty(locatedName)) {
            for (CityWithExtraBean city : new CitiyManager().getCity(context)) {
                if (locatedName.equals(city.getName())) {
                    found = city;
                    break;
                }
            }
        }
        if (found == null) {
            ToastUtil.show(context, "当前城市暂未开通服务");
            return;
        }
        pickCityPersenter.setcitycode(String.valueOf(found.getId()), found.getName());
    }
}
