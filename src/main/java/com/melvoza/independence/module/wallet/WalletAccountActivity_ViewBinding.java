/*
 * Attaches a debouncing click listener from the add view to WalletAccountActivity.add and keeps
 * the view so unbind can remove the listener; the one-argument form searches the decor view.
 */
package com.melvoza.independence.module.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoza.independence.R;

public class WalletAccountActivity_ViewBinding implements Unbinder {
  private WalletAccountActivity target;

  private View view2131296304;

  @UiThread
  public WalletAccountActivity_ViewBinding(WalletAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletAccountActivity_ViewBinding(final WalletAccountActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add, "method 'add'");
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws; the first call drops the target and detaches the listener from the
    // stored view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131296304.setOnClickListener(null);
    view2131296304 = null;
  }
}
