/*
 * Binds MainActivity's tab-bar views. The constructor looks up nine icon and label views by id and
 * stores them on the activity, then attaches click listeners to four tab containers that forward
 * to target.onClick. unbind undoes all of this and may run only once; a second call throws. The
 * tab containers are kept in fields so that unbind can detach their listeners.
 */
package com.melvoza.independence.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoza.independence.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View tabHomeView;
  private View tabMyJobView;
  private View tabMessageView;
  private View tabMyCenterView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the quoted field, if the id is missing or the view is not of the
    // requested type.
    target.tv_unresd = Utils.findRequiredViewAsType(source, R.id.unread_customer, "field 'tv_unresd'", TextView.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.main_image_home, "field 'ivHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.main_btn_homPage, "field 'tvHome'", TextView.class);
    target.ivManagement = Utils.findRequiredViewAsType(source, R.id.main_image_find, "field 'ivManagement'", ImageView.class);
    target.tvManagement = Utils.findRequiredViewAsType(source, R.id.main_btn_find, "field 'tvManagement'", TextView.class);
    target.ivNews = Utils.findRequiredViewAsType(source, R.id.main_image_attention, "field 'ivNews'", ImageView.class);
    target.tvNews = Utils.findRequiredViewAsType(source, R.id.main_btn_look, "field 'tvNews'", TextView.class);
    target.ivPersonal = Utils.findRequiredViewAsType(source, R.id.main_image_me, "field 'ivPersonal'", ImageView.class);
    target.tvPersonal = Utils.findRequiredViewAsType(source, R.id.main_btn_me, "field 'tvPersonal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_home, "method 'onClick'");
    tabHomeView = view;
    // The debouncing listener drops clicks that arrive before the previous click has finished on
    // the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four tabs share one handler; the activity tells them apart by the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_my_job, "method 'onClick'");
    tabMyJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_message, "method 'onClick'");
    tabMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_my_center, "method 'onClick'");
    tabMyCenterView = view;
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
    // The local copy lets the field be cleared before the rest of the teardown runs.
    MainActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_unresd = null;
    target.ivHome = null;
    target.tvHome = null;
    target.ivManagement = null;
    target.tvManagement = null;
    target.ivNews = null;
    target.tvNews = null;
    target.ivPersonal = null;
    target.tvPersonal = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that reference the activity.
    tabHomeView.setOnClickListener(null);
    tabHomeView = null;
    tabMyJobView.setOnClickListener(null);
    tabMyJobView = null;
    tabMessageView.setOnClickListener(null);
    tabMessageView = null;
    tabMyCenterView.setOnClickListener(null);
    tabMyCenterView = null;
  }
}
