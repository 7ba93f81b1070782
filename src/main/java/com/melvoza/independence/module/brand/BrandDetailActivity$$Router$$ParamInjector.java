/*
 * Copies the "cityId" int extra from the launching intent into the activity's cityid field,
 * keeping its current value when the extra is absent.
 */
package com.melvoza.independence.module.brand;

import android.os.Bundle;

import com.chenenyu.router.template.ParamInjector;

public class BrandDetailActivity$$Router$$ParamInjector implements ParamInjector {
  @Override public void inject(Object target) {
    BrandDetailActivity t = (BrandDetailActivity)target;
    Bundle bundle = t.getIntent().getExtras();
    t.cityid = bundle.getInt("cityId", t.cityid);
  }
}
