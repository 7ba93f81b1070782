/*
 * Binds the activity's viewPager and stepsview fields to views found by id, searching the window's
 * decor view unless another root is given, and clears both fields on unbind.
 */
package com.melvoza.independence.module.resume.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldezo.dlrbase.uiview.groupview.StepsView;
import com.teldezo.dlrbase.uiview.groupview.VerticalViewPager;
import com.melvoza.independence.R;

public class ResumeBasicInfoActivity_ViewBinding implements Unbinder {
  private ResumeBasicInfoActivity target;

  @UiThread
  public ResumeBasicInfoActivity_ViewBinding(ResumeBasicInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeBasicInfoActivity_ViewBinding(ResumeBasicInfoActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", VerticalViewPager.class);
    target.stepsview = Utils.findRequiredViewAsType(source, R.id.stepsview, "field 'stepsview'", StepsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeBasicInfoActivity target = this.target;
    // A second unbind finds target null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.stepsview = null;
  }
}
