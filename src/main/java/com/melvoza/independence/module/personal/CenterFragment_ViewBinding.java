/*
 * Connects a CenterFragment to the views of its inflated layout. The constructor looks up each
 * view by resource id under the given root and stores it in the fragment's fields. For thirteen of
 * those views it also attaches a click listener that forwards to the fragment's onClick1, and
 * keeps the view in a field of this binder. unbind must run once, after construction: it nulls the
 * fragment's view fields, detaches those thirteen listeners and rejects any later call.
 */
package com.melvoza.independence.module.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldezo.dlrbase.uiview.imageview.CircleImageView;
import com.melvoza.independence.R;

public class CenterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binder fills; unbind sets it to null, which is how a repeated
   * unbind call is detected.
   */
  private CenterFragment target;

  /**
   * Views that received a click listener, held here only so unbind can detach the listener; the
   * fragment's typed fields are cleared separately.
   */
  private View ivHeadView;
  private View tvNameView;
  private View linearLayoutWalletView;
  private View linearLayoutCreditView;
  private View relayoutResumeView;
  private View relayoutIntensionView;
  private View relayoutFavoriteView;
  private View relayoutManagementView;
  private View relayoutAuthView;
  private View relayoutCertificateView;
  private View relayoutFeedbackView;
  private View ivImageView;
  private View ivJiantouView;

  /**
   * source must be the root that contains every id used below: Butter Knife's findRequiredView
   * throws IllegalStateException when an id is missing, and castView fails when the view is not of
   * the requested class. In both cases the quoted description string names the field in the
   * message.
   */
  @UiThread
  public CenterFragment_ViewBinding(final CenterFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view between its lookup, its cast into the
    // fragment field and its listener attachment.
    View view;
    // Views that need no listener use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.editBtId = Utils.findRequiredViewAsType(source, R.id.edit_bt_id, "field 'editBtId'", ImageView.class);
    // Clickable views are fetched as a plain View first, so the same reference can be cast into
    // the fragment field and also kept in ivHeadView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick1'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    // DebouncingOnClickListener from Butter Knife drops a click that arrives while an earlier one
    // is still being handled. Every listener here calls the same onClick1 with the clicked view,
    // so onClick1 has to tell the thirteen sources apart, for example by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick1(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick1'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick1(clicked);
      }
    });
    // relayoutHeader and txtWallet are bound without a listener, so clicks on them are not routed
    // to onClick1 by this binder.
    target.relayoutHeader = Utils.findRequiredViewAsType(source, R.id.relayout_header, "field 'relayoutHeader'", RelativeLayout.class);
    target.txtWallet = Utils.findRequiredViewAsType(source, R.id.txt_wallet, "field 'txtWallet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linearLayout_wallet, "field 'linearLayoutWallet' and method 'onClick1'");
    target.linearLayoutWallet = Utils.castView(view, R.id.linearLayout_wallet, "field 'linearLayoutWallet'", LinearLayout.class);
    linearLayoutWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick1(clicked);
      }
    });
    target.txtCredit = Utils.findRequiredViewAsType(source, R.id.txt_credit, "field 'txtCredit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linearLayout_credit, "field 'linearLayoutCredit' and method 'onClick1'");
    target.linearLayoutCredit = Utils.castView(view, R.id.linearLayout_credit, "field 'linearLayoutCredit'", LinearLayout.class);
    linearLayoutCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick1(clicked);
      }
    });
    target.txtResume = Utils.findRequiredViewAsType(source, R.id.txt_resume, "field 'txtResume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relayout_resume, "field 'relayoutResume' and method 'onClick1'");
    target.relayoutResume = Utils.castView(view, R.id.relayout_resume, "field 'relayoutResume'", RelativeLayout.class);
    relayoutResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick1(clicked);
      }
    });
    target.txtIntension = Utils.findRequiredViewAsType(source, R.id.txt_intension, "field 'txtIntension'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relayout_intension, "field 'relayoutIntension' and method 'onClick1'");
    target.relayoutIntension = Utils.castView(view, R.id.relayout_intension, "field 'relayoutIntension'", RelativeLayout.class);
    relayoutIntensionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick1(clicked);
      }
    });
    // relayoutFavorite, like relayoutFeedback further down, has no matching text field, unlike the
    // other rows.
    view = Utils.findRequiredView(source, R.id.relayout_favorite, "field 'relayoutFavorite' and method 'onClick1'");
    target.relayoutFavorite = Utils.castView(view, R.id.relayout_favorite, "field 'relayoutFavorite'", RelativeLayout.class);
    relayoutFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick1(clicked);
      }
    });
    target.txtManagement = Utils.findRequiredViewAsType(source, R.id.txt_management, "field 'txtManagement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relayout_management, "field 'relayoutManagement' and method 'onClick1'");
    target.relayoutManagement = Utils.castView(view, R.id.relayout_management, "field 'relayoutManagement'", RelativeLayout.class);
    relayoutManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick1(clicked);
      }
    });
    target.txtAuth = Utils.findRequiredViewAsType(source, R.id.txt_auth, "field 'txtAuth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relayout_auth, "field 'relayoutAuth' and method 'onClick1'");
    target.relayoutAuth = Utils.castView(view, R.id.relayout_auth, "field 'relayoutAuth'", RelativeLayout.class);
    relayoutAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick1(clicked);
      }
    });
    target.txtCertificate = Utils.findRequiredViewAsType(source, R.id.txt_certificate, "field 'txtCertificate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relayout_certificate, "field 'relayoutCertificate' and method 'onClick1'");
    target.relayoutCertificate = Utils.castView(view, R.id.relayout_certificate, "field 'relayoutCertificate'", RelativeLayout.class);
    relayoutCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick1(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relayout_feedback, "field 'relayoutFeedback' and method 'onClick1'");
    target.relayoutFeedback = Utils.castView(view, R.id.relayout_feedback, "field 'relayoutFeedback'", RelativeLayout.class);
    relayoutFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick1(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick1'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick1(clicked);
      }
    });
    // layout_longin is bound without a listener, while iv_jiantou, looked up next, does get one.
    target.layout_longin = Utils.findRequiredViewAsType(source, R.id.layout_longin, "field 'layout_longin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_jiantou, "field 'iv_jiantou' and method 'onClick1'");
    target.iv_jiantou = Utils.castView(view, R.id.iv_jiantou, "field 'iv_jiantou'", ImageView.class);
    ivJiantouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick1(clicked);
      }
    });
  }

  /**
   * Releases everything the constructor set up. A second call throws IllegalStateException,
   * because target is already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    CenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a failure partway through still leaves the binder
    // marked as unbound.
    this.target = null;

    // After this block, any fragment code that reads these fields throws NullPointerException.
    // Code that runs after unbind must therefore not touch the bound views.
    target.editBtId = null;
    target.ivHead = null;
    target.tvName = null;
    target.relayoutHeader = null;
    target.txtWallet = null;
    target.linearLayoutWallet = null;
    target.txtCredit = null;
    target.linearLayoutCredit = null;
    target.txtResume = null;
    target.relayoutResume = null;
    target.txtIntension = null;
    target.relayoutIntension = null;
    target.relayoutFavorite = null;
    target.txtManagement = null;
    target.relayoutManagement = null;
    target.txtAuth = null;
    target.relayoutAuth = null;
    target.txtCertificate = null;
    target.relayoutCertificate = null;
    target.relayoutFeedback = null;
    target.ivImage = null;
    target.layout_longin = null;
    target.iv_jiantou = null;

    // Each anonymous listener captures the fragment, so removing it stops a surviving view from
    // keeping the fragment reachable. The local view fields are then nulled so the binder itself
    // holds no views.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    linearLayoutWalletView.setOnClickListener(null);
    linearLayoutWalletView = null;
    linearLayoutCreditView.setOnClickListener(null);
    linearLayoutCreditView = null;
    relayoutResumeView.setOnClickListener(null);
    relayoutResumeView = null;
    relayoutIntensionView.setOnClickListener(null);
    relayoutIntensionView = null;
    relayoutFavoriteView.setOnClickListener(null);
    relayoutFavoriteView = null;
    relayoutManagementView.setOnClickListener(null);
    relayoutManagementView = null;
    relayoutAuthView.setOnClickListener(null);
    relayoutAuthView = null;
    relayoutCertificateView.setOnClickListener(null);
    relayoutCertificateView = null;
    relayoutFeedbackView.setOnClickListener(null);
    relayoutFeedbackView = null;
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    ivJiantouView.setOnClickListener(null);
    ivJiantouView = null;
  }
}
