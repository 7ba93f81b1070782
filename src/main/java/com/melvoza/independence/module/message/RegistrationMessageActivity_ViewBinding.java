/*
 * Finds the two views that RegistrationMessageActivity marks with @BindView by looking up their
 * ids under a root view, assigns them to its fields, and clears those fields again on unbind.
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

public class RegistrationMessageActivity_ViewBinding implements Unbinder {
  private RegistrationMessageActivity target;

  @UiThread
  public RegistrationMessageActivity_ViewBinding(RegistrationMessageActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationMessageActivity_ViewBinding(RegistrationMessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another view type; the quoted text
    // names the field in that error.
    target.recyclerSystem = Utils.findRequiredViewAsType(source, R.id.recycler_system, "field 'recyclerSystem'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationMessageActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSystem = null;
    target.swipeLayout = null;
  }
}
