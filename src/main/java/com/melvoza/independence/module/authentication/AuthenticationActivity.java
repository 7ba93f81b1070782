/*
 * Collects a real name, an ID number and three ID photos (front, back, hand-held) and submits them
 * for identity review. Tapping a photo stores its slot in index and opens the picture picker.
 * Registered as the picture callback, callBack receives the chosen paths and starts an upload
 * behind a progress dialog, which ends in setUrl or error. setUrl puts the returned value into the
 * cardId slot chosen by index, so index and cardId are shared state between taps and upload
 * results. Submitting validates through the presenter and then calls teamAuth, and the success
 * callback opens the pending-review screen.
 */
package com.melvoza.independence.module.authentication;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.teldezo.dlrbase.base.BaseActivity;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.tools.SelectpictureUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.interfaces.UploadPicture;
import com.melvoza.independence.interfaces.UploadPictureError;
import com.melvoza.independence.interfaces.resume.UpdataResumePresenter;
import com.melvoza.independence.other.FileUploadTool;
import com.melvoza.independence.ui.presenter.resume.WriteResumePresenterImp;
import com.melvoza.independence.util.MyPictureUpload;
import com.melvoza.independence.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

@Route(value = {"AuthenticationActivity"}, interceptors = {"LoginInterceptor"})
public class AuthenticationActivity extends TitleBackActivity implements View.OnClickListener,
        TitleBackActivity.TopViewCallBack, UploadPicture, BaseActivity.PictureCallBack, UpdataResumePresenter, UploadPictureError {
    private EditText et_name;//姓名
    private EditText et_carid;//身份证号
    private ImageView iv_positive;//图片正面
    private ImageView iv_side;//图片反面
    private ImageView iv_hand;//图片手持
    private TextView tv_start;//开始审核
    private TextView tv_commit;//提交
    private ProgressDialog progressDialog;
    // Slot of the photo being picked: 1 front, 2 back, 3 hand-held, and 0 before any tap. setUrl
    // reads it when an upload returns, so the most recent tap decides where a result is stored.
    private int index = 0;
    private FileUploadTool fileUploadTool = new FileUploadTool();
    // Holds the three photo values in slot order: 0 front, 1 back, 2 hand-held. The capacity
    // argument alone leaves the list empty, so init adds three nulls to make set() by position
    // valid.
    private ArrayList<String> cardId=new ArrayList<>(3);//图片地址
    private WriteResumePresenterImp writeResumePresenterImp;

    private ResumeBean resumeBean;

    // Opens the screen matching the stored identity status. A status of 1 opens this form, 2 the
    // audit screen, 3 the approved screen and 4 the failure screen; a null status or any other
    // value opens nothing.
    public static void selectActivity(Context context) {
        ResumeBean resumeBean = ResumeBean.getResume(context);
        // Checked first because switching on a null boxed value would throw a
        // NullPointerException.
        if (resumeBean.getIdentity_card_status_id() != null) {
            switch (resumeBean.getIdentity_card_status_id()) {
                case 1:
                    context.startActivity(new Intent(context, AuthenticationActivity.class));
                    break;
                case 2:
                    context.startActivity(new Intent(context, AuditActivity.class));
                    break;
                case 3:
                    context.startActivity(new Intent(context, AuthenticationOkActivity.class));
                    break;
                case 4:
                    context.startActivity(new Intent(context, AuditFailureActivity.class));
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityauthentication);
        init();
    }


    private void init() {
        setTopCallBack(this);
        setPictureCallBack(this);
        setTitle("实名认证");
        //实名认证图片集合长度为3
        for (int i = 0; i <3 ; i++) {
            cardId.add(null);
        }
        progressDialog = new ProgressDialog(this);
        et_name = findViewById(R.id.tv_name);
        et_carid = findViewById(R.id.tv_card);
        iv_positive = findViewById(R.id.iv_positive);
        iv_positive.setOnClickListener(this);
        iv_side = findViewById(R.id.iv_side);
        iv_side.setOnClickListener(this);
        iv_hand = findViewById(R.id.iv_hand);
        iv_hand.setOnClickListener(this);
        tv_start = findViewById(R.id.tv_start);
        tv_commit = findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        writeResumePresenterImp = new WriteResumePresenterImp(this);

        resumeBean = ResumeBean.getResume(this);
    }


    private void showResult(TextView view, String result, int color) {
        view.setVisibility(View.VISIBLE);
        view.setText(result);
        view.setBackgroundResource(color);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Each photo tap records its slot before opening the picker with an empty initial
            // list, because setUrl later uses index to place the upload result.
            case R.id.iv_positive:
                index = 1;
                SelectpictureUtil.selectClick(this, new ArrayList<String>(), 1);
                break;
            case R.id.iv_side:
                index = 2;
                SelectpictureUtil.selectClick(this, new ArrayList<String>(), 1);
                break;
            case R.id.iv_hand:
                index = 3;
                SelectpictureUtil.selectClick(this, new ArrayList<String>(), 1);
                break;

            case R.id.tv_commit:
                // Submission goes on only when the presenter's isEmpty check returns true. Here
                // only the ID length is tested: for example, an 18-character number goes to
                // teamAuth, while a 17-character one shows the error toast and stays on the form.
                if (writeResumePresenterImp.isEmpty(this, et_name, et_carid, cardId)) {
                    //验证身份证号码进行提交
                    if (et_carid.getText().toString().length()==15

                            ||et_carid.getText().toString().length()==18
                            ){
                        //提交审核
                        writeResumePresenterImp.teamAuth(this, et_name.getText().toString(), et_carid.getText().toString(), cardId, mProgressDialog);
                        return;
                    }else{
                        //错误提示
                        Toast toast = Toast.makeText(this,"您的身份信息有误，请重新修改",Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }

                }
                break;
            default:
                break;
        }
    }

    // Success callback: opens the pending-review screen and finishes this form, so going back does
    // not return to it.
    @Override
    public void success() {
        startActivity(new Intent(this, AuditActivity.class));
        finish();
    }

    private void hidecontrol() {
        et_name.setFocusable(false);
        et_name.setFilterTouchesWhenObscured(false);
        et_carid.setFocusable(false);
        et_carid.setFilterTouchesWhenObscured(false);
        iv_positive.setClickable(false);
        iv_side.setClickable(false);
        iv_hand.setClickable(false);
        tv_commit.setVisibility(View.GONE);
    }

    @Override
    public void onBack() {
        finish();
    }

    // The top-bar edit action calls teamAuth directly, without the isEmpty and length checks that
    // the commit button applies.
    @Override
    public void onEdit() {
        writeResumePresenterImp.teamAuth(this, et_name.getText().toString(), et_carid.getText().toString(), cardId, mProgressDialog);
    }

    // The progress value is not used; only a fixed message is set on the dialog.
    @Override
    public void setProgress(float progress) {
        progressDialog.setMessage("正在玩命上传中....");
    }

    // Upload failure shows a network hint and closes the dialog, and the cardId slot keeps its
    // earlier value.
    @Override
    public void error() {
        ToastUtil.show(this,"上传失败，请检查网络");
        progressDialog.dismiss();
    }

    // Closes the dialog and stores the returned value by index: 1 goes to position 0, 2 to
    // position 1 and 3 to position 2, each shown in its matching image. With index 0 nothing is
    // stored.
    @Override
    public void setUrl(String url) {
        progressDialog.dismiss();
        switch (index) {
            case 1:
                cardId.set(0, url);
                showImageMD5(url, iv_positive);
                break;
            case 2:
                showImageMD5(url, iv_side);
                cardId.set(1,url);
                break;
            case 3:
                showImageMD5(url, iv_hand);
                cardId.set(2,url);
                break;
        }
    }

    // An empty selection returns before anything is uploaded. Otherwise the paths go to
    // MyPictureUpload with this activity as its listener arguments, and the progress dialog is
    // shown until setUrl or error closes it.
    @Override
    public void callBack(ArrayList<String> res) {
        if (res.size() == 0) return;
        MyPictureUpload.pictureUpload(this, res, this, this);
        progressDialog.setMessage("正在上传");
        progressDialog.show();
        VdsAgent.showDialog((Dialog) progressDialog);
    }

    /**
     * 数据回显
     */
    public void setText() {
        // Null saved values become empty text instead of being passed to the field.
        et_name.setText(resumeBean.getIdentity_card_name() != null ? resumeBean.getIdentity_card_name() : "");
        et_carid.setText(resumeBean.getIdentity_card_number() != null ? resumeBean.getIdentity_card_number() : "");
        // Copies saved card values into cardId and the image views by position. Entries past the
        // third are skipped by the switch, and a shorter list leaves the remaining slots as they
        // were.
        if (resumeBean.getIdentity_cards() != null) {
            for (int i = 0; i < resumeBean.getIdentity_cards().size(); i++) {
                switch (i) {
                    case 0:
                        cardId.set(0, resumeBean.getIdentity_cards().get(0));
                        showImageMD5(resumeBean.getIdentity_cards().get(0), iv_positive);
                        break;
                    case 1:
                        cardId.set(1,resumeBean.getIdentity_cards().get(1));
                        showImageMD5(resumeBean.getIdentity_cards().get(1), iv_side);
                        break;
                    case 2:
                        showImageMD5(resumeBean.getIdentity_cards().get(2), iv_hand);
                        cardId.set(2,resumeBean.getIdentity_cards().get(2));
                        break;
                }
            }
        }
    }

    // Loads a stored file value with Glide. FileUploadTool builds a URL sized 100 by 80 dp
    // converted to pixels, and GlideUrlWithToken wraps it together with the value. The same
    // empty-photo drawable is used while loading and on failure.
    private void showImageMD5(String url, ImageView imageView) {
        if(url==null||url.equals("")){//MD5为空时使用占位值
            url = "bb";
        }
        Glide.with(this)
                .load(new GlideUrlWithToken(fileUploadTool.getFileURL(url, dp2px(this, 100.0F), dp2px(this, 80.0F)), url))
                .placeholder(R.drawable.em_empty_photo)
                .error(R.drawable.em_empty_photo).into(imageView);
    }
}
