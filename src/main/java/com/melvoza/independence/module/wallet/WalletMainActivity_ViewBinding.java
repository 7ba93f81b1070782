/*
 * Connects WalletMainActivity to its layout. The constructor finds each required view by id inside
 * source and assigns it to the activity's fields. It also gives tixian_tv, shuoming and edit_bt_id
 * a DebouncingOnClickListener that calls tixian, toShuoming or account. Those three clicked views
 * are also held in this object, so unbind can detach their listeners later. unbind releases the
 * bindings, may be called once, and also nulls the activity's view fields.
 */
package com.melvoza.independence.module.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldezo.dlrbase.uiview.textview.NubTextView;
import com.melvoza.independence.R;

public class WalletMainActivity_ViewBinding implements Unbinder {
  private WalletMainActivity target;

  private View view7f0906d3;

  private View view7f0903cd;

  private View view7f090452;

  @UiThread
  public WalletMainActivity_ViewBinding(WalletMainActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletMainActivity_ViewBinding(final WalletMainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws, with the quoted description in its message, when the id is
    // absent from source. The AsType and castView forms also fail when the view is not of the
    // given class. rmb is looked up under R.id.test.
    target.rmb = Utils.findRequiredViewAsType(source, R.id.test, "field 'rmb'", NubTextView.class);
    view = Utils.findRequiredView(source, R.id.tixian_tv, "field 'tixian_tv' and method 'tixian'");
    target.tixian_tv = Utils.castView(view, R.id.tixian_tv, "field 'tixian_tv'", TextView.class);
    view7f0906d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tixian();
      }
    });
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.rmb_title = Utils.findRequiredViewAsType(source, R.id.rmb_tv, "field 'rmb_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shuoming, "field 'shuoming' and method 'toShuoming'");
    target.shuoming = Utils.castView(view, R.id.shuoming, "field 'shuoming'", TextView.class);
    view7f0903cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShuoming();
      }
    });
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.recycler_wallet = Utils.findRequiredViewAsType(source, R.id.recycler_wallet, "field 'recycler_wallet'", RecyclerView.class);
    // edit_bt_id gets no activity field; it is kept only in view7f090452 so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.edit_bt_id, "method 'account'");
    view7f090452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.account();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletMainActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rmb = null;
    target.tixian_tv = null;
    target.textView3 = null;
    target.rmb_title = null;
    target.shuoming = null;
    target.nodata = null;
    target.recycler_wallet = null;

    view7f0906d3.setOnClickListener(null);
    view7f0906d3 = null;
    view7f0903cd.setOnClickListener(null);
    view7f0903cd = null;
    view7f090452.setOnClickListener(null);
    view7f090452 = null;
  }
}
