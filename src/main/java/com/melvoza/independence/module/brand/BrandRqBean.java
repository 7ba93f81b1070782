/*
 * Paged request body that adds an organization type id and a city id to PageBean.
 */
package com.melvoza.independence.module.brand;

import com.teldezo.dlrbase.bean.PageBean;

public class BrandRqBean extends PageBean {
    public Integer type_id;
    public Integer city_id;
}
