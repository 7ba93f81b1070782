/*
 * Wires PassLoginFragment's inflated view. The phone field, the password field and the login
 * button are stored in the fragment's fields; the login button's click calls onClick1 and
 * tv_forget's click calls onForget. unbind clears the three fields and both listeners, and works
 * only once.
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
import com.melvoza.independence.view.login.MyPassWordEdit;

public class PassLoginFragment_ViewBinding implements Unbinder {
  private PassLoginFragment target;

  private View tvLoginView;

  private View tvForgetView;

  /**
   * The only constructor takes the fragment's own inflated view as source, the view that
   * onCreateView passes to ButterKnife.bind.
   */
  @UiThread
  public PassLoginFragment_ViewBinding(final PassLoginFragment target, View source) {
    this.target = target;

    View view;
    // Finds the view and casts it in one step, and throws if the id is missing or the view is of a
    // different type.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.myPassWordEdit = Utils.findRequiredViewAsType(source, R.id.mypassWordEdit, "field 'myPassWordEdit'", MyPassWordEdit.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick1'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onForget'");
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForget();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PassLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching released views.
    this.target = null;

    target.edPhone = null;
    target.myPassWordEdit = null;
    target.tvLogin = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
  }
}
