/*
 * Fills the view fields of an EditResumeActivity by looking up twenty-two views by resource id
 * under a root view, and sets those fields back to null in unbind. No listeners are attached, so
 * the binder keeps no view references of its own. Its only state is the target, which marks
 * whether the bindings are still live. unbind must follow construction and may run only once.
 */
package com.melvoza.independence.module.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldezo.dlrbase.uiview.imageview.CircleImageView;
import com.melvoza.independence.R;
import com.melvoza.independence.view.DoubleTextView;
import com.melvoza.independence.view.EditInfoView;

public class EditResumeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null after unbind, and that is the signal a second unbind
   * call checks.
   */
  private EditResumeActivity target;

  /**
   * Uses the activity window's decor view as the lookup root. The content view must therefore
   * already be set, or the first lookup throws IllegalStateException for a missing view.
   */
  @UiThread
  public EditResumeActivity_ViewBinding(EditResumeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain every id below. A missing view makes findRequiredViewAsType throw
   * IllegalStateException, and a view of another class fails the cast. In both cases the message
   * names the field from the quoted description.
   */
  @UiThread
  public EditResumeActivity_ViewBinding(EditResumeActivity target, View source) {
    this.target = target;

    target.back_bt_id = Utils.findRequiredViewAsType(source, R.id.back_bt_id, "field 'back_bt_id'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    // EditInfoView and DoubleTextView are cast like platform widgets, so the layout must declare
    // views of those classes or their subclasses under these ids.
    target.editInfoViewBasicInfo = Utils.findRequiredViewAsType(source, R.id.editInfoView_basic_info, "field 'editInfoViewBasicInfo'", EditInfoView.class);
    target.doubleTxtName = Utils.findRequiredViewAsType(source, R.id.doubleTxt_name, "field 'doubleTxtName'", DoubleTextView.class);
    target.doubleTxtSex = Utils.findRequiredViewAsType(source, R.id.doubleTxt_sex, "field 'doubleTxtSex'", DoubleTextView.class);
    target.doubleTxtBirthday = Utils.findRequiredViewAsType(source, R.id.doubleTxt_birthday, "field 'doubleTxtBirthday'", DoubleTextView.class);
    target.doubleTxtOrigin = Utils.findRequiredViewAsType(source, R.id.doubleTxt_origin, "field 'doubleTxtOrigin'", DoubleTextView.class);
    target.doubleTxtMobile = Utils.findRequiredViewAsType(source, R.id.doubleTxt_mobile, "field 'doubleTxtMobile'", DoubleTextView.class);
    target.editInfoViewEducation = Utils.findRequiredViewAsType(source, R.id.editInfoView_education, "field 'editInfoViewEducation'", EditInfoView.class);
    target.doubleTxtUniversity = Utils.findRequiredViewAsType(source, R.id.doubleTxt_university, "field 'doubleTxtUniversity'", DoubleTextView.class);
    target.doubleTxtEducation = Utils.findRequiredViewAsType(source, R.id.doubleTxt_education, "field 'doubleTxtEducation'", DoubleTextView.class);
    target.doubleTxtGrade = Utils.findRequiredViewAsType(source, R.id.doubleTxt_grade, "field 'doubleTxtGrade'", DoubleTextView.class);
    target.editInfoViewExperience = Utils.findRequiredViewAsType(source, R.id.editInfoView_experience, "field 'editInfoViewExperience'", EditInfoView.class);
    target.editInfoViewEvaluate = Utils.findRequiredViewAsType(source, R.id.editInfoView_evaluate, "field 'editInfoViewEvaluate'", EditInfoView.class);
    target.txtEvaluate = Utils.findRequiredViewAsType(source, R.id.txt_evaluate, "field 'txtEvaluate'", TextView.class);
    target.editInfoViewPlus = Utils.findRequiredViewAsType(source, R.id.editInfoView_plus, "field 'editInfoViewPlus'", EditInfoView.class);
    target.doubleTxtIdentity = Utils.findRequiredViewAsType(source, R.id.doubleTxt_identity, "field 'doubleTxtIdentity'", DoubleTextView.class);
    target.doubleTxtHeight = Utils.findRequiredViewAsType(source, R.id.doubleTxt_height, "field 'doubleTxtHeight'", DoubleTextView.class);
    target.doubleTxtWeight = Utils.findRequiredViewAsType(source, R.id.doubleTxt_weight, "field 'doubleTxtWeight'", DoubleTextView.class);
    target.doubleTxtEnglish = Utils.findRequiredViewAsType(source, R.id.doubleTxt_english, "field 'doubleTxtEnglish'", DoubleTextView.class);
    // The grid and the experience container are bound only as references; filling or adapting them
    // is left to the activity.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.layout_experience = Utils.findRequiredViewAsType(source, R.id.layout_experience, "field 'layout_experience'", LinearLayout.class);
  }

  /**
   * Clears every bound field, so later reads in the activity throw NullPointerException. A second
   * call throws IllegalStateException, because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditResumeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marked as unbound before clearing the fields, so the guard above rejects a repeated call
    // even if this one stops partway.
    this.target = null;

    target.back_bt_id = null;
    target.iv_head = null;
    target.editInfoViewBasicInfo = null;
    target.doubleTxtName = null;
    target.doubleTxtSex = null;
    target.doubleTxtBirthday = null;
    target.doubleTxtOrigin = null;
    target.doubleTxtMobile = null;
    target.editInfoViewEducation = null;
    target.doubleTxtUniversity = null;
    target.doubleTxtEducation = null;
    target.doubleTxtGrade = null;
    target.editInfoViewExperience = null;
    target.editInfoViewEvaluate = null;
    target.txtEvaluate = null;
    target.editInfoViewPlus = null;
    target.doubleTxtIdentity = null;
    target.doubleTxtHeight = null;
    target.doubleTxtWeight = null;
    target.doubleTxtEnglish = null;
    target.gridview = null;
    target.layout_experience = null;
  }
}
