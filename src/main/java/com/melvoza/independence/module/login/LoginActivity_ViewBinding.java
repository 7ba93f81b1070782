/*
 * Binds LoginActivity's layout by view id. Three views are also stored in the activity's fields,
 * and all five get a click listener that passes the clicked view to target.onClick, so onClick has
 * to tell them apart by id. unbind clears those fields and listeners so the views no longer
 * reference the activity. It may run only once, because a second call throws.
 */
package com.melvoza.independence.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoza.independence.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View activityCloseView;

  private View txtPasswordLoginView;

  private View loginSelectIvView;

  private View agreeTvView;

  private View agreeProtelTvView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window by using the decor view as the root, so every bound id has to be
    // somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the text argument names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.activityClose, "field 'activityClose' and method 'onClick'");
    target.activityClose = Utils.castView(view, R.id.activityClose, "field 'activityClose'", ImageView.class);
    activityCloseView = view;
    // The debouncing listener drops clicks that come after an accepted one until the main thread's
    // next message, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_password_login, "field 'txt_password_login' and method 'onClick'");
    target.txt_password_login = Utils.castView(view, R.id.txt_password_login, "field 'txt_password_login'", TextView.class);
    txtPasswordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_select_iv, "field 'loginSelectIv' and method 'onClick'");
    target.loginSelectIv = Utils.castView(view, R.id.login_select_iv, "field 'loginSelectIv'", ImageView.class);
    loginSelectIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two agreement texts only get a click listener; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onClick'");
    agreeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_protel_tv, "method 'onClick'");
    agreeProtelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared as the first step, so a repeated unbind fails here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityClose = null;
    target.txt_password_login = null;
    target.loginSelectIv = null;

    // Removing the listeners drops the last references from these views back to the activity.
    activityCloseView.setOnClickListener(null);
    activityCloseView = null;
    txtPasswordLoginView.setOnClickListener(null);
    txtPasswordLoginView = null;
    loginSelectIvView.setOnClickListener(null);
    loginSelectIvView = null;
    agreeTvView.setOnClickListener(null);
    agreeTvView = null;
    agreeProtelTvView.setOnClickListener(null);
    agreeProtelTvView = null;
  }
}
