/*
 * Fetches one page of brands for an organization type and the current city, and hands it to a
 * BrandPresenterImp. getBrandWork fills a request with a page number from PageHelper, the type id
 * and the city id, then sends it through BrandApi. On success it copies the result into a new list
 * and calls showBrandWork. The context passed in must be an Activity, because it is cast for
 * BrandApi.
 */
package com.melvoza.independence.module.brand;

import android.app.Activity;
import android.content.Context;

import com.teldezo.common.http.HttpSuccessListener;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.PageHelper;

import java.util.ArrayList;

public class BrandPresenter {

    Context context;
    BrandPresenterImp brandPresenterImp;
    Http2request http2request;
    /**
     * Holds paging state across calls; each fragment creates its own presenter, so each type pages
     * independently.
     */
    private PageHelper simplePageHlep;
    public BrandPresenter(BrandPresenterImp brandPresenterImp,Context context){
        this.context=context;
        this.brandPresenterImp=brandPresenterImp;
        http2request =new Http2request(context);
        simplePageHlep =new PageHelper();
    }
    public void getBrandWork(final int type_id, final boolean isMore){

        com.melvoza.independence.module.brand.bean.BrandRqBean request=new com.melvoza.independence.module.brand.bean.BrandRqBean();
        // isMore decides whether PageHelper gives the first page or the next one.
        request.page = simplePageHlep . getPage (isMore);
        request.type_id=type_id;
        request.city_id= GetAddressInfo.getCityId();
        new BrandApi((Activity)context).postBrandWork(request).execute(new HttpSuccessListener<ArrayList<BrandInfoResponse>>() {
            @Override
            public void onSuccess(ArrayList<BrandInfoResponse> result) {
                ArrayList<BrandInfoResponse> newList=new ArrayList<BrandInfoResponse>();
                // A null result is dropped without calling the view.
                if(result==null)return;
                int len=result.size();
                for(int i=0;i<len;i++){
                    newList.add(result.get(i));
                }
                // isRefresh is !isMore, so first-page results replace the list and next-page
                // results are appended.
                brandPresenterImp.showBrandWork(newList,!isMore);

            }
        });


    }

}
