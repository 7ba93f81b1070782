/*
 * Lets the user fill in a resume: photo, name, region, height, weight, sex, birth month, identity,
 * education, enrollment year, language level, health certificate and part-time experience. Input
 * comes from the profile passed in the Intent, overlaid by a JSON draft kept in preferences under
 * "resumeNew"; every widget callback writes into the shared mResumeBean and then calls
 * verificationResume, which enables submit only when every required field is set. The photo is
 * scaled and uploaded first, and the returned key becomes the avatar. Submit posts mResumeBean;
 * onPause saves it back as the draft.
 */
package com.melvoza.independence.module.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldezo.common.http.HttpBaseListener;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.response.CityNameBean;
import com.teldezo.dlrbase.bean.response.MetaBean;
import com.teldezo.dlrbase.tools.SelectpictureUtil;
import com.teldezo.dlrbase.uiview.imageview.CircleImageView;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.component.city.CityBean;
import com.melvoza.independence.component.city.SelectCityActivity;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.mode.response.city.CitiyManager;
import com.melvoza.independence.module.housekeep.HousekeepApi;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.module.user.http.ResumeRequest;
import com.melvoza.independence.module.user.http.ResumeResponse;
import com.melvoza.independence.module.user.http.UploadFileResponse;
import com.melvoza.independence.module.user.http.UserApi;
import com.melvoza.independence.module.work.mvp.UserProfileResponse;
import com.melvoza.independence.other.FileUploadTool;
import com.melvoza.independence.selectcity.OptionsPickerView;
import com.melvoza.independence.util.PreferencesUtils;
import com.melvoza.independence.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 完善简历
 */


