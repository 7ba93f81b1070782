/*
 * Wires AddWalletActivity's views and taps. The constructor looks up each required view, stores it
 * in the activity's fields, and attaches debouncing click listeners that call zhifubao, yhk and
 * commit. The three clicked views are kept in fields so unbind can detach their listeners. The
 * one-argument constructor searches the window's decor view.
 */
package com.melvoza.independence.module.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoza.independence.R;

public class AddWalletActivity_ViewBinding implements Unbinder {
  private AddWalletActivity target;

  private View view2131297740;

  private View view2131297731;

  private View view2131296470;

  @UiThread
  public AddWalletActivity_ViewBinding(AddWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWalletActivity_ViewBinding(final AddWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variants throw if the id is absent, and use the quoted text
    // to name the field or method in the message.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.seek = Utils.findRequiredView(source, R.id.seek, "field 'seek'");
    view = Utils.findRequiredView(source, R.id.zfb_tv, "field 'zfb' and method 'zhifubao'");
    target.zfb = Utils.castView(view, R.id.zfb_tv, "field 'zfb'", TextView.class);
    view2131297740 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks on any debounced view until the main
    // thread re-enables clicking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zhifubao();
      }
    });
    view = Utils.findRequiredView(source, R.id.yhk_tv, "field 'yhk' and method 'yhk'");
    target.yhk = Utils.castView(view, R.id.yhk_tv, "field 'yhk'", TextView.class);
    view2131297731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yhk();
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "method 'commit'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws. Otherwise the target's bound fields are set to null and each stored
    // view loses its listener, so nothing here still refers to the activity.
    AddWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.seek = null;
    target.zfb = null;
    target.yhk = null;

    view2131297740.setOnClickListener(null);
    view2131297740 = null;
    view2131297731.setOnClickListener(null);
    view2131297731 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
  }
}
