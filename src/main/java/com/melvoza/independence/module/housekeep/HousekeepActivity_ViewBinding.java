/*
 * Binds the views of a HousekeepActivity layout to the activity's fields and routes clicks on ten
 * views to the activity's single onClick method. The constructor looks up each view by resource
 * id, assigns it to the matching field and, for clickable views, keeps a reference in a numbered
 * field. unbind later uses those references to remove the listeners after clearing every bound
 * field. The constructor must run before unbind, and unbind may run only once.
 */
package com.melvoza.independence.module.housekeep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoza.independence.R;

/**
 * target is non-null from construction until unbind, which uses null to mark the bindings as
 * cleared.
 */
public class HousekeepActivity_ViewBinding implements Unbinder {
  private HousekeepActivity target;

  /**
   * Each numbered View field holds one view that got a click listener; only unbind reads them, to
   * detach that listener.
   */
  private View view2131296824;

  private View view2131296817;

  private View view2131297572;

  private View view2131296471;

  private View view2131296388;

  private View view2131297577;

  private View view2131297538;

  private View view2131296829;

  private View view2131296827;

  private View view2131296828;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  @UiThread
  public HousekeepActivity_ViewBinding(HousekeepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HousekeepActivity_ViewBinding(final HousekeepActivity target, View source) {
    this.target = target;

    // One temporary reused for every view that needs both a field cast and a click listener.
    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imgDingwei = Utils.findRequiredViewAsType(source, R.id.img_dingwei, "field 'imgDingwei'", ImageView.class);
    target.txtDingwei = Utils.findRequiredViewAsType(source, R.id.txt_dingwei, "field 'txtDingwei'", TextView.class);
    // Views that also take a click are found first as plain Views, so the same object can be cast
    // into the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.layout_dingwei, "field 'layoutDingwei' and method 'onClick'");
    target.layoutDingwei = Utils.castView(view, R.id.layout_dingwei, "field 'layoutDingwei'", LinearLayout.class);
    view2131296817 = view;
    // The debouncing listener drops further clicks that arrive before it re-enables itself on the
    // next posted frame. Each of the ten listeners forwards to target.onClick, which must tell the
    // views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_liaojie, "field 'txtLiaojie' and method 'onClick'");
    target.txtLiaojie = Utils.castView(view, R.id.txt_liaojie, "field 'txtLiaojie'", TextView.class);
    view2131297572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next five views are bound only as fields and get no listener here.
    target.imgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'", ImageView.class);
    target.imgCity = Utils.findRequiredViewAsType(source, R.id.img_city, "field 'imgCity'", ImageView.class);
    target.imgOther = Utils.findRequiredViewAsType(source, R.id.img_other, "field 'imgOther'", ImageView.class);
    target.recyCity = Utils.findRequiredViewAsType(source, R.id.recy_city, "field 'recyCity'", RecyclerView.class);
    target.recyOther = Utils.findRequiredViewAsType(source, R.id.recy_other, "field 'recyOther'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_filter, "field 'layoutFilter' and method 'onClick'");
    target.layoutFilter = Utils.castView(view, R.id.layout_filter, "field 'layoutFilter'", FrameLayout.class);
    view2131296824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field names in this file mix camel case and underscores; each binding must match the
    // declared field name in HousekeepActivity exactly.
    target.layout_type = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layout_type'", RelativeLayout.class);
    target.workTypeRecycler = Utils.findRequiredViewAsType(source, R.id.work_type_recycler, "field 'workTypeRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.commitBtn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = Utils.castView(view, R.id.commitBtn, "field 'commitBtn'", TextView.class);
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are only bound here; nothing in this class changes their visibility.
    target.layout_no_work = Utils.findRequiredViewAsType(source, R.id.layout_no_work, "field 'layout_no_work'", NestedScrollView.class);
    target.layout_no_network = Utils.findRequiredViewAsType(source, R.id.layout_no_network, "field 'layout_no_network'", NestedScrollView.class);
    // btn_reload is cast to Button, so the layout view with this id must be a Button or a
    // subclass.
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btn_reload' and method 'onClick'");
    target.btn_reload = Utils.castView(view, R.id.btn_reload, "field 'btn_reload'", Button.class);
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image_xiala = Utils.findRequiredViewAsType(source, R.id.image_xiala, "field 'image_xiala'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_modify, "field 'txt_modify' and method 'onClick'");
    target.txt_modify = Utils.castView(view, R.id.txt_modify, "field 'txt_modify'", TextView.class);
    view2131297577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_filter_all is bound only as a field, while the three filter layouts below get a click
    // listener and no field.
    target.layout_filter_all = Utils.findRequiredViewAsType(source, R.id.layout_filter_all, "field 'layout_filter_all'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_back, "field 'txt_back' and method 'onClick'");
    target.txt_back = Utils.castView(view, R.id.txt_back, "field 'txt_back'", TextView.class);
    view2131297538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    // layout_filter_other has no field in the activity; the view is kept only in view2131296828 so
    // that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.layout_filter_other, "method 'onClick'");
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same click-only binding as above, for layout_filter_city.
    view = Utils.findRequiredView(source, R.id.layout_filter_city, "method 'onClick'");
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_filter_type is also click-only; it is the last of the ten listener bindings that
    // unbind mirrors.
    view = Utils.findRequiredView(source, R.id.layout_filter_type, "method 'onClick'");
    view2131296829 = view;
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
    HousekeepActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field loop, so a failure partway through still leaves this
    // binding marked as unbound.
    this.target = null;

    // Clearing all 26 fields stops the activity from holding views from the layout after unbind.
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.headLayout = null;
    target.recyclerView = null;
    target.imgDingwei = null;
    target.txtDingwei = null;
    target.layoutDingwei = null;
    target.txtLiaojie = null;
    target.imgType = null;
    target.imgCity = null;
    target.imgOther = null;
    target.recyCity = null;
    target.recyOther = null;
    target.layoutFilter = null;
    target.layout_type = null;
    target.workTypeRecycler = null;
    target.commitBtn = null;
    target.layout_no_work = null;
    target.layout_no_network = null;
    target.btn_reload = null;
    target.image_xiala = null;
    target.txt_modify = null;
    target.layout_filter_all = null;
    target.txt_back = null;
    target.text_title = null;

    // Each listener is an anonymous class that captures target, so removing it from the view drops
    // that reference as well. It must run before the field is nulled.
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
    view2131297572.setOnClickListener(null);
    view2131297572 = null;
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131297577.setOnClickListener(null);
    view2131297577 = null;
    view2131297538.setOnClickListener(null);
    view2131297538 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
  }
}
