/*
 * Paged brand query that adds city and type filters to PageBean; both are Integer, so either can
 * stay null.
 */
package com.melvoza.independence.module.brand.bean;

import com.teldezo.dlrbase.bean.PageBean;

public class BrandRqBean extends PageBean {

    /*
    {
    "city_id":int,
    "type_id":int,
    "page":int,
    "per_page":int,
    }
    */

    public Integer city_id;
    public Integer type_id;
}
