/*
 * Binds three views of BranchDetailJobFragment into its fields with ButterKnife and clears them
 * again on unbind. The constructor looks up each id in the given root view and casts it to the
 * field's type, so a missing or wrongly typed view fails at bind time. unbind nulls both the
 * fields and the stored target, releasing the fragment's view references.
 */
package com.melvoza.independence.module.brand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.melvoza.independence.R;

public class BranchDetailJobFragment_ViewBinding implements Unbinder {
  private BranchDetailJobFragment target;

  @UiThread
  public BranchDetailJobFragment_ViewBinding(BranchDetailJobFragment target, View source) {
    this.target = target;

    target.multiplestatusview = Utils.findRequiredViewAsType(source, R.id.job_multiplestatusview, "field 'multiplestatusview'", MultipleStatusView.class);
    target.recyclerBranchJob = Utils.findRequiredViewAsType(source, R.id.recycler_branch_job, "field 'recyclerBranchJob'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BranchDetailJobFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.multiplestatusview = null;
    target.recyclerBranchJob = null;
    target.scroll = null;
  }
}
