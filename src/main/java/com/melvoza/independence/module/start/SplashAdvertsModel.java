package com.melvoza.independence.module.start;

import com.teldezo.dlrbase.bean.AdvertsBean;

import java.util.List;

/**
 * The splash adverts that api/c/advertcs answers for a city, in the form of meta's adverts.
 */
public class SplashAdvertsModel {
    public int city_id;
    public List<AdvertsBean> adverts;
}
