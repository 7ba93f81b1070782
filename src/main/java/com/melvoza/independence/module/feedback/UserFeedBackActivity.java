/*
 * Feedback screen where the user types text, attaches up to nine photos, and sends both from the
 * title-bar action. The adapter reports delete, add and preview taps through the UserFeedBack
 * methods. Picked files arrive in callBack, which starts their upload. Each uploaded URL comes
 * back through setUrl and is appended to photodata, the same list the adapter reads. Size holds
 * the photo count expected when the current batch ends, so the progress dialog closes at the right
 * moment. Submission goes through UserFeedBackImp, whose success callback closes the screen.
 */
package com.melvoza.independence.module.feedback;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.LogUtils;
import com.teldezo.dlrbase.base.BaseActivity;
import com.teldezo.dlrbase.bean.PhotoBean;
import com.teldezo.dlrbase.tools.SelectpictureUtil;
import com.teldezo.dlrbase.uiview.gridview.MyGridView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.interfaces.StateInterfaces;
import com.melvoza.independence.interfaces.UploadPicture;
import com.melvoza.independence.module.evaluate.adapter.UserFeedBackAdapter;
import com.melvoza.independence.other.PreviewImageActivity;
import com.melvoza.independence.util.MyPictureUpload;
import com.melvoza.independence.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

public class UserFeedBackActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack,UserFeedBack,UploadPicture,BaseActivity.PictureCallBack ,StateInterfaces{

    private EditText tv_content;
    private MyGridView myGridView;
    private UserFeedBackAdapter adapter;
    /**
     * Shared with the adapter, so each change is followed by notifyDataSetChanged; entries hold
     * URLs returned by the upload, not the picked files.
     */
    private ArrayList<PhotoBean> photodata = new ArrayList(9);
    private ProgressDialog progressDialog;
    /**
     * Target count for the running upload batch: photos already held plus those just picked, set
     * in callBack.
     */
    private int Size=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityuserfeedback);
        init();
    }

    private void init(){
        setTitle("用户反馈");
        setEditTitle("完成", Color.parseColor("#ff473d"));
        setTopCallBack(this);
        setPictureCallBack(this);
        progressDialog = new ProgressDialog(this);
        myGridView = (MyGridView) findViewById(R.id.gridview);
        tv_content = (EditText) findViewById(R.id.tv_conten);
        adapter = new UserFeedBackAdapter(this,photodata,this);
        myGridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onBack() {
        setBack();
    }

    @Override
    public void onEdit() {
        // Text is required; photos are optional.
        if(TextUtils.isEmpty(tv_content.getText().toString())){
            ToastUtil.show(this,"请输入反馈内容");
            return;
        }
        // Collects each photo's uploaded URL; an empty list is sent when nothing is attached.
        ArrayList<String> data = new ArrayList<>();
        if(photodata.size()!=0) {
            for (PhotoBean photoBean : photodata) {
                data.add(photoBean.getMd5url());
            }
        }
       UserFeedBackImp.commitFeedback(this,tv_content.getText().toString(),data,this);


    }

    @Override
    public void delete(int position) {
        photodata.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void add(int position) {
        // Requests at most nine minus the current count, e.g. three held allows six more; position
        // is not used.
        SelectpictureUtil.selectClick(this, new ArrayList<String>(), 9-photodata.size());
    }

    @Override
    public void see(int position) {
        Intent intent = new Intent(this,PreviewImageActivity.class);
        // Opens the preview at the tapped photo and passes the whole list as JSON so the viewer
        // can page through it.
        intent.putExtra("url",photodata.get(position).getMd5url());
        intent.putExtra("list_url",JSON.toJSONString(photodata));
        startActivity(intent);
    }

    @Override
    public void setProgress(float progress) {
        // Progress is truncated to an int, e.g. 42.7 shows 42%.
        progressDialog.setMessage("正在上传"+(int)progress+"%");
    }

    @Override
    public void setUrl(String url) {
        // A null or the "error!!!" marker ends the batch early: the dialog closes and nothing is
        // added.
        if(url==null||"error!!!".equals(url)){
            progressDialog.dismiss();
            adapter.notifyDataSetChanged();
            LogUtils.e("UserFeedBackActivity upload error","upload error");
            return;
        }
        PhotoBean photoBean = new PhotoBean();
        photoBean.setMd5url(url);
        photodata.add(photoBean);
        adapter.notifyDataSetChanged();
        // Closes the dialog only once the list reaches the batch target, e.g. two held plus three
        // picked gives Size 5, so it stays up until the third result arrives.
        if(photodata.size()>=Size){
            progressDialog.dismiss();
        }
    }

    @Override
    public void callBack(ArrayList<String> data) {
        // Empty selection: no upload, and Size keeps its old value.
        if(data.size()==0){
            return;
        }
        // Set before the upload starts so setUrl compares against the new target.
        Size=photodata.size()+data.size();
        MyPictureUpload.pictureUpload(this,data,this);
        progressDialog.setMessage("正在上传");
        progressDialog.show();
        VdsAgent.showDialog((Dialog) progressDialog);
    }

    @Override
    public void success(String msg) {
        // Called by UserFeedBackImp once the server accepts the feedback.
        finish();
    }

    @Override
    public void error(String msg) {

    }


}
