/*
 * Binds the views of QuickLoginFragment. The constructor finds the phone field, login button and
 * code view in the inflated layout and stores them on the fragment. It sends login clicks to
 * onClick1 through a debouncing listener. unbind() clears those fields and the click listener, and
 * a second call throws IllegalStateException.
 */
package com.melvoza.independence.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoza.independence.R;
import com.melvoza.independence.view.login.MyCodeEdit;

public class QuickLoginFragment_ViewBinding implements Unbinder {
  private QuickLoginFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View tvLoginView;

  @UiThread
  public QuickLoginFragment_ViewBinding(final QuickLoginFragment target, View source) {
    this.target = target;

    View view;
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick1'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick1.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1();
      }
    });
    target.myCodeEdit = Utils.findRequiredViewAsType(source, R.id.myphonetext, "field 'myCodeEdit'", MyCodeEdit.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.edPhone = null;
    target.tvLogin = null;
    target.myCodeEdit = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
