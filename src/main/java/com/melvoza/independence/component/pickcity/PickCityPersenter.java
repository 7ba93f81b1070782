package com.melvoza.independence.component.pickcity;

import com.teldezo.dlrbase.bean.CityEntity;

import java.util.List;

/**
 * Callbacks from PickCityPresenterImp to a city picker screen.
 */
public interface PickCityPersenter {
    /**
     * The cities the service runs in, to fill the indexed list.
     */
    void initData(List<CityEntity> data);

    /**
     * The city the user ends up with (the located one when asked for it), as its code and name.
     */
    void setcitycode(String code, String name);
}
