/*
 * Binds and unbinds the two @BindView views of BusinessMessageActivity. The constructor finds each
 * id under a root view and stores it in the activity's field, and unbind clears those fields once.
 */
package com.melvoza.independence.module.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvoza.independence.R;

public class BusinessMessageActivity_ViewBinding implements Unbinder {
  private BusinessMessageActivity target;

  @UiThread
  public BusinessMessageActivity_ViewBinding(BusinessMessageActivity target) {
    // The window's decor view is the search root, so setContentView must have run before binding,
    // as ButterKnife.bind does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessMessageActivity_ViewBinding(BusinessMessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent from
    // the layout, instead of leaving the field null.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessMessageActivity target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.swipeLayout = null;
  }
}
