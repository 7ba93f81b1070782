/*
 * Connects WalletDetailActivity's annotated fields and click handlers to views in its layout, and
 * undoes that in unbind. The constructor looks up each required view by id. The two clickable
 * views are kept so their listeners can be removed later.
 */
package com.melvoza.independence.module.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoza.independence.R;

public class WalletDetailActivity_ViewBinding implements Unbinder {
  private WalletDetailActivity target;

  private View viewSelectbutton;

  private View viewDelet;

  @UiThread
  public WalletDetailActivity_ViewBinding(WalletDetailActivity target) {
    // With only the activity given, lookups start from its window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletDetailActivity_ViewBinding(final WalletDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the quoted field or method, when the id is absent or the view has
    // the wrong type.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.type_s = Utils.findRequiredViewAsType(source, R.id.type_s, "field 'type_s'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.selectbutton, "method 'select'");
    viewSelectbutton = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession
    // before forwarding to select.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.select();
      }
    });
    view = Utils.findRequiredView(source, R.id.delet, "method 'delet'");
    viewDelet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.delet();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletDetailActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.type_s = null;
    target.card = null;
    target.name = null;
    target.icon = null;
    target.select = null;
    target.relativeLayout = null;

    // Listeners are removed so the views stop holding references back to the activity.
    viewSelectbutton.setOnClickListener(null);
    viewSelectbutton = null;
    viewDelet.setOnClickListener(null);
    viewDelet = null;
  }
}
