/*
 * Binds HousekeepFirstActivity's view fields to the views of a layout and sends clicks on ten of
 * them to target.onClick. The constructor looks up each id in the source view, casts it to the
 * field's type and stores it. Each clickable view is also kept in a private field so that unbind
 * can remove its listener later. unbind clears every field it set and may run only once per
 * binding.
 */
package com.melvoza.independence.module.housekeep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoza.independence.R;
import com.melvoza.independence.view.GradientHorizontalTextView;
import com.wx.wheelview.widget.WheelView;

/**
 * The target is held until unbind, which sets it to null so that a second unbind call is detected.
 */
public class HousekeepFirstActivity_ViewBinding implements Unbinder {
  private HousekeepFirstActivity target;

  /**
   * Each of these ten fields keeps a view that received a click listener, so unbind can detach
   * exactly those listeners.
   */
  private View relayoutClickView;

  private View layoutMaleClickView;

  private View layoutFemaleClickView;

  private View txtStudentClickView;

  private View txtWorkerClickView;

  private View txtTimeClickView;

  private View layoutNextClickView;

  private View txtCancelClickView;

  private View txtConfirmClickView;

  private View layoutDateClickView;

  @UiThread
  public HousekeepFirstActivity_ViewBinding(HousekeepFirstActivity target) {
    // With no explicit source, the activity's window decor view is used, so every id is searched
    // in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HousekeepFirstActivity_ViewBinding(final HousekeepFirstActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found as a plain View first, then cast for the field, so the same object
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.relayout, "field 'relayout' and method 'onClick'");
    target.relayout = Utils.castView(view, R.id.relayout, "field 'relayout'", RelativeLayout.class);
    relayoutClickView = view;
    // Every clickable view shares one handler, target.onClick, which must tell the views apart by
    // the View passed in, usually by its id. DebouncingOnClickListener drops taps that come
    // straight after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use the single-step find-and-cast helper, since no separate
    // View reference is needed for them.
    target.guanjia = Utils.findRequiredViewAsType(source, R.id.guanjia, "field 'guanjia'", TextView.class);
    target.layout_s = Utils.findRequiredViewAsType(source, R.id.layout_s, "field 'layout_s'", LinearLayout.class);
    target.gaosu = Utils.findRequiredViewAsType(source, R.id.gaosu, "field 'gaosu'", GradientHorizontalTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_male, "field 'layoutMale' and method 'onClick'");
    target.layoutMale = Utils.castView(view, R.id.layout_male, "field 'layoutMale'", LinearLayout.class);
    layoutMaleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_male = Utils.findRequiredViewAsType(source, R.id.txt_male, "field 'txt_male'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_female, "field 'layoutFemale' and method 'onClick'");
    target.layoutFemale = Utils.castView(view, R.id.layout_female, "field 'layoutFemale'", LinearLayout.class);
    layoutFemaleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_female = Utils.findRequiredViewAsType(source, R.id.txt_female, "field 'txt_female'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_student, "field 'txtStudent' and method 'onClick'");
    target.txtStudent = Utils.castView(view, R.id.txt_student, "field 'txtStudent'", TextView.class);
    txtStudentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_worker, "field 'txtWorker' and method 'onClick'");
    target.txtWorker = Utils.castView(view, R.id.txt_worker, "field 'txtWorker'", TextView.class);
    txtWorkerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_time, "field 'txtTime' and method 'onClick'");
    target.txtTime = Utils.castView(view, R.id.txt_time, "field 'txtTime'", TextView.class);
    txtTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_next, "field 'layoutNext' and method 'onClick'");
    target.layoutNext = Utils.castView(view, R.id.layout_next, "field 'layoutNext'", LinearLayout.class);
    layoutNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onClick'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    txtCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_confirm, "field 'txtConfirm' and method 'onClick'");
    target.txtConfirm = Utils.castView(view, R.id.txt_confirm, "field 'txtConfirm'", TextView.class);
    txtConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two wheel views use the external WheelView class; a layout element of another type makes
    // the cast fail here.
    target.yearWheelview = Utils.findRequiredViewAsType(source, R.id.year_wheelview, "field 'yearWheelview'", WheelView.class);
    target.monthWheelview = Utils.findRequiredViewAsType(source, R.id.month_wheelview, "field 'monthWheelview'", WheelView.class);
    target.layoutTimeSelect = Utils.findRequiredViewAsType(source, R.id.layout_time_select, "field 'layoutTimeSelect'", LinearLayout.class);
    target.edit_bt_id = Utils.findRequiredViewAsType(source, R.id.edit_bt_id, "field 'edit_bt_id'", TextView.class);
    // layout_date is bound as a TextView, even though its name sounds like a layout, so the layout
    // must declare a TextView with this id.
    view = Utils.findRequiredView(source, R.id.layout_date, "field 'layout_date' and method 'onClick'");
    target.layout_date = Utils.castView(view, R.id.layout_date, "field 'layout_date'", TextView.class);
    layoutDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Callers must still call super.unbind() when they override this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    HousekeepFirstActivity target = this.target;
    // A second unbind is an error instead of a silent no-op, because the target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a failure later in this method still makes the next call throw
    // instead of repeating the work.
    this.target = null;

    // All twenty view fields are set to null so the activity does not keep views after unbinding.
    target.relayout = null;
    target.guanjia = null;
    target.layout_s = null;
    target.gaosu = null;
    target.layoutMale = null;
    target.txt_male = null;
    target.layoutFemale = null;
    target.txt_female = null;
    target.txtStudent = null;
    target.txtWorker = null;
    target.txtTime = null;
    target.layout = null;
    target.layoutNext = null;
    target.txtCancel = null;
    target.txtConfirm = null;
    target.yearWheelview = null;
    target.monthWheelview = null;
    target.layoutTimeSelect = null;
    target.edit_bt_id = null;
    target.layout_date = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold the target and the view could outlive the binding.
    relayoutClickView.setOnClickListener(null);
    relayoutClickView = null;
    layoutMaleClickView.setOnClickListener(null);
    layoutMaleClickView = null;
    layoutFemaleClickView.setOnClickListener(null);
    layoutFemaleClickView = null;
    txtStudentClickView.setOnClickListener(null);
    txtStudentClickView = null;
    txtWorkerClickView.setOnClickListener(null);
    txtWorkerClickView = null;
    txtTimeClickView.setOnClickListener(null);
    txtTimeClickView = null;
    layoutNextClickView.setOnClickListener(null);
    layoutNextClickView = null;
    txtCancelClickView.setOnClickListener(null);
    txtCancelClickView = null;
    txtConfirmClickView.setOnClickListener(null);
    txtConfirmClickView = null;
    layoutDateClickView.setOnClickListener(null);
    layoutDateClickView = null;
  }
}
