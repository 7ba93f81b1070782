/*
 * Carries the optional brand info request ids, each of which may be null.
 */
package com.melvoza.independence.module.brand;

public class BrandInfoRequest {
    public Integer id;
    public Integer is_mvp;
    public Integer city_id;
    public Integer store_id;
}
