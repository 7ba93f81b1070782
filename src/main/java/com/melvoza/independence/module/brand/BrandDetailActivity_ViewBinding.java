/*
 * Binds the brand detail screen's views to fields of BrandDetailActivity and sends clicks from
 * five views to its single onClick, then undoes both on unbind. The one-argument constructor uses
 * the window's decor view as the lookup root, and the two-argument constructor does every lookup.
 * ButterKnife's findRequired calls throw if an id is absent or the view has the wrong type, so the
 * layout must contain every id used here. The five clickable views are also kept in private fields
 * so unbind can detach their listeners after it nulls the activity's fields. unbind may run only
 * once.
 */
package com.melvoza.independence.module.brand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldezo.dlrbase.uiview.bar.StarBar;
import com.melvoza.independence.R;
import com.melvoza.independence.view.ShopInfoContainer;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class BrandDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled first by unbind, so a null here marks the binding as already cleared.
   */
  private BrandDetailActivity target;

  /**
   * These View references exist only so unbind can remove the click listeners.
   */
  private View viewTxtShare;

  private View viewLayoutDiqu;

  private View viewLayoutShijian;

  private View viewLayoutPaixu;

  /**
   * The depentent view has a listener but no activity field, so this is its only reference.
   */
  private View viewDepentent;

  @UiThread
  public BrandDetailActivity_ViewBinding(BrandDetailActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content are found;
    // the content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandDetailActivity_ViewBinding(final BrandDetailActivity target, View source) {
    this.target = target;

    // The same local holds each clickable view in turn, so one untyped instance can receive both
    // the typed field cast and the listener.
    View view;
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.llCut = Utils.findRequiredViewAsType(source, R.id.ll_cut, "field 'llCut'", LinearLayout.class);
    target.shopcontainer = Utils.findRequiredViewAsType(source, R.id.shopcontainer, "field 'shopcontainer'", ShopInfoContainer.class);
    // The description string is what appears in the exception message when the id is missing or
    // cannot be cast.
    view = Utils.findRequiredView(source, R.id.txt_share, "field 'txtShare' and method 'onClick'");
    target.txtShare = Utils.castView(view, R.id.txt_share, "field 'txtShare'", TextView.class);
    viewTxtShare = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick. onClick
    // receives the clicked view, so it must tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ScrollIndicatorView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", LinearLayout.class);
    target.txt_brand_detail_title = Utils.findRequiredViewAsType(source, R.id.txt_brand_detail_title, "field 'txt_brand_detail_title'", TextView.class);
    target.txt_brand_detail_recruit = Utils.findRequiredViewAsType(source, R.id.txt_brand_detail_recruit, "field 'txt_brand_detail_recruit'", TextView.class);
    target.txt_brand_detail_content = Utils.findRequiredViewAsType(source, R.id.txt_brand_detail_content, "field 'txt_brand_detail_content'", TextView.class);
    target.starbar = Utils.findRequiredViewAsType(source, R.id.starbar_brand_detail, "field 'starbar'", StarBar.class);
    target.txtStar = Utils.findRequiredViewAsType(source, R.id.txt_star, "field 'txtStar'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.txt_diqu, "field 'tvCity'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.txt_shijian, "field 'tvTime'", TextView.class);
    target.tvScreen = Utils.findRequiredViewAsType(source, R.id.txt_paixu, "field 'tvScreen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_diqu, "field 'layout_diqu' and method 'onClick'");
    target.layout_diqu = Utils.castView(view, R.id.layout_diqu, "field 'layout_diqu'", LinearLayout.class);
    viewLayoutDiqu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_shijian, "field 'layout_shijian' and method 'onClick'");
    target.layout_shijian = Utils.castView(view, R.id.layout_shijian, "field 'layout_shijian'", LinearLayout.class);
    viewLayoutShijian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_paixu, "field 'layout_paixu' and method 'onClick'");
    target.layout_paixu = Utils.castView(view, R.id.layout_paixu, "field 'layout_paixu'", LinearLayout.class);
    viewLayoutPaixu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_option = Utils.findRequiredViewAsType(source, R.id.layout_option, "field 'layout_option'", LinearLayout.class);
    // Only a listener is bound here, with no field assignment on the activity.
    view = Utils.findRequiredView(source, R.id.depentent, "method 'onClick'");
    viewDepentent = view;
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
    // The target is copied and the field nulled before any other work, so a repeated unbind fails
    // at the check instead of touching views that are already cleared.
    BrandDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release its view hierarchy.
    target.collapsingToolbar = null;
    target.appbar = null;
    target.llCut = null;
    target.shopcontainer = null;
    target.txtShare = null;
    target.toolbar = null;
    target.indicator = null;
    target.viewpager = null;
    target.scrollContainer = null;
    target.txt_brand_detail_title = null;
    target.txt_brand_detail_recruit = null;
    target.txt_brand_detail_content = null;
    target.starbar = null;
    target.txtStar = null;
    target.tvCity = null;
    target.tvTime = null;
    target.tvScreen = null;
    target.layout_diqu = null;
    target.layout_shijian = null;
    target.layout_paixu = null;
    target.layout_option = null;

    // The anonymous listeners capture the activity, so removing them breaks the reference from
    // these views back to it.
    viewTxtShare.setOnClickListener(null);
    viewTxtShare = null;
    viewLayoutDiqu.setOnClickListener(null);
    viewLayoutDiqu = null;
    viewLayoutShijian.setOnClickListener(null);
    viewLayoutShijian = null;
    viewLayoutPaixu.setOnClickListener(null);
    viewLayoutPaixu = null;
    viewDepentent.setOnClickListener(null);
    viewDepentent = null;
  }
}
