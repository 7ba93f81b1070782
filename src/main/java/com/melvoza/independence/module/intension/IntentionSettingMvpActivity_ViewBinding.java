/*
 * Butter Knife binding for IntentionSettingMvpActivity. The constructor finds each required view
 * under the source view, casts it to the type the field expects and assigns it to the activity.
 * Clickable views also get a debouncing listener that forwards to target.onClick. unbind undoes
 * this: it nulls the activity fields and detaches every listener it set. The private view fields
 * keep each clickable view so unbind can reach them after the activity fields are cleared.
 */
package com.melvoza.independence.module.intension;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldezo.dlrbase.uiview.gridview.MyGridView;
import com.teldezo.dlrbase.uiview.listview.MyListView;
import com.melvoza.independence.R;

public class IntentionSettingMvpActivity_ViewBinding implements Unbinder {
  private IntentionSettingMvpActivity target;

  /**
   * Each of these fields holds one view that got a click listener, so unbind can remove that
   * listener later.
   */
  private View view2131296400;

  private View view2131296401;

  private View view2131296402;

  private View view2131296380;

  private View view2131296357;

  private View view2131296358;

  private View view2131296386;

  @UiThread
  public IntentionSettingMvpActivity_ViewBinding(IntentionSettingMvpActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntentionSettingMvpActivity_ViewBinding(final IntentionSettingMvpActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.btn_time30, "field 'btnTime30' and method 'onClick'");
    // castView checks that the found view is a Button before assigning it to the field.
    target.btnTime30 = Utils.castView(view, R.id.btn_time30, "field 'btnTime30'", Button.class);
    view2131296400 = view;
    // Butter Knife's debouncing listener drops a click that follows too closely on another, then
    // forwards it to the activity's onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time60, "field 'btnTime60' and method 'onClick'");
    target.btnTime60 = Utils.castView(view, R.id.btn_time60, "field 'btnTime60'", Button.class);
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time90, "field 'btnTime90' and method 'onClick'");
    target.btnTime90 = Utils.castView(view, R.id.btn_time90, "field 'btnTime90'", Button.class);
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_time, "field 'btnNoTime' and method 'onClick'");
    target.btnNoTime = Utils.castView(view, R.id.btn_no_time, "field 'btnNoTime'", Button.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The lists and grid get no click listener here, so they need no saved view field.
    target.myListView1 = Utils.findRequiredViewAsType(source, R.id.mylistview1, "field 'myListView1'", MyListView.class);
    target.myListView2 = Utils.findRequiredViewAsType(source, R.id.mylistview2, "field 'myListView2'", MyListView.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.mygridview, "field 'myGridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.btn_addadress, "field 'btn_addadress' and method 'onClick'");
    target.btn_addadress = Utils.castView(view, R.id.btn_addadress, "field 'btn_addadress'", TextView.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addtime, "field 'btn_addtime' and method 'onClick'");
    target.btn_addtime = Utils.castView(view, R.id.btn_addtime, "field 'btn_addtime'", TextView.class);
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view only gets a click listener and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_qiuaddadress, "method 'onClick'");
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntentionSettingMvpActivity target = this.target;
    // The target is cleared before anything else, so a second unbind call throws instead of
    // clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTime30 = null;
    target.btnTime60 = null;
    target.btnTime90 = null;
    target.btnNoTime = null;
    target.myListView1 = null;
    target.myListView2 = null;
    target.myGridView = null;
    target.btn_addadress = null;
    target.btn_addtime = null;

    // Removing each listener breaks the link from the view back to the activity.
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
