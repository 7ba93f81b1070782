/*
 * Connects WithdrawActivity to its layout. Each required view is found by id in source and stored
 * in the activity's fields, and setmm, wjmm and commit get DebouncingOnClickListeners that call
 * setmm, forget and commit. The three clicked views are also held here so unbind can detach their
 * listeners. unbind may run once and also nulls all twelve view fields.
 */
package com.melvoza.independence.module.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoza.independence.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View view7f0904fd;

  private View view7f0909ae;

  private View view7f0902ac;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set, as
    // WithdrawActivity.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Any id missing from the layout, or bound to the wrong view class, makes the find call throw
    // with the quoted description, so the activity's layout must contain all these ids.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.type_s = Utils.findRequiredViewAsType(source, R.id.type_s, "field 'type_s'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.setmm, "field 'setmm' and method 'setmm'");
    target.setmm = Utils.castView(view, R.id.setmm, "field 'setmm'", TextView.class);
    view7f0904fd = view;
    // The debouncing listener ignores a second tap that arrives before the main thread clears its
    // flag, so a double tap starts WalletSetPwdActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setmm();
      }
    });
    view = Utils.findRequiredView(source, R.id.wjmm, "field 'wjmm' and method 'forget'");
    target.wjmm = Utils.castView(view, R.id.wjmm, "field 'wjmm'", TextView.class);
    view7f0909ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forget();
      }
    });
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relativeLayout'", RelativeLayout.class);
    // backBtId is bound but gets no listener here.
    target.backBtId = Utils.findRequiredViewAsType(source, R.id.back_bt_id, "field 'backBtId'", ImageView.class);
    // commit has no activity field; view7f0902ac is the only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.commit, "method 'commit'");
    view7f0902ac = view;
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
    WithdrawActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.type_s = null;
    target.card = null;
    target.name = null;
    target.icon = null;
    target.select = null;
    target.setmm = null;
    target.wjmm = null;
    target.money = null;
    target.pwd = null;
    target.relativeLayout = null;
    target.backBtId = null;

    view7f0904fd.setOnClickListener(null);
    view7f0904fd = null;
    view7f0909ae.setOnClickListener(null);
    view7f0909ae = null;
    view7f0902ac.setOnClickListener(null);
    view7f0902ac = null;
  }
}
