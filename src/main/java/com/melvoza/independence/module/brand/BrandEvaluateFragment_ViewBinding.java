/*
 * Assigns the fragment's status view and evaluation RecyclerView from its inflated layout; lookup
 * throws if either id is missing or has the wrong type. unbind clears both fields, and a second
 * unbind throws because target is nulled first.
 */
package com.melvoza.independence.module.brand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.melvoza.independence.R;

public class BrandEvaluateFragment_ViewBinding implements Unbinder {
  private BrandEvaluateFragment target;

  @UiThread
  public BrandEvaluateFragment_ViewBinding(BrandEvaluateFragment target, View source) {
    this.target = target;

    target.multiplestatusview = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'multiplestatusview'", MultipleStatusView.class);
    target.recyclerBrandEvaluate = Utils.findRequiredViewAsType(source, R.id.recycler_brand_evaluate, "field 'recyclerBrandEvaluate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandEvaluateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiplestatusview = null;
    target.recyclerBrandEvaluate = null;
  }
}