public class ResumeActivity extends TitleBackActivity implements View.OnClickListener,
        OnDateSetListener {

    /**
     * Request code for the camera capture; onActivityResult uploads tempFile when this code comes
     * back with RESULT_OK.
     */
    private static final int TAKE_PICTURE = 1000;
    /**
     * Request code for SelectCityActivity; its result carries a CityBean under the "city" extra.
     */
    private static final int REQUEST_SELECT_CITY = 1001;

    // 个人信息
    private CircleImageView ivProfilePicture;               // 个人头像
    private EditText etRealName;                            // 真实姓名
    private EditText etRegion;                              // 所在地区
    private EditText etHeight;                              // 身高
    private EditText etWeight;                              // 体重
    /**
     * Target file for the camera and for the scaled copy of any uploaded picture; created lazily
     * by getOutputMediaFileUri.
     */
    private File tempFile;

    // 教育经历
    private RecyclerView rvEducation;                       // 学历
    private TextView tvAdmissionDate;                       // 入学时间
    private ResumeRadioButtonAdapter mEducationAdapter;          // 学历适配器
    private List<IdNameBean> mEducationBeans;                    // 学历数据源

    // 语言能力
    private RecyclerView rvForeign;                         // 语言能力
    private ResumeRadioButtonAdapter mForeignAdapter;            // 语言能力适配器
    private List<IdNameBean> mForeignBeans;                      // 语言能力数据源
    private RadioGroup rgHealthCard;                        // 健康证

    // 兼职经验
    private TextView tvNotExperience;                       // 还未填写兼职信息
    private TextView btnAddExperience;                    // 添加经验
    private RecyclerView rvExperience;                      // 兼职列表
    private ExperienceAdapter mExperienceAdapter;                // 兼职适配器

    // 底部提交
    private Button btnSubmit;                         // 提交

    //个人信息
    private RadioGroup rgSex;                               // 性别
    private EditText etBirthdate;                           // 出生年月
    private RadioGroup rgIdentity;                          // 身份
    /**
     * Static, so values set by an earlier instance of this screen stay in the same process until
     * overwritten. Zero ids mean "not chosen", and hasHealthCertificate uses -1 for that;
     * verificationResume relies on both.
     */
    private static ResumeRequest mResumeBean = new ResumeRequest();


    /**
     * Rebuilt on every tap of the birth date field, so each dialog is new.
     */
    TimePickerDialog mDialogYearMonth;

    /**
     * Draft parsed from preferences by preloadData; null when none was saved or it failed to
     * parse, in which case loadData uses only the Intent profile.
     */
    private ResumeRequest nativeProfileBean;//本地save的默认值
    /**
     * Job types; index i here matches index i in idlistdata2 and idlistdata3.
     */
    private ArrayList<IdNameBean> idlistdata1 = new ArrayList<>();//1级
    /**
     * Sub-types: idlistdata2.get(i) holds the sub-types of job type i.
     */
    private ArrayList<ArrayList<IdNameBean>> idlistdata2 = new ArrayList<>();//2级
    /**
     * Durations: idlistdata3.get(i).get(j) holds the durations of sub-type j of job type i.
     */
    private ArrayList<ArrayList<ArrayList<IdNameBean>>> idlistdata3 = new ArrayList<>();//3级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume);
        setPage(1000);
        getSupportActionBar().hide();

        // initData binds adapters to the views found here and fills them, so it must run after
        // initView.
        initView();
        initData();
        contactDataListener();
        requestContactDefault();
    }

    private void initView() {
        setTitle("完善简历");
        // The title bar's back button closes the screen with no result set.
        findViewById(R.id.back_bt_id).setOnClickListener((v)->{
            finish();
        });
        ivProfilePicture = findViewById(R.id.iv_profile_picture);
        ivProfilePicture.setOnClickListener(this);
        etRealName = findViewById(R.id.et_real_name);
        etRealName.addTextChangedListener(new MyTextWatcher());
        etRegion = findViewById(R.id.et_region);
        // The region field opens the city picker instead of taking typed text; the chosen ids
        // arrive in onActivityResult.
        etRegion.setOnClickListener((view)->{
            startActivityForResult(new Intent(this, SelectCityActivity.class), REQUEST_SELECT_CITY);
        });
        etRegion.addTextChangedListener(new MyTextWatcher());
        etHeight = findViewById(R.id.et_height);
        etHeight.addTextChangedListener(new MyTextWatcher());
        etWeight = findViewById(R.id.et_weight);
        etWeight.addTextChangedListener(new MyTextWatcher());
        rvEducation = findViewById(R.id.rv_education);
        tvAdmissionDate = findViewById(R.id.tv_admission_date);
        tvAdmissionDate.setOnClickListener(this);
        rvForeign = findViewById(R.id.rv_foreign);
        rgHealthCard = findViewById(R.id.rg_health_card);
        tvNotExperience = findViewById(R.id.tv_not_experience);
        rvExperience = findViewById(R.id.rv_experience);
        btnAddExperience = findViewById(R.id.btn_add_experience);
        btnAddExperience.setOnClickListener(this);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        rgSex = findViewById(R.id.rg_sex);
        // Radio ids map to genderId 1 and 2; loadData restores by child index genderId - 1, so the
        // order of children in rg_sex must match.
        rgSex.setOnCheckedChangeListener((group, checkedId)->{
                if(checkedId==R.id.rb_male){
                    mResumeBean.genderId=1;
                }else if(checkedId==R.id.rb_female){
                    mResumeBean.genderId=2;
                }
                verificationResume();
        });
        etBirthdate = findViewById(R.id.et_birthdate);
        // The picker allows 1950-01-01 to 2005-12-31 and opens at 1995-01.
        etBirthdate.setOnClickListener((view)->{
            mDialogYearMonth = new TimePickerDialog.Builder()
                    .setTitleStringId("出生年月")
                    .setMaxMillseconds(TimeUtils.string2Milliseconds("2005-12-31 23:59:59"))
                    .setCurrentMillseconds(TimeUtils.string2Milliseconds("1995-01-01 00:00:00"))
                    .setMinMillseconds(TimeUtils.string2Milliseconds("1950-01-01 00:00:00"))
                    .setCyclic(false)
                    .setType(Type.YEAR_MONTH)
                    .setWheelItemTextSize(14)
                    .setThemeColor(getResources().getColor(R.color.bs_red_text))
                    .setToolBarTextColor(getResources().getColor(R.color.bs_colorAccent))
                    .setCallBack((timePickerView, millseconds) -> {

                        // Keeps only year and month, e.g. a pick in March 1995 gives "1995-03";
                        // the same string goes into the bean and the field.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
                        String text = TimeUtils.milliseconds2String(millseconds, sdf);
                        mResumeBean.birthday=text;
                        etBirthdate.setText(text);
                        verificationResume();
                    })
                    .build();
            FragmentManager fragmentManager = getSupportFragmentManager();
            mDialogYearMonth.show(fragmentManager, "year_month");
            VdsAgent.showDialogFragment(mDialogYearMonth, fragmentManager, "year_month");
        });
        etBirthdate.addTextChangedListener(new MyTextWatcher());

        // figureId 1 or 2, restored in loadData by child index figureId - 1.
        rgIdentity = findViewById(R.id.rg_identity);
        rgIdentity.setOnCheckedChangeListener((group, checkedId)->{
            if(checkedId==R.id.rb_student){
                mResumeBean.figureId=1;
            }else if(checkedId==R.id.rb_staff){
                mResumeBean.figureId=2;
            }
            verificationResume();
        });
    }

    /**
     * On each finger-down while an EditText has focus, the keyboard is hidden and focus cleared;
     * the event is then passed on so the tap still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                hideSoftKeyboard();
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Uses the focused view's window token, so it is only called here while a view has focus.
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
    }

    private void initData() {
        // Education options come from cached metadata and are shown four per row.
        mEducationBeans = MetaDataManager.getInstance(this).getResume_educations();
        rvEducation.setLayoutManager(new GridLayoutManager(ResumeActivity.this, 4));
        mEducationAdapter = new ResumeRadioButtonAdapter(R.layout.item_resume_check_box, mEducationBeans);
        mEducationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IdNameBean item = (IdNameBean) adapter.getData().get(position);
                // Tapping the chosen option again resets educationId to 0, which disables submit
                // until another is picked.
                mResumeBean.educationId = mResumeBean.educationId == item.id ? 0 : item.id;
                verificationResume();
            }
        });
        // bindToRecyclerView also sets the adapter on rv_education, so no setAdapter call is
        // needed for this list.
        mEducationAdapter.bindToRecyclerView(rvEducation);
        mForeignBeans = MetaDataManager.getInstance(this).getEnglish_levels();
        rvForeign.setLayoutManager(new GridLayoutManager(ResumeActivity.this, 3));
        mForeignAdapter = new ResumeRadioButtonAdapter(R.layout.item_resume_check_box, mForeignBeans);
        mForeignAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IdNameBean item = (IdNameBean) adapter.getData().get(position);
                // Same toggle as education: a second tap on the chosen level clears englishLevelId
                // to 0.
                mResumeBean.englishLevelId = mResumeBean.englishLevelId == item.id ? 0 : item.id;
                verificationResume();
            }
        });
        rvForeign.setAdapter(mForeignAdapter);
        rgHealthCard.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Child 0 checked means 1, any other checked child means 0; the unset value -1 is
                // only left until the user picks.
                mResumeBean.hasHealthCertificate = ((RadioButton) group.getChildAt(0)).isChecked() ? 1 : 0;
                verificationResume();
            }
        });
        // The picker lists must be filled before showExperience can open the options picker.
        initJsonDatas();
        rvExperience.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mExperienceAdapter = new ExperienceAdapter(R.layout.item_resume_experience);
        // Only the delete button of a row reacts; after removal the empty-state text and the
        // submit state are refreshed.
        mExperienceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ib_delete) {
                    mExperienceAdapter.remove(position);
                    refreshExperience();
                    verificationResume();
                }
            }
        });
        rvExperience.setAdapter(mExperienceAdapter);
        // preloadData must run before loadData, which reads nativeProfileBean.
        preloadData();
        loadData();
    }

    private void preloadData() {
         // Reads the draft written by onPause; an empty value leaves nativeProfileBean null.
         String resume = PreferencesUtils.getString("resumeNew");
         if (TextUtils.isEmpty(resume)) {
             return ;
         }
         try {
             // A draft that fails to parse is ignored and the screen shows only the Intent
             // profile.
             nativeProfileBean = JSON.parseObject(resume, ResumeRequest.class);
         } catch (Exception e) { }
     }

    private void loadData() {
        // The profile comes from the "userProfile" extra; the draft's non-empty values override it
        // field by field below.
        UserProfileResponse.UserProfileBean userProfile = (UserProfileResponse.UserProfileBean) getIntent().getSerializableExtra("userProfile");
        if (nativeProfileBean != null){
            if (!TextUtils.isEmpty(nativeProfileBean.name)) userProfile.name = nativeProfileBean.name;
            if (!TextUtils.isEmpty(nativeProfileBean.avatar)) userProfile.avatar = nativeProfileBean.avatar;
            if (nativeProfileBean.cityId != 0) userProfile.cityId = nativeProfileBean.cityId;
            if (nativeProfileBean.regionId != 0) userProfile.regionId = nativeProfileBean.regionId;
            // Height and weight are copied from the draft even when empty, unlike the other
            // fields, which override only when set.
            userProfile.height = nativeProfileBean.height;
            userProfile.weight = nativeProfileBean.weight;
            if (nativeProfileBean.educationId != 0) userProfile.educationId = nativeProfileBean.educationId;
            if (nativeProfileBean.englishLevelId != 0) userProfile.englishLevelId = nativeProfileBean.englishLevelId;
            if (nativeProfileBean.yearEnrollment != 0) userProfile.yearEnrollment = nativeProfileBean.yearEnrollment;
            // -1 in the draft means "not chosen", so only 0 or 1 overrides the profile value.
            if (nativeProfileBean.hasHealthCertificate != -1) userProfile.hasHealthCertificate = nativeProfileBean.hasHealthCertificate;
            if (nativeProfileBean.experiences != null && !nativeProfileBean.experiences.isEmpty()) userProfile.experinces = nativeProfileBean.experiences;
            if (!TextUtils.isEmpty(nativeProfileBean.birthday)) userProfile.birthday = nativeProfileBean.birthday;
            if (nativeProfileBean.genderId!=0) userProfile.genderId = nativeProfileBean.genderId;
            if (nativeProfileBean.figureId!=0) userProfile.figureId = nativeProfileBean.figureId;
        }
         // Loads a 64 by 64 version of the avatar through a URL that carries the token;
         // placeholder and error both show the default picture.
         GlideUrlWithToken imageurl1 = new GlideUrlWithToken(new FileUploadTool().getFileURL(userProfile.avatar,64,64));

        Glide.with(this).load(imageurl1).placeholder(R.drawable.bg_profile_picture).error(R.drawable.bg_profile_picture).into(ivProfilePicture);
        // The avatar key is copied into the bean so an existing photo counts as filled without a
        // new upload.
        mResumeBean.avatar = userProfile.avatar;

        etRealName.setText(userProfile.name);

        // genderId 1 checks child 0 and 2 checks child 1; checking it fires the group listener,
        // which stores the id again.
        if (userProfile.genderId != 0){//默认选中
            RadioButton tmpselect = (RadioButton) rgSex.getChildAt(userProfile.genderId - 1);
            tmpselect.setChecked(true);
        }

        etBirthdate.setText(userProfile.birthday);//默认出生年月

        if (userProfile.figureId != 0){//默认选中
            RadioButton tmpselect = (RadioButton) rgIdentity.getChildAt(userProfile.figureId -1);
            tmpselect.setChecked(true);
        }

        // Ids resolve to names; the region text and ids go into the bean only when both the city
        // and region names are non-empty.
        CitiyManager citiyManager = new CitiyManager();
        CityNameBean cityName = citiyManager.getCityName(this,userProfile.cityId,userProfile.regionId);
        if(!TextUtils.isEmpty(cityName.getCityname())&&!TextUtils.isEmpty(cityName.getRegion())){
            etRegion.setText(cityName.getCityname()+cityName.getRegion());//赋值  城市 & 地区
            mResumeBean.cityId = userProfile.cityId;
            mResumeBean.regionId = userProfile.regionId;
        }

        etHeight.setText(userProfile.height);
        etWeight.setText(userProfile.weight);

        // Education ids map to adapter positions with an offset of 2, e.g. educationId 3 selects
        // position 1; ids below 2 select nothing and leave the bean at 0.
        int tmpint = userProfile.educationId - 2;
        if (tmpint >= 0){
            IdNameBean education = mEducationAdapter.getItem(tmpint);
            if (education != null){
                education.choice = true;
                mEducationAdapter.notifyItemChanged(tmpint);
            }
            mResumeBean.educationId = userProfile.educationId;
        }

        // A non-zero year is shown in the selected style used by onDateSet.
        if (userProfile.yearEnrollment != 0){//入学年份
            tvAdmissionDate.setText(userProfile.yearEnrollment+"");
            tvAdmissionDate.setTextColor(getResources().getColor(R.color.white));
            tvAdmissionDate.setBackgroundResource(R.drawable.bg_rectangle_blue_to_green_corner_32);
            mResumeBean.yearEnrollment = userProfile.yearEnrollment;       //入学年份
        }

        // Language level ids map to positions with an offset of 1, e.g. englishLevelId 1 selects
        // position 0.
        tmpint = userProfile.englishLevelId - 1;
        if (tmpint >= 0) {
            IdNameBean foreignLevel = mForeignAdapter.getItem(tmpint);
            if (foreignLevel != null){
                foreignLevel.choice = true;
                mForeignAdapter.notifyItemChanged(tmpint);
            }
            mResumeBean.englishLevelId = userProfile.englishLevelId;
        }

        //健康证
        if (userProfile.hasHealthCertificate == 1) {
            // 1 checks child 0 and 0 checks child 1, matching the mapping in the health card
            // listener; -1 leaves both unchecked.
            RadioButton tmpselect = (RadioButton) rgHealthCard.getChildAt(0);
            tmpselect.setChecked(true);
        } else if (userProfile.hasHealthCertificate == 0) {
            RadioButton tmpselect = (RadioButton) rgHealthCard.getChildAt(1);
            tmpselect.setChecked(true);
        }

        // Saved experiences fill the list, and refreshExperience hides the empty-state text.
        if (userProfile.experinces != null && !userProfile.experinces.isEmpty()){
            mExperienceAdapter.addData(userProfile.experinces);
            refreshExperience();
        }
        // Runs once after all fields are restored so the submit button matches the loaded data.
        verificationResume();
    }

    /**
     * Dispatches clicks from the views that use this activity as their listener.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_profile_picture://上传头像
                showProfilePictureDialog();
                break;
            case R.id.btn_submit://提交
                submit();
                break;
            case R.id.tv_admission_date://入学时间
                showEdmissionDate();
                break;
            case R.id.btn_add_experience://添加兼职经验
                showExperience();
                break;
        }
    }

    /**
     * Builds a full-screen popup over a translucent grey layer; tapping the layer or cancel
     * dismisses it.
     */
    private void showProfilePictureDialog(){
        View menu = LayoutInflater.from(this).inflate(R.layout.edit_head_img, null);

        TextView tv_up = menu.findViewById(R.id.tv_up);
        tv_up.setText("拍照");
        TextView tv_large = menu.findViewById(R.id.tv_large);
        tv_large.setText("从相册选择");
        TextView tv_cancel = menu.findViewById(R.id.tv_cancel);

        // Focusable so it takes touches and the back key before the activity does.
        final PopupWindow popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        int alpha = 200;//透明度
        int red = 66;  //表示红色值
        int green = 66;//表示绿色值
        int blue = 66; //表示蓝色值
        // Alpha 200 of 255 lets the form show faintly behind the menu.
        ColorDrawable cd = new ColorDrawable(Color.argb(alpha, red, green, blue));
        menu.setBackground(cd);
        menu.setOnClickListener(view -> {
            popupWindow.dismiss();
        });

        tv_up.setOnClickListener(view -> {
            // The camera writes its photo to the content Uri of tempFile; onActivityResult reads
            // tempFile, not the returned Intent.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputMediaFileUri());
            startActivityForResult(intent, TAKE_PICTURE);
            popupWindow.dismiss();
        });

        tv_large.setOnClickListener(view -> {
            // Allows one picture; the chosen path is read in onActivityResult under request code
            // 0.
            SelectpictureUtil.selectClick(this, new ArrayList<String>(), 1);
            popupWindow.dismiss();
        });

        tv_cancel.setOnClickListener(view -> {
            popupWindow.dismiss();
        });

        // Shown at the top-left corner; with MATCH_PARENT size it covers the window.
        popupWindow.showAtLocation(menu, Gravity.NO_GRAVITY, 0, 0);
        VdsAgent.showAtLocation(popupWindow, menu, Gravity.NO_GRAVITY, 0, 0);
        verificationResume();
    }

    /**
     * Creates the capture target under the public Pictures folder and returns a FileProvider Uri
     * for it; returns null if the folder cannot be created, leaving tempFile as it was.
     */
    protected Uri getOutputMediaFileUri() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Night");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Names are unique to the second, e.g. IMG_20240101_120000.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        tempFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        // The authority is the package name plus ".fileProvider" and must match a provider
        // declared in the manifest.
        return FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".fileProvider", tempFile);
    }

    /**
     * Writes a downscaled JPEG of file to destPath and returns its absolute path, or null on any
     * exception.
     */
    public static String saveBitmapToFile(File file, String destPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only reads the image size into outWidth and outHeight without
            // decoding pixels.
            options.inJustDecodeBounds = true;
            options.inSampleSize = 6;

            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, options);
            fis.close();

            final int REQUIRED_SIZE = 75;

            // Doubles scale while both halved sides stay at least 75 pixels. For 1200 by 900:
            // scale 2, 4, then 8; at 8, 900/8/2 is 56, below 75, so the loop stops and decoding
            // gives about 150 by 112.
            int scale = 1;
            while (options.outWidth / scale / 2 >= REQUIRED_SIZE
                    && options.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // The second pass decodes with the power-of-two scale found above.
            newOpts.inSampleSize = scale;
            fis = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, newOpts);
            fis.close();

            // When called for a camera shot, source and destination are the same file. Both input
            // streams are closed before it is opened, so the scaled image replaces the capture.
            File destFile = new File(destPath);
            FileOutputStream fos = new FileOutputStream(destFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return destFile.getAbsolutePath();
        } catch (Exception ignored) {
        }
        return null;
    }
    /**
     * Routes results for the camera, the picture selector (request code 0) and the city picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TAKE_PICTURE) {
            if(resultCode == RESULT_OK && tempFile!=null){
                uploadImage(tempFile);
            }

        }else if(requestCode ==0){
            // A cancelled selection returns no data and no paths, and nothing is uploaded.
            if(data!= null){
                List<String> list = SelectpictureUtil.getfilepath(data);
                if(list.size()== 0){
                    return;
                }
                String filepath = list.get(0);
                File file = new File(filepath);
                uploadImage(file);
            }
        }else if (requestCode == REQUEST_SELECT_CITY && data != null) {
            // The city picker's ids go into the bean and its names are joined into the region
            // text, as in loadData.
            CityBean cityBean = (CityBean) data.getSerializableExtra("city");
            int cityId = cityBean.getCityid();
            int regionId = cityBean.getRegionid();
            etRegion.setText(cityBean.getCityname() + cityBean.getRegionname());
            mResumeBean.cityId = cityId;
            mResumeBean.regionId = regionId;
            verificationResume();
        }
    }

    /**
     * Scales the picture into tempFile, uploads it as multipart field "file", and on success
     * stores the returned key as the avatar.
     */
    private void uploadImage(File file){
        // A gallery pick may come before any camera use; this call only creates tempFile so the
        // scaled copy has a destination.
        if(tempFile==null){
            getOutputMediaFileUri();
        }
        String destPath = tempFile.getAbsolutePath();
        // If scaling fails, the original file is uploaded unchanged.
        String scaledPath = saveBitmapToFile(file,destPath);
        if (scaledPath != null) {
            file = new File(scaledPath);
        }
        String  fileName = file.getName();

        // The MIME subtype comes from the extension, e.g. "IMG_x.jpg" gives "image/jpg".
        String type = fileName.substring(fileName.lastIndexOf(".")+1,fileName.length());
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/"+type), file);
        MultipartBody.Part body =MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        UserApi userApi = new UserApi(this);
        // Only onNext is handled here; a missing or empty key shows the failure toast and keeps
        // the old avatar.
        userApi.postDetailConsult(body).execute(new HttpBaseListener<UploadFileResponse>() {
            @Override
            public void onNext(HttpResult<UploadFileResponse> result) {
                UploadFileResponse uploadFileResponse = result.getModel().getValue();
                // The key replaces the avatar in the bean, and the preview reloads from it with
                // size arguments 0, 0.
                if(uploadFileResponse!=null&&!TextUtils.isEmpty(uploadFileResponse.key)){
                    mResumeBean.avatar = uploadFileResponse.key;
                    GlideUrlWithToken imageurl1 = new GlideUrlWithToken(new FileUploadTool().getFileURL(mResumeBean.avatar ,0,0));
                    Glide.with(ResumeActivity.this).load(imageurl1).placeholder(R.drawable.bg_profile_picture).error(R.drawable.bg_profile_picture).into(ivProfilePicture);
                    Toast toast=Toast.makeText(ResumeActivity.this,"头像上传成功！",Toast.LENGTH_LONG);
                    toast.show();
                    VdsAgent.showToast(toast);
                }else{
                    Toast toast=Toast.makeText(ResumeActivity.this,"头像上传失败，请重新上传！",Toast.LENGTH_LONG);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        });

    }

    /**
     * 入学时间
     */
    private void showEdmissionDate() {
        // Year-only picker from 1978 up to the current moment, opening at 2016; the result goes to
        // onDateSet.
        TimePickerDialog mDialogYear = new TimePickerDialog.Builder()
                .setTitleStringId("入学时间")
                .setMaxMillseconds(Calendar.getInstance().getTimeInMillis()) // 结束时间不能晚于当前时间
                .setCurrentMillseconds(TimeUtils.string2Milliseconds("2016-01-01 00:00:00"))
                .setMinMillseconds(TimeUtils.string2Milliseconds("1978-01-01 00:00:00"))
                .setCyclic(false)
                .setType(Type.YEAR)
                .setWheelItemTextSize(14)
                .setThemeColor(getResources().getColor(R.color.bs_red_text))
                .setToolBarTextColor(getResources().getColor(R.color.bs_colorAccent))
                .setCallBack(this)
                .build();
        FragmentManager fragmentManager = getSupportFragmentManager();
        mDialogYear.show(fragmentManager, "year");
        VdsAgent.showDialogFragment(mDialogYear, fragmentManager, "year");
    }

    /**
     * Keeps only the year of the pick, e.g. any date in 2016 stores 2016, and switches the label
     * to the selected style.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(millseconds);
        int year = instance.get(Calendar.YEAR);
        tvAdmissionDate.setText(year + "");
        tvAdmissionDate.setTextColor(getResources().getColor(R.color.white));
        tvAdmissionDate.setBackgroundResource(R.drawable.bg_rectangle_blue_to_green_corner_32);
        mResumeBean.yearEnrollment = year;
        verificationResume();
    }

    /**
     * 兼职经验
     */
    private void showExperience() {
        // Three-level picker over job type, sub-type and duration built by initJsonDatas.
        OptionsPickerView pickerView;
        pickerView = new OptionsPickerView(this);
        pickerView.setTitle("兼职经验");
        // The picker takes the three parallel lists; the options passed to the callback index them
        // directly.
        pickerView.setPicker(idlistdata1, idlistdata2, idlistdata3, true);
        pickerView.setCyclic(false, false, false);
        // Opens on the first entry of each level.
        pickerView.setSelectOptions(0, 0, 0);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Each confirmed pick adds a new row; picking the same combination twice adds it
                // twice.
                UserProfileResponse.UserProfileBean.ExperincesBean tmp = new UserProfileResponse.UserProfileBean.ExperincesBean();
                tmp.jobTypeId = idlistdata1.get(options1).id;
                tmp.jobTypeName = idlistdata1.get(options1).name;
                tmp.subJobTypeId = idlistdata2.get(options1).get(option2).id;
                tmp.subJobTypeName = idlistdata2.get(options1).get(option2).name;
                tmp.durationId = idlistdata3.get(options1).get(option2).get(options3).id;
                tmp.durationName = idlistdata3.get(options1).get(option2).get(options3).name;
                mExperienceAdapter.addData(tmp);
                refreshExperience();
                verificationResume();
            }
        });
        pickerView.show();
    }

    /**
     * Shows the empty-state text only while the experience list has no rows.
     */
    private void refreshExperience() {
        if (mExperienceAdapter.getData().isEmpty()) {
            tvNotExperience.setVisibility(View.VISIBLE);
        } else {
            tvNotExperience.setVisibility(View.GONE);
        }
    }

    /**
     * 解析兼职经验数据
     */
    private void initJsonDatas() {
        // Turns the job type metadata into the three parallel lists. For each type it adds one
        // entry to idlistdata1, its sub-types to idlistdata2 and, per sub-type, its durations to
        // idlistdata3, so positions line up across the levels.
        List<MetaBean.JobTypesV2Bean> jobTypesV2Bean = MetaDataManager.getInstance(this).getJob_types_v2();

        // Runs once from initData; calling it again would append a second copy of every level.
        for (MetaBean.JobTypesV2Bean jobTypesV2Bean2 : jobTypesV2Bean) {
            IdNameBean type1 = new IdNameBean();
            type1.setId(jobTypesV2Bean2.id);
            type1.setName(jobTypesV2Bean2.name);
            ArrayList<IdNameBean> Province_AreaList = new ArrayList<>();
            ArrayList<ArrayList<IdNameBean>> City_AreaList = new ArrayList<>();
            for (MetaBean.JobTypesV2Bean.SubTypesBean subTypesBean : jobTypesV2Bean2.getSub_types()) {
                IdNameBean type2 = new IdNameBean();
                type2.setId(subTypesBean.id);
                type2.setName(subTypesBean.name);
                ArrayList<IdNameBean> City_AreaList_1 = new ArrayList<>();
                for (IdNameBean durationsBean : subTypesBean.getDurations()) {
                    IdNameBean name = new IdNameBean();
                    name.setId(durationsBean.id);
                    name.setName(durationsBean.name);
                    City_AreaList_1.add(name);
                }
                Province_AreaList.add(type2);
                City_AreaList.add(City_AreaList_1);
            }
            // All three lists grow together, keeping index i aligned.
            idlistdata1.add(type1);
            idlistdata2.add(Province_AreaList);
            idlistdata3.add(City_AreaList);
        }
    }
    /**
     * 简单的判断，如果都有则按钮可用
     */
    private void verificationResume(){
        // Copies text fields and the experience list into the bean, then enables submit only if
        // every required field is set. Experiences are not required. Any exception is swallowed,
        // leaving the button's enabled state as it was.
        try {
            mResumeBean.name = etRealName.getText().toString();
            mResumeBean.birthday = etBirthdate.getText().toString();
            mResumeBean.height = etHeight.getText().toString();
            mResumeBean.weight = etWeight.getText().toString();
            // The bean takes the adapter's current list of experience rows.
            mResumeBean.experiences = mExperienceAdapter.getData();
            LogUtil.e(mResumeBean.toString());
            // Zero ids and -1 for the health certificate count as missing, as do empty strings.
            if (TextUtils.isEmpty(mResumeBean.name)||
                    TextUtils.isEmpty(mResumeBean.birthday)||
                    TextUtils.isEmpty(mResumeBean.avatar)||
                    mResumeBean.cityId==0||
                    mResumeBean.genderId==0||
                    mResumeBean.figureId==0||
                    mResumeBean.regionId==0||
                    TextUtils.isEmpty(mResumeBean.height)||
                    TextUtils.isEmpty(mResumeBean.weight)||
                    mResumeBean.educationId==0||
                    mResumeBean.englishLevelId==0||
                    mResumeBean.yearEnrollment==0||
                    mResumeBean.hasHealthCertificate==-1){
                btnSubmit.setEnabled(false);
            }else{
                btnSubmit.setEnabled(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts the bean as it is now; the button is only enabled after verificationResume has passed.
     */
    private void submit() {
        setPoint(48);
        // Same object as the static bean, so later edits would change the request.
        ResumeRequest mResumeReq = mResumeBean;
        new HousekeepApi(this).postSaveResume(mResumeReq).execute(new HttpBaseListener<ResumeResponse>() {

            @Override
            public void onNext(HttpResult<ResumeResponse> result) {
                ResumeResponse resume = result.getModel().getValue();
                // The server message is shown whatever the status.
                ToastUtil.show(ResumeActivity.this, result.getMessage());
                // Only a SUCCESS status sets RESULT_OK and closes the screen; otherwise the form
                // stays open for another try.
                if (result.getStatus() == HttpResult.Status.SUCCESS) {
                    setPoint(49);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                setPoint(50);
            }
        });
    }

    /**
     * Calls verificationResume on every text change in the fields it is attached to, including
     * setText calls made in loadData.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        /**
         * Runs on each change, so the submit state follows typing one character at a time.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            verificationResume();
        }
    }

    /**
     * Saving here keeps the draft whenever the screen leaves the foreground, including when it
     * finishes after a successful submit.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stored as JSON under "resumeNew", the key preloadData reads on the next start.
        PreferencesUtils.putString("resumeNew", JSON.toJSONString(mResumeBean));
    }

}
