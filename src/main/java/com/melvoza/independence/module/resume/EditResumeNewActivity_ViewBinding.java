/*
 * Connects the annotated fields of EditResumeNewActivity to the views of its layout and routes
 * clicks on four of them to its onClick. The constructor looks up every view under the given root,
 * assigns the target's fields and keeps the four clickable views in fields of its own. unbind
 * later nulls all target fields and removes those four listeners. A binding can be unbound once; a
 * second unbind throws.
 */
package com.melvoza.independence.module.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldezo.dlrbase.uiview.StatusBarView;
import com.teldezo.dlrbase.uiview.imageview.CircleImageView;
import com.teldezo.dlrbase.uiview.imageview.ProcessImageView;
import com.melvoza.independence.R;

public class EditResumeNewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private EditResumeNewActivity target;

  /**
   * Kept so unbind can remove the click listener set on the head view; the three fields below do
   * the same for the birthday row, the city row and the commit button.
   */
  private View view2131296654;

  private View view2131296846;

  private View view2131296844;

  private View view2131296366;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found.
   */
  @UiThread
  public EditResumeNewActivity_ViewBinding(EditResumeNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditResumeNewActivity_ViewBinding(final EditResumeNewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field, taken from the description
    // string, if the id is missing or the view has another type.
    target.fakeStatusBar = Utils.findRequiredViewAsType(source, R.id.fake_status_bar, "field 'fakeStatusBar'", StatusBarView.class);
    target.backBtId = Utils.findRequiredViewAsType(source, R.id.back_bt_id, "field 'backBtId'", ImageView.class);
    target.titleTxtId = Utils.findRequiredViewAsType(source, R.id.title_txt_id, "field 'titleTxtId'", TextView.class);
    target.editBtId = Utils.findRequiredViewAsType(source, R.id.edit_bt_id, "field 'editBtId'", TextView.class);
    // Views that have a click handler are found first as plain View and then cast, so one object
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onClick'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", CircleImageView.class);
    view2131296654 = view;
    // The debouncing listener drops clicks that arrive before the previous one is handled, so a
    // double tap runs onClick once; target.onClick tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.changeHead = Utils.findRequiredViewAsType(source, R.id.change_head, "field 'changeHead'", ImageView.class);
    target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", ProcessImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", EditText.class);
    target.radioNan = Utils.findRequiredViewAsType(source, R.id.radio_nan, "field 'radioNan'", RadioButton.class);
    target.radioNv = Utils.findRequiredViewAsType(source, R.id.radio_nv, "field 'radioNv'", RadioButton.class);
    target.txtShengri = Utils.findRequiredViewAsType(source, R.id.txt_shengri, "field 'txtShengri'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_shengri, "field 'layoutShengri' and method 'onClick'");
    target.layoutShengri = Utils.castView(view, R.id.layout_shengri, "field 'layoutShengri'", RelativeLayout.class);
    view2131296846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.txtQuyu = Utils.findRequiredViewAsType(source, R.id.txt_quyu, "field 'txtQuyu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_quyu, "field 'layoutQuyu' and method 'onClick'");
    target.layoutQuyu = Utils.castView(view, R.id.layout_quyu, "field 'layoutQuyu'", RelativeLayout.class);
    view2131296844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layout_edit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layout_edit'", LinearLayout.class);
    target.txt_nv = Utils.findRequiredViewAsType(source, R.id.txt_nv, "field 'txt_nv'", TextView.class);
    target.txt_nan = Utils.findRequiredViewAsType(source, R.id.txt_nan, "field 'txt_nan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditResumeNewActivity target = this.target;
    // Stops a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fakeStatusBar = null;
    target.backBtId = null;
    target.titleTxtId = null;
    target.editBtId = null;
    target.head = null;
    target.changeHead = null;
    target.previewView = null;
    target.txtName = null;
    target.radioNan = null;
    target.radioNv = null;
    target.txtShengri = null;
    target.layoutShengri = null;
    target.txtQuyu = null;
    target.layoutQuyu = null;
    target.txtPhone = null;
    target.btnCommit = null;
    target.layout_edit = null;
    target.txt_nv = null;
    target.txt_nan = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131296846.setOnClickListener(null);
    view2131296846 = null;
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
  }
}
