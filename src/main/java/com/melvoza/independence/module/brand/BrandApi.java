/*
 * Builds request observables for brand endpoints on top of ReqBaseApi. Each post method creates
 * the call from the BrandService Retrofit interface, stores it in the inherited targetObervable
 * and returns this for chaining. getObservable ignores its Retrofit argument and returns whatever
 * call the last post method stored.
 */
package com.melvoza.independence.module.brand;

import android.app.Activity;

import com.melvoza.independence.base.http.ReqBaseApi;
import com.melvoza.independence.module.brand.bean.BrandRqBean;
import com.melvoza.independence.module.brand.bean.OrganizationIdRequest;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class BrandApi extends ReqBaseApi {
	public BrandApi(Activity activity) {
		super(activity);
	}

	@Override
	public Observable getObservable(Retrofit retrofit) {
		return targetObervable;
	}

	/**
	 * Only this request turns on the progress indicator. It sends the id and the share type as a
	 * map body, with the share type under the key "path".
	 */
	public BrandApi postContentShare(String id, String appContentShareType) {
		setShowProgress(true);
		Map<String,Object> body=new HashMap<>();
		body.put("id",id);
		body.put("path",appContentShareType);
		targetObervable=getService(BrandService.class).postContentShare(body);
		return this;
	}

	public BrandApi postBrandInfo(BrandInfoRequest body){
		targetObervable=getService(BrandService.class).postBrandInfo(body);
		return this;
	}

	public BrandApi postShareUrl(OrganizationIdRequest body){
		targetObervable=getService(BrandService.class).postShareUrl(body);
		return this;
	}

	public BrandApi postBrandWork(BrandRqBean body){
		targetObervable=getService(BrandService.class).postBrandWork(body);
		return this;
	}



}
