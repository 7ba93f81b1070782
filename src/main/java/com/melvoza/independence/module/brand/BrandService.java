/*
 * Retrofit interface in which each call POSTs a JSON body and returns an RxJava Observable of
 * BaseResult wrapping the typed payload. Paths with a leading slash resolve from the host root,
 * while the shareurl path resolves against the base URL's path.
 */
package com.melvoza.independence.module.brand;

import com.teldezo.common.http.BaseResult;
import com.melvoza.independence.module.brand.bean.OrganizationUrlResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BrandService {
    /**
     * Returns one page of organizations for a type and city.
     */
    @POST("/api/common/organizations")
    Observable<BaseResult<ArrayList<BrandInfoResponse>>> postBrandWork(@Body com.melvoza.independence.module.brand.bean.BrandRqBean request);

    /**
     * Returns the details of a single organization.
     */
    @POST("/api/common/organization")
    Observable<BaseResult<BrandInfoResponse>> postBrandInfo(@Body BrandInfoRequest request);

    /**
     * Returns a share URL for an organization id.
     */
    @POST("/api/common/organization/url")
    Observable<BaseResult<OrganizationUrlResponse>> postShareUrl(@Body com.melvoza.independence.module.brand.bean.OrganizationIdRequest request);
    /**
     * Sends an untyped Map as the body; its keys are not fixed here.
     */
    @POST("persistence/common/shareurl")
    Observable<BaseResult<com.melvoza.independence.module.work.general.ContentShareResponse>> postContentShare( @Body Map request);
}
