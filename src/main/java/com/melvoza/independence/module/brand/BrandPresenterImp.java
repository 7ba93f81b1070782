/*
 * Callback that receives a page of brands; isRefresh true means replace the current list, false
 * means append to it.
 */
package com.melvoza.independence.module.brand;

import java.util.List;

public interface BrandPresenterImp {

     void showBrandWork(List<BrandInfoResponse> list,boolean isRefresh);
}
