/*
 * Shows the cached résumé for editing and lets the user change the avatar and up to four gallery
 * photos, committing each change to the server. onCreate binds the views, builds the grid photo
 * popup and wires each section's edit button to its own screen. Every onResume re-reads the cached
 * ResumeBean and refills all fields in widgetValue, so saves made in child screens show up on
 * return. An image change runs checkPerm, the picker, callBack, the upload and setUrl, then
 * commitResume. isUpHead, index and isDelete carry the pending action across these asynchronous
 * steps.
 */
package com.melvoza.independence.module.resume;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.teldezo.dlrbase.base.BaseActivity;
import com.teldezo.dlrbase.bean.ExperienceBean;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.PhotoBean;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.bean.response.CityNameBean;
import com.teldezo.dlrbase.bean.response.CityWithExtraBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.tools.ImageUtil;
import com.teldezo.dlrbase.tools.SelectpictureUtil;
import com.teldezo.dlrbase.uiview.imageview.CircleImageView;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.beans.resume.StudentInfo;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.interfaces.UploadPicture;
import com.melvoza.independence.mode.request.resume.UpdataResume;
import com.melvoza.independence.mode.response.city.CitiyManager;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.module.resume.base.ResumeBasicInfoActivity;
import com.melvoza.independence.module.resume.education.EducationInfoActivity;
import com.melvoza.independence.module.resume.education.SearchSchoolActivity;
import com.melvoza.independence.module.resume.experience.WorkExperienceActivity;
import com.melvoza.independence.other.FileUploadTool;
import com.melvoza.independence.other.PreviewImageActivity;
import com.melvoza.independence.util.FastClickUtil;
import com.melvoza.independence.util.InfoUtil;
import com.melvoza.independence.util.MyPictureUpload;
import com.melvoza.independence.util.ToastUtil;
import com.melvoza.independence.view.DoubleTextView;
import com.melvoza.independence.view.EditInfoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@Route(value = "EditResumeActivity", interceptors = {"LoginInterceptor"})
public class EditResumeActivity extends TitleBackActivity implements PhotoAdapter.PhotoCall, View.OnClickListener, UploadPicture, BaseActivity.PictureCallBack {
    // Decides where setUrl puts the next uploaded URL. true makes it the avatar and false appends
    // it to the grid photos. showDilog sets it to true, while selectBottomPhoto and the delete
    // action set it to false.
    boolean isUpHead = true;
    // Type codes handed to EditClick, one for each editable section of the page.
    private static final int BASIC_INFO = 1;
    private static final int EDUCATION = 2;
    private static final int EXPERIENCE = 3;
    private static final int EVALUATE = 4;
    private static final int VIEW_PLUS = 5;
    @BindView(R.id.back_bt_id)
    ImageView back_bt_id;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.layout_experience)
    LinearLayout layout_experience;
    @BindView(R.id.txt_evaluate)
    TextView txtEvaluate;

    @BindView(R.id.editInfoView_basic_info)
    EditInfoView editInfoViewBasicInfo;
    @BindView(R.id.editInfoView_education)
    EditInfoView editInfoViewEducation;
    @BindView(R.id.editInfoView_experience)
    EditInfoView editInfoViewExperience;
    @BindView(R.id.editInfoView_evaluate)
    EditInfoView editInfoViewEvaluate;
    @BindView(R.id.editInfoView_plus)
    EditInfoView editInfoViewPlus;

    @BindView(R.id.doubleTxt_name)
    DoubleTextView doubleTxtName;
    @BindView(R.id.doubleTxt_sex)
    DoubleTextView doubleTxtSex;
    @BindView(R.id.doubleTxt_birthday)
    DoubleTextView doubleTxtBirthday;
    @BindView(R.id.doubleTxt_origin)
    DoubleTextView doubleTxtOrigin;
    @BindView(R.id.doubleTxt_mobile)
    DoubleTextView doubleTxtMobile;
    @BindView(R.id.doubleTxt_university)
    DoubleTextView doubleTxtUniversity;
    @BindView(R.id.doubleTxt_identity)
    DoubleTextView doubleTxtIdentity;
    @BindView(R.id.doubleTxt_english)
    DoubleTextView doubleTxtEnglish;
    @BindView(R.id.doubleTxt_height)
    DoubleTextView doubleTxtHeight;
    @BindView(R.id.doubleTxt_grade)
    DoubleTextView doubleTxtGrade;
    @BindView(R.id.doubleTxt_education)
    DoubleTextView doubleTxtEducation;
    @BindView(R.id.doubleTxt_weight)
    DoubleTextView doubleTxtWeight;

    // The grid photo last tapped, recorded by onclick and read by the large-view and delete
    // actions of the grid popup.
    private String photo_url = null;
    private int index = -1;
    private PhotoAdapter adapterPhoto;
    // photodata feeds the grid adapter and arrayList holds the plain photo strings sent with the
    // résumé. Both are kept in the same order with one entry per photo, so a single index
    // addresses both.
    private ArrayList<PhotoBean> photodata = new ArrayList<>();
    private ArrayList<String> arrayList = new ArrayList<>(4);
    private FileUploadTool fileUploadTool = new FileUploadTool();
    private View photo_view;
    private PopupWindow photo_menu;
    private TextView btn_photo;
    private TextView btn_detele;
    private ProgressDialog progressDialog;
    // Formats birthdays as year-month, for example "yyyy-MM" yields text like "1999-05".
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
    private CitiyManager citiesBean = new CitiyManager();
    // Marks the commit in flight as a photo deletion, so the success callback removes the entry at
    // index from the local lists.
    private boolean isDelete;
    // Reloaded from the cache on every onResume and changed in place before each commit.
    private ResumeBean resumeBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_resume);
        ButterKnife.bind(this);

        setBack();

        // Built before any grid tap can reach onclick, which shows this popup.
        getPhotoWodow();

        resumeBean = ResumeBean.getResume(this);
        init();

        // Spinner for the image upload stage, separate from the dialog that commitResume shows
        // during the network call.
        progressDialog=new ProgressDialog(this);
    }


    // Upload progress is ignored, so the spinner stays up until setUrl reports a result.
    @Override
    public void setProgress(float pro) {

    }

    /* 图片选择完成的回调 */
    @Override
    public void callBack(ArrayList<String> paths) {
        // An empty list means nothing was picked. Only the first path is passed to
        // ImageUtil.refactorHeaderImage, but every path goes to the upload. This activity is the
        // UploadPicture receiver, so setUrl handles the resulting URL.
        if (paths.size() == 0) return;
        ImageUtil.refactorHeaderImage(this, paths.get(0), 80);
        MyPictureUpload.pictureUpload(this, paths, this);
        progressDialog.setMessage("正在上传");
        progressDialog.show();
    }

    // One listener class serves all sections and dispatches on the type code given at
    // construction.
    class EditClick implements View.OnClickListener {
        private int type;

        public EditClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {

            // The click is dropped whenever FastClickUtil.isFastClick() returns false.
            if(!FastClickUtil.isFastClick()) return;
            switch (type) {
                case BASIC_INFO:
                    Intent intentBasicInfo = new Intent(EditResumeActivity.this, ResumeBasicInfoActivity.class);
                    startActivity(intentBasicInfo);
                    break;
                case EDUCATION:
                    // Education counts as filled when the completions list has at least two
                    // entries and the second one is 1 or more. In that case the edit screen opens;
                    // otherwise school search starts with an empty StudentInfo. For example, [1,1]
                    // opens editing and [1,0] opens search. The size check keeps get(1) in range.
                    if(resumeBean.getExtra()!=null&&resumeBean.getExtra().getCompletions().size()>=2&&resumeBean.getExtra().getCompletions().get(1)>=1){
                        Intent intentEducation = new Intent(EditResumeActivity.this, EducationInfoActivity.class);
                        startActivity(intentEducation);
                        return;
                    }
                    StudentInfo studentInfo = new StudentInfo();
                    Intent intentEducation = new Intent(EditResumeActivity.this, SearchSchoolActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("studentInfo", studentInfo);
                    intentEducation.putExtras(bundle);
                    startActivity(intentEducation);
                    break;
                case EXPERIENCE:
                    Intent intentExperience = new Intent(EditResumeActivity.this, WorkExperienceActivity.class);
                    // The experience screen gets "istr" true, while the evaluation screen below
                    // gets false.
                    intentExperience.putExtra("istr", true);
                    startActivity(intentExperience);
                    break;
                case EVALUATE:
                    Intent intentEVALUATE = new Intent(EditResumeActivity.this, SelfEvaluationActivity.class);
                    intentEVALUATE.putExtra("istr", false);
                    startActivity(intentEVALUATE);

                    break;
                case VIEW_PLUS:
                    Intent intentPLUS = new Intent(EditResumeActivity.this, PlusResumeActivity.class);
                    startActivity(intentPLUS);

                    break;
            }
        }
    }

    /**
     * 赋值能够不用解析原数据初始化的控件
     */
    private void init() {
        // Only setup that needs no résumé data happens here; widgetValue fills the data on every
        // onResume.
        setTitle("我的简历");
        setPictureCallBack(this);
        // The adapter holds photodata itself, so later changes followed by notifyDataSetChanged
        // redraw the grid. Taps come back through onclick and addphoto.
        adapterPhoto=new PhotoAdapter(this, photodata, this, false);
        gridview.setAdapter(adapterPhoto);
        editInfoViewBasicInfo.setEditClickListener(new EditClick(BASIC_INFO));
        editInfoViewEducation.setEditClickListener(new EditClick(EDUCATION));
        editInfoViewExperience.setEditClickListener(new EditClick(EXPERIENCE));
        editInfoViewEvaluate.setEditClickListener(new EditClick(EVALUATE));
        editInfoViewPlus.setEditClickListener(new EditClick(VIEW_PLUS));
        iv_head.setOnClickListener(this);
        back_bt_id.setOnClickListener(this);
    }


    /**
     * 赋值控件
     */
    private void widgetValue() {
        // Read again from the cache because child screens save there. If there is no cached
        // résumé, every view keeps its previous content.
        resumeBean = ResumeBean.getResume(this);
        if(resumeBean == null) return;
        if (resumeBean.getAvatar() != null && !resumeBean.getAvatar().equals("")) {
            String url = resumeBean.getAvatar();
            // Requests the avatar as a 64dp square, converted to pixels. The camera icon is shown
            // while loading, on failure, and when there is no avatar.
            GlideUrlWithToken glideUrl = new GlideUrlWithToken(fileUploadTool.getFileURL(url, dp2px(EditResumeActivity.this, 64), dp2px(EditResumeActivity.this, 64)));
            Glide.with(this).load(glideUrl).placeholder(R.drawable.ic_resume_camera).error(R.drawable.ic_resume_camera).into(iv_head);
        } else {
            Glide.with(this).load(R.drawable.ic_resume_camera).asBitmap().into(iv_head);
        }
        doubleTxtName.setRightTextView(resumeBean.getName() != null ? resumeBean.getName() : "");
        // Gender id 2 shows female and 1 shows male. A null id or any other value shows the
        // unknown label.
        if(resumeBean.getGender_id() == null){
            doubleTxtSex.setRightTextView("未知");
        }
        else if (resumeBean.getGender_id() == 2) {
            doubleTxtSex.setRightTextView("女");
        } else if(resumeBean.getGender_id() == 1){
            doubleTxtSex.setRightTextView("男");
        } else doubleTxtSex.setRightTextView("未知");
        // Birthday is stored in seconds; getDateToString turns it into year-month text.
        if (resumeBean.getBirthday() != null) {
            doubleTxtBirthday.setRightTextView(getDateToString(resumeBean.getBirthday()));
        }
        // With both city and region ids, the city and region names are joined without a separator.
        // With only a city id, the city name is shown. With no city id, the origin text is left as
        // it was.
        if (resumeBean.getCity_id() != null && resumeBean.getRegion_id() != null) {
            CityNameBean bean = citiesBean.getCityName(this, resumeBean.getCity_id(), resumeBean.getRegion_id());
            doubleTxtOrigin.setRightTextView(bean.getCityname() + bean.getRegion());
        } else if(resumeBean.getCity_id() != null){
            CityWithExtraBean bean = citiesBean.getCityName(this, resumeBean.getCity_id());
            doubleTxtOrigin.setRightTextView(bean.getName());
        }

        doubleTxtMobile.setRightTextView(resumeBean.getPhone());
        // University, grade and education level are shown only when the extra block holds
        // education data. The level name is looked up in the metadata list by the résumé's
        // education id.
        ResumeBean.ResumeEducationBean resumeEducationBean = resumeBean.getExtra()!=null?resumeBean.getExtra().resumeEducation:null;
        if (resumeEducationBean != null) {
            doubleTxtUniversity.setRightTextView(resumeEducationBean.getUniversity_name() + "/" + resumeEducationBean.getDepartment_name());
            doubleTxtGrade.setRightTextView(resumeEducationBean.getEntrance_year() + "年");
            IdNameBean idNameEducation= Finder.findFromList(MetaDataManager.getInstance(this).getResume_educations(), new Matcher<IdNameBean>() {
                @Override
                public boolean match(IdNameBean param) {
                    return param.getId() == resumeBean.getEducation_id();
                }
            });
            if (idNameEducation != null) {
                doubleTxtEducation.setRightTextView(idNameEducation.getName());

            }
        }
        txtEvaluate.setText(resumeBean.getEvaluation());
        // A null or empty figure id matches no entry, so the identity field shows blank. The
        // English level lookup below follows the same rule.
        IdNameBean idNameFigure=Finder.findFromList(MetaDataManager.getInstance(this).getFigures(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean param) {
                return  resumeBean.getFigure_id()== null||resumeBean.getFigure_id().equals("")?false:param.getId() == resumeBean.getFigure_id();
            }
        });

        doubleTxtIdentity.setRightTextView(idNameFigure != null ? idNameFigure.getName() : "");
        if (resumeBean.getHeight() != null) {
            doubleTxtHeight.setRightTextView(resumeBean.getHeight() + "cm");
        }
        IdNameBean idNameEnglish=Finder.findFromList(MetaDataManager.getInstance(this).getEnglish_levels(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean param) {
                return  resumeBean.getEnglish_level_id()== null||resumeBean.getEnglish_level_id().equals("")?false: param.getId() == resumeBean.getEnglish_level_id();
            }
        });

        doubleTxtEnglish.setRightTextView(idNameEnglish!=null?idNameEnglish.getName():"");
        if (resumeBean.getWeight() != null) {
            doubleTxtWeight.setRightTextView(resumeBean.getWeight() + "kg");
        }
        // Experience rows are rebuilt only when the list has entries. Each ExperienceBean inflates
        // one row showing its sub-type name and duration name.
        if (resumeBean != null && resumeBean.getExperiences() != null && resumeBean.getExperiences().size() != 0) {
            layout_experience.removeAllViews();
            for (ExperienceBean bean : resumeBean.getExperiences()) {
                View view = LayoutInflater.from(this).inflate(R.layout.layout_perfect, null);
                TextView txtType = (TextView) view.findViewById(R.id.txt_experience_type);
                TextView txtExperience = (TextView) view.findViewById(R.id.txt_experience);
                txtType.setText(bean.sub_type_name);
                txtExperience.setText(bean.duration_name);
                layout_experience.addView(view);
            }
        }
        // Both photo lists are cleared and rebuilt in server order. Each PhotoBean carries only
        // the stored string as its md5url, which toPhotolarge relies on.
        if (resumeBean.getPhotos() != null) {
            photodata.clear();
            arrayList.clear();
            for (String objPhoto : resumeBean.getPhotos()) {
                arrayList.add(objPhoto);
                PhotoBean bean = new PhotoBean();
                bean.setMd5url(objPhoto);
                photodata.add(bean);
            }
            adapterPhoto.notifyDataSetChanged();
        }
    }
    // Takes seconds, multiplies them by 1000 into milliseconds for Date, and formats the result in
    // the device's default time zone.
    public String getDateToString(long milSecond) {
        Date date = new Date(milSecond * 1000L);
        return sf.format(date);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes every field each time the screen returns to the foreground, including after
        // child edit screens close.
        widgetValue();
    }

    @Override
    public void onClick(View v) {
        // Also receives the two buttons of the grid popup, which getPhotoWodow registers with this
        // activity.
        switch (v.getId()) {
            case R.id.back_bt_id:
                finish();
                break;
            case R.id.iv_head:
                /**
                 * 调用自定义显示框
                 */
                showDilog();
                break;
            case R.id.tv_large:
                toPhotolarge(index,photo_url);
                photo_menu.dismiss();
                break;
            case R.id.tv_detele:
                // The commit sends a copy of the list without the photo at index. The local lists
                // stay unchanged until the server succeeds, and then the ok callback removes that
                // entry because isUpHead is false and isDelete is true.
                isUpHead = false;
                isDelete=true;
                photo_menu.dismiss();
                ArrayList<String> pictures=new ArrayList<>();
                pictures.addAll(arrayList);
                pictures.remove(index);
                resumeBean.setPhotos(pictures);
                commitResume(EditResumeActivity.this, resumeBean,mProgressDialog);
                break;
        }
    }

    @Override
    public void onclick(int index, String url) {
        // Called by PhotoAdapter when a photo is tapped. It records the photo so that the popup's
        // buttons know which one to act on, then toggles the popup.
        this.index=index;
        this.photo_url=url;
        if(photo_menu.isShowing()){
            photo_menu.dismiss();
        }else {
            photo_menu.showAtLocation(photo_view, Gravity.NO_GRAVITY, 0, 0);
            // Slides the menu up from 400px below its place over 200ms.
            Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 0F, Animation.ABSOLUTE,
                    400F,Animation.ABSOLUTE,0F);
            animation.setDuration(200);
            photo_view.setAnimation(animation);
        }
    }



    /**点击图片大图显示*/
    private void toPhotolarge(int position,String url){
        Intent intent = new Intent(this, PreviewImageActivity.class);
        // Stored photos carry an md5url, so the preview gets it with "is" true and the whole list
        // as JSON for browsing. Otherwise it gets the bean's plain url with "is" false.
        if(photodata.get(position).getMd5url()!=null&&!photodata.get(position).getMd5url().equals("")) {
            intent.putExtra("url", photodata.get(position).getMd5url());
            intent.putExtra("is", true);
            intent.putExtra("list_url", JSON.toJSONString(photodata));
        }else {
            intent.putExtra("url", photodata.get(position).getUrl());
            intent.putExtra("is", false);
        }
        startActivity(intent);
    }

    @Override
    public void addphoto(int positon) {
        // The tapped position is not used. Adding always goes through the permission check for the
        // bottom picker.
        checkPerm(REQUEST_BOTTOM);
    }

    // Request codes tell checkPerm and onRequestPermissionsResult which picker to open once
    // storage access is available.
    private static final int REQUEST_BOTTOM=0x11;
    private static final int REQUEST_HEAD = 0x10;

    private void selectBottomPhoto(){
        isUpHead = false;
        // Caps the picker at the free slots out of four. For example, with one photo present, up
        // to three more can be picked.
        SelectpictureUtil.selectClick(this, new ArrayList<>(), 4-photodata.size());
    }

    private void selectHeaderPhoto(){
        // Only one image can be chosen for the avatar. The grid popup field is dismissed in case
        // it is showing.
        SelectpictureUtil.selectClick(this, new ArrayList<>(), 1);
        photo_menu.dismiss();
    }

    /**
     * 底部弹菜单
     */
    private void getPhotoWodow(){
        // A full-screen popup with a translucent grey backdrop. Tapping the backdrop closes it,
        // and its large-view and delete buttons route to onClick.
        photo_view = LayoutInflater.from(this).inflate(R.layout.photomenu, null);
        photo_menu = new PopupWindow(photo_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photo_menu.setFocusable(true);
        photo_menu.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.argb(200, 66, 66, 66));
        photo_view.setBackgroundDrawable(dw);

        photo_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                photo_menu.dismiss();
            }
        });

        btn_photo = (TextView) photo_view.findViewById(R.id.tv_large);
        btn_photo.setOnClickListener(this);
        btn_detele = (TextView) photo_view.findViewById(R.id.tv_detele);
        btn_detele.setOnClickListener(this);
    }

    //检查权限
    private void checkPerm(int code) {
        // On Android 6.0 and later, only the write-storage permission is checked. If it is
        // missing, storage read, write and camera are requested under the given code and the
        // picker waits for onRequestPermissionsResult. Otherwise the picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, code);
            } else {
                if(code==REQUEST_HEAD)selectHeaderPhoto();
                else if(code==REQUEST_BOTTOM)selectBottomPhoto();
            }
        } else {
            //低于6.0android系统默认有权限
            if(code==REQUEST_HEAD)selectHeaderPhoto();
            else if(code==REQUEST_BOTTOM)selectBottomPhoto();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result, write storage, is tested; a denial opens nothing. The head
        // request returns before reaching super, while the bottom request and any other code fall
        // through to super.
        if(requestCode==REQUEST_HEAD){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectHeaderPhoto();
            }
            return;
        }else if(requestCode==REQUEST_BOTTOM){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectBottomPhoto();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setUrl(String url) {
        // A null URL or the literal "error!!!" counts as a failed upload: the spinner closes and
        // an upload-failed toast is shown.
        if (url == null || url.equals("error!!!")){
            progressDialog.dismiss();
            Toast toast=Toast.makeText(EditResumeActivity.this,"上传失败",Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        // Avatar branch: the new URL is set and displayed right away at 64dp, then the résumé is
        // committed.
        if (isUpHead){
            LogUtil.e("EditResume", "sss:" + url);
            resumeBean.setAvatar(url);
            GlideUrlWithToken glideUrl = new GlideUrlWithToken(fileUploadTool.getFileURL(url, dp2px(EditResumeActivity.this, 64), dp2px(EditResumeActivity.this, 64)));
            Glide.with(this).load(glideUrl).placeholder(R.drawable.ic_resume_camera).error(R.drawable.ic_resume_camera).into(iv_head);
            commitResume(EditResumeActivity.this, resumeBean,mProgressDialog);
            progressDialog.dismiss();
        }else{
            // Photo branch: isDelete is cleared so the success callback removes nothing. The URL
            // is appended to both lists, and the whole list is committed as the résumé photos.
            isDelete=false;
            PhotoBean bean = new PhotoBean();
            bean.setMd5url(url);
            photodata.add(bean);
            arrayList.add(url);
            adapterPhoto.notifyDataSetChanged();
            resumeBean.setPhotos(arrayList);
            progressDialog.dismiss();
            commitResume(EditResumeActivity.this, resumeBean,mProgressDialog);
        }
    }

    /**
     * 提交修改简历
     */
    public void commitResume(final Context mcontext, final ResumeBean resumeBean,final ProgressDialog myProgressDialog) {
        // Serialises the résumé with fastjson and re-parses the JSON into an UpdataResume, so
        // fields are matched by name. On success the résumé is cached and any pending deletion is
        // applied locally. On error only the server's message is shown and the cache is left as it
        // was.
        myProgressDialog.show();
        HttpJsonBean httpJsonBean = new HttpJsonBean(JSON.toJSONString(resumeBean), UpdataResume.class);
        UpdataResume bean = (UpdataResume) httpJsonBean.getBean();
        Http2request request = new Http2request(mcontext);
        request.updataResume(bean, new Http2Interface() {
            @Override
            public void ok(String response) {
                myProgressDialog.dismiss();
                ToastUtil.show(mcontext, "修改成功");
                // Caching here makes the next widgetValue show what was committed.
                ResumeBean.savaResume(mcontext, resumeBean);
                if(!isUpHead&&isDelete){
                    photodata.remove(index);
                    arrayList.remove(index);
                    adapterPhoto.notifyDataSetChanged();
                }
            }

            @Override
            public void error(Context context, int erroCode, String erroInfor) {
                myProgressDialog.dismiss();
                ToastUtil.show(mcontext, erroInfor);

            }
        });

    }

    // Builds a fresh avatar popup on every call, apart from the grid popup field that the local
    // variable hides. It sets isUpHead to true so the next upload becomes the avatar. The upload
    // button starts the head permission flow, the large-view button previews the avatar URL from
    // InfoUtil without closing the popup, and cancel or a backdrop tap dismisses it.
    private void showDilog() {
        isUpHead = true;
        final PopupWindow photo_menu;
        final InfoUtil info = new InfoUtil(this);
        View view = LayoutInflater.from(this).inflate(R.layout.edit_head_img, null);
        photo_menu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photo_menu.setFocusable(true);
        photo_menu.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.argb(200, 66, 66, 66));
        view.setBackgroundDrawable(dw);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                photo_menu.dismiss();
            }
        });
        TextView btn_photo = (TextView) view.findViewById(R.id.tv_up);
        TextView btn_detele = (TextView) view.findViewById(R.id.tv_large);
        TextView btn_cancle = (TextView) view.findViewById(R.id.tv_cancel);
        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPerm(REQUEST_HEAD);
                photo_menu.dismiss();
            }
        });

        btn_detele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditResumeActivity.this, PreviewImageActivity.class);
                intent.putExtra("url", info.getAvatar(EditResumeActivity.this));
                startActivity(intent);
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photo_menu.dismiss();
            }
        });
        photo_menu.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

    }
}
