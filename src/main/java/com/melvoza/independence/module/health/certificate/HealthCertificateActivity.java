/*
 * Screen for choosing, uploading and submitting a single health-certificate photo. Tapping the
 * image opens a one-picture picker; callBack previews the pick locally and starts the upload.
 * setProgress drives the progress overlay, and setUrl stores the returned URL in dataurl. dataurl
 * is also seeded from the saved resume at start-up, so an existing certificate can be submitted
 * again unchanged. The commit button and the title-bar action both send dataurl through
 * WriteResumePresenterImp, whose success callback closes the screen.
 */
package com.melvoza.independence.module.health.certificate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teldezo.dlrbase.base.BaseActivity;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.tools.SelectpictureUtil;
import com.teldezo.dlrbase.uiview.imageview.ProcessImageView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.interfaces.UploadPicture;
import com.melvoza.independence.interfaces.resume.UpdataResumePresenter;
import com.melvoza.independence.other.FileUploadTool;
import com.melvoza.independence.ui.presenter.resume.WriteResumePresenterImp;
import com.melvoza.independence.util.MyPictureUpload;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class HealthCertificateActivity extends TitleBackActivity implements View.OnClickListener,UploadPicture, BaseActivity.PictureCallBack,TitleBackActivity.TopViewCallBack, UpdataResumePresenter {
    private ImageView iv_health;
    private TextView tv_commit;

    /**
     * Holds at most one URL, because every writer clears it before adding.
     */
    private ArrayList<String> dataurl = new ArrayList<>(1);
    private ProcessImageView processImageView;
    private WriteResumePresenterImp writeResumePresenterImp;
    /**
     * Loaded once in init; only its health certificate list is read.
     */
    private ResumeBean resumeBean;
    private FileUploadTool fileUploadTool = new FileUploadTool();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityhealthcertificate);
        init();
    }

    private void init() {
        setTitle("上传健康证");
        setTopCallBack(this);
        setPictureCallBack(this);

        iv_health = (ImageView) findViewById(R.id.iv_health);
        iv_health.setOnClickListener(this);

        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);

        processImageView = (ProcessImageView) findViewById(R.id.process);
        writeResumePresenterImp=new WriteResumePresenterImp(this);
        // Must be loaded before setText, which reads it.
        resumeBean=ResumeBean.getResume(this);

        setText();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_health:
                // A limit of 1 keeps the selection to a single photo.
                SelectpictureUtil.selectClick(HealthCertificateActivity.this,new ArrayList<String>(),1);
                break;
            case R.id.tv_commit:
               // Blocks submission until a URL exists, either from the resume or from a finished
               // upload.
               if(dataurl.size()==0){
                   toast("请上传健康证");
                   return;
               }
                writeResumePresenterImp.uploadHealth(this,dataurl,mProgressDialog);
                break;
        }
    }


    @Override
    public void setProgress(float progress) {
        // At 100 or above the overlay is hidden instead of updated, e.g. 99.6 shows 99 and 100
        // hides it.
        if(progress>=100){
            processImageView.setVisibility(View.GONE);
            return;

        }
        processImageView.setProgress((int) progress);
    }

    @Override
    public void setUrl(String url) {
        // Replaces rather than appends, so a new upload supersedes the resume's certificate or an
        // earlier upload.
        if(dataurl.size()!=0){
            dataurl.clear();
        }
        dataurl.add(url);

    }

    @Override
    public void callBack(ArrayList<String> data) {
        if(data.size()==0){
            return;
        }
        // Shows the picked local file at once, sized to 345x140 dp, while the upload is still
        // running.
        Glide.with(this)
                .load(data.get(0))
                .override(dp2px(this, 345), dp2px(this, 140))
                .centerCrop()
                .placeholder(R.drawable.em_empty_photo)
                .error(R.drawable.em_empty_photo)
                .into(iv_health);
        MyPictureUpload.pictureUpload(this,data,this);
        // Resets the overlay to 0 for the new upload.
        processImageView.setVisibility(View.VISIBLE);
        processImageView.setProgress(0);
    }

    public void setText(){
        // With no saved certificate, dataurl stays empty and the placeholder stays in place.
        if(resumeBean.getHealth_certificate()==null
                ||resumeBean.getHealth_certificate().size()==0){
            return;

        }
        if(dataurl.size()!=0){
            dataurl.clear();
        }
        // Only the first saved certificate is used.
        dataurl.add(resumeBean.getHealth_certificate().get(0));
        showImageMD5( resumeBean.getHealth_certificate().get(0),iv_health);

    }
    /**
     * Makes the label visible with the given text and background resource.
     */
    private void showResult(TextView textView, String results, int resourceId) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(results);
        textView.setBackgroundResource(resourceId);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onEdit() {
        // Same check and submission as the commit button.
        if(dataurl.size()==0){
            toast("请上传健康证");
            return;
        }
        writeResumePresenterImp.uploadHealth(this,dataurl,mProgressDialog);
    }

    @Override
    public void success() {
        finish();
    }

    /**
     * Loads the image for an md5 key through FileUploadTool's URL at 345x140 dp, wrapped in
     * GlideUrlWithToken; a null or empty key is replaced by a fixed value so a URL can still be
     * built.
     */
    private void showImageMD5(String md5, ImageView view) {
        if (md5==null||md5.equals("")){
            md5 = "bb";
        }
        Glide.with(this)
                .load(new GlideUrlWithToken(fileUploadTool.getFileURL(md5, dp2px(this, 345), dp2px(this, 140)), md5))
                .placeholder(R.drawable.em_empty_photo)
                .error(R.drawable.em_empty_photo)
                .into(view);
    }
}
