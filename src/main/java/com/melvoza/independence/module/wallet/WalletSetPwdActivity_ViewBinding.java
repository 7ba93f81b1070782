/*
 * Connects WalletSetPwdActivity to its layout. It finds the four EditTexts and yzm by id in source
 * and wires yzm to code and the commit button to commit through DebouncingOnClickListener. Those
 * two clicked views are kept so unbind can remove their listeners. unbind may run once and also
 * nulls the activity's view fields.
 */
package com.melvoza.independence.module.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoza.independence.R;

public class WalletSetPwdActivity_ViewBinding implements Unbinder {
  private WalletSetPwdActivity target;

  private View view7f09032a;

  private View view7f0902ac;

  @UiThread
  public WalletSetPwdActivity_ViewBinding(WalletSetPwdActivity target) {
    // Searches the window's decor view, so setContentView must already have run, as
    // WalletSetPwdActivity.onCreate ensures.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletSetPwdActivity_ViewBinding(final WalletSetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.yzm_et = Utils.findRequiredViewAsType(source, R.id.yzm_et, "field 'yzm_et'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.pwd1 = Utils.findRequiredViewAsType(source, R.id.pwd1, "field 'pwd1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yzm, "field 'yzm' and method 'code'");
    target.yzm = Utils.castView(view, R.id.yzm, "field 'yzm'", TextView.class);
    view7f09032a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code();
      }
    });
    // commit has no field in the activity, so view7f0902ac is the only reference kept to it.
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
    WalletSetPwdActivity target = this.target;
    // Calling unbind a second time throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.yzm_et = null;
    target.pwd = null;
    target.pwd1 = null;
    target.yzm = null;

    view7f09032a.setOnClickListener(null);
    view7f09032a = null;
    view7f0902ac.setOnClickListener(null);
    view7f0902ac = null;
  }
}
