/*
 * Connects CompanyDetailsActivity's listview field to the R.id.listview view, found in the
 * activity's decor view or in a given root. unbind nulls that field and throws if it is called a
 * second time.
 */
package com.melvoza.independence.module.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldezo.dlrbase.uiview.listview.SmoothListView;
import com.melvoza.independence.R;

public class CompanyDetailsActivity_ViewBinding implements Unbinder {
  private CompanyDetailsActivity target;

  @UiThread
  public CompanyDetailsActivity_ViewBinding(CompanyDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyDetailsActivity_ViewBinding(CompanyDetailsActivity target, View source) {
    this.target = target;

    // Throws, naming the listview field, when the view is missing or is not a SmoothListView.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", SmoothListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyDetailsActivity target = this.target;
    // target is nulled just below, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
