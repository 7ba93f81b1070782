/*
 * Resume editing screen that collects a head photo, name, sex, year-month birthday and city, then
 * submits them and signs the user up for a job. Input listeners and picker results fill headUrl,
 * name, sex, birthday and cityBean, and each change calls isCanCommit to enable or disable the
 * commit button. The commit click checks the same values again and hands them to
 * WriteResumePresenterImp. Its success callback posts the JobSignup from the launching intent
 * through Http2request and, on success, opens the result web page, calls
 * DetailActivity.finishActivity and closes this screen.
 */
package com.melvoza.independence.module.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.growingIO.GrowingIOUtils;
import com.teldezo.dlrbase.tools.ImageUtil;
import com.teldezo.dlrbase.tools.SelectpictureUtil;
import com.teldezo.dlrbase.uiview.StatusBarView;
import com.teldezo.dlrbase.uiview.imageview.CircleImageView;
import com.teldezo.dlrbase.uiview.imageview.ProcessImageView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.component.city.CityBean;
import com.melvoza.independence.component.city.SelectCityActivity;
import com.melvoza.independence.interfaces.UploadPicture;
import com.melvoza.independence.interfaces.resume.UpdataResumePresenter;
import com.melvoza.independence.mode.request.details.JobSignup;
import com.melvoza.independence.module.config.ConfigActivity;
import com.melvoza.independence.module.work.general.DetailActivity;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.ui.presenter.resume.WriteResumePresenterImp;
import com.melvoza.independence.util.MyPictureUpload;
import com.melvoza.independence.util.ScreenUtil;
import com.melvoza.independence.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 简述：编辑简历
 */


public class EditResumeNewActivity extends TitleBackActivity
        implements  TitleBackActivity.TopViewCallBack, UploadPicture, OnDateSetListener,UpdataResumePresenter {


    @BindView(R.id.fake_status_bar)
    StatusBarView fakeStatusBar;
    @BindView(R.id.back_bt_id)
    ImageView backBtId;
    @BindView(R.id.title_txt_id)
    TextView titleTxtId;
    @BindView(R.id.edit_bt_id)
    TextView editBtId;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.change_head)
    ImageView changeHead;
    @BindView(R.id.preview_view)
    ProcessImageView previewView;
    @BindView(R.id.txt_name)
    EditText txtName;
    @BindView(R.id.radio_nan)
    RadioButton radioNan;
    @BindView(R.id.radio_nv)
    RadioButton radioNv;
    @BindView(R.id.txt_shengri)
    TextView txtShengri;
    @BindView(R.id.layout_shengri)
    RelativeLayout layoutShengri;
    @BindView(R.id.txt_quyu)
    TextView txtQuyu;
    @BindView(R.id.layout_quyu)
    RelativeLayout layoutQuyu;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.layout_edit)
    LinearLayout layout_edit;
    @BindView(R.id.txt_nv)
    TextView txt_nv;
    @BindView(R.id.txt_nan)
    TextView txt_nan;
    /**
     * Form state, left unset (null or 0) until its input supplies it; isCanCommit treats those
     * unset values as incomplete. birthday holds seconds, not milliseconds (see onDateSet).
     */
    String headUrl;
    String name;
    String sex =null;
    long birthday;
    CityBean cityBean;
    boolean isCommit;

    /**
     * Built in init with this activity passed in; the commit branch of onClick sends the form
     * through it.
     */
    private WriteResumePresenterImp writeResumePresenterImp ;

    /**
     * ButterKnife.bind must run before init, because init touches bound views such as txtPhone,
     * layout_edit and the radios.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_resume_new);
        ButterKnife.bind(this);
        setBack();
        init();
    }

    /**
     * Prefills the phone from the stored ResumeBean, reads the launch extras, adjusts the margins
     * of layout_edit and registers the name and sex listeners that keep the commit button state
     * current.
     */
    private void init() {
        setTitle("我的简历");
        resumeBean = ResumeBean.getResume(this);
        if(resumeBean != null){
            // A stored non-empty phone becomes read-only because its key listener is removed; an
            // empty stored phone stays editable.
            if(!TextUtils.isEmpty(resumeBean.getPhone())){
                txtPhone.setKeyListener(null);
            }
            txtPhone.setText(resumeBean.getPhone());
        }
        // Read from the "signUp" and "isMVP" extras. getBooleanExtra defaults to false, so isMVP
        // is never null after this and unboxes safely in success().
        signUp = (JobSignup) getIntent().getSerializableExtra("signUp");
        isMVP = getIntent().getBooleanExtra("isMVP",false);
        writeResumePresenterImp = new WriteResumePresenterImp(this);
        // Copies the current layout params into RelativeLayout params and sets margins of 30, 22,
        // 30 and 35 dp, converted to pixels for this screen's density.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layout_edit.getLayoutParams());
        params.setMargins(ScreenUtil.dip2px(this,30),ScreenUtil.dip2px(this,22),ScreenUtil.dip2px(this,30),ScreenUtil.dip2px(this,35));
        layout_edit.setLayoutParams(params);
        txtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change stores the whole current text in name, so clearing the field leaves
                // name empty and disables commit.
                if(s!=null){
                    name = s.toString();
                    isCanCommit();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        radioNan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports the change to the GrowingIO agent before the screen's own handling.
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Only the checked button acts, so the unchecked event from the other radio is
                // ignored and sex holds the last checked option. The matching label turns to the
                // highlight color and the other label to grey.
                if(isChecked){
                    sex = "男";
                    isCanCommit();
                    txt_nan.setTextColor(ContextCompat.getColor(EditResumeNewActivity.this,R.color.color_FF544F));
                    txt_nv.setTextColor(ContextCompat.getColor(EditResumeNewActivity.this,R.color.color_999999));
                }
            }
        });
        radioNv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Mirror of the radioNan listener, with the label colors swapped.
                if(isChecked){
                    sex = "女";
                    isCanCommit();
                    txt_nan.setTextColor(ContextCompat.getColor(EditResumeNewActivity.this,R.color.color_999999));
                    txt_nv.setTextColor(ContextCompat.getColor(EditResumeNewActivity.this,R.color.color_FF544F));
                }
            }
        });
    }

    /**
     * Bound through ButterKnife to the birthday row, the city row, the head image and the commit
     * button.
     */
    @OnClick({R.id.layout_shengri, R.id.layout_quyu, R.id.head, R.id.btn_commit})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.layout_shengri:
                // Year-month picker limited by the fixed min and max strings and opening at the
                // fixed current value; it reports the pick to onDateSet on this activity.
                TimePickerDialog mDialogYearMonth = new TimePickerDialog.Builder()
                        .setTitleStringId("出生年月")
                        .setMaxMillseconds(TimeUtils.string2Milliseconds("2005-12-31 23:59:59"))
                        .setCurrentMillseconds(TimeUtils.string2Milliseconds("1995-01-01 00:00:00"))
                        .setMinMillseconds(TimeUtils.string2Milliseconds("1950-01-01 00:00:00"))
                        .setCyclic(false)
                        .setType(Type.YEAR_MONTH)
                        .setWheelItemTextSize(14)
                        .setThemeColor(getResources().getColor(R.color.bs_red_text))
                        .setToolBarTextColor(getResources().getColor(R.color.bs_colorAccent))
                        .setCallBack(this)
                        .build();
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                mDialogYearMonth.show(supportFragmentManager, "year_month");
                // The VdsAgent call passes the same dialog and tag to the analytics agent.
                VdsAgent.showDialogFragment(mDialogYearMonth, supportFragmentManager, "year_month");
                break;
            case R.id.layout_quyu:
                // The chosen city comes back through onActivityResult with request code 100.
                Intent intent = new Intent(this, SelectCityActivity.class);
                startActivityForResult(intent, 100);
                break;
            /**
             * 更换头像
             */
            case R.id.head:
                // Opens the picture selector with an empty starting list and 1 as its count
                // argument; the picked file comes back through onActivityResult.
                SelectpictureUtil.selectClick(this, new ArrayList<>(), 1);
                break;
            /**
             * 提交简历
             */
            case R.id.btn_commit:
                // Sex is read again from the radios here, so a checked button counts even if its
                // listener never ran.
                if(radioNan.isChecked()){
                    sex = "男";
                }
                if(radioNv.isChecked()){
                    sex = "女";
                }
                // Checks run in a fixed order and stop at the first missing value, showing one
                // toast: head URL, name text, sex, birthday, then city. The name is read straight
                // from txtName, not from the name field.
                if(TextUtils.isEmpty(headUrl)){
                    ToastUtil.show(this,"请选择头像");
                    return;
                }
                if(TextUtils.isEmpty(txtName.getText().toString())){
                    ToastUtil.show(this,"请填写姓名");
                    return;
                }
                if(TextUtils.isEmpty(sex)){
                    ToastUtil.show(this,"请选择性别");
                    return;
                }
                if(birthday == 0){
                    ToastUtil.show(this,"请填写出生日期");
                    return;
                }
                if(cityBean == null){
                    ToastUtil.show(this,"请填写所在地");
                    return;
                }
                // Birthday is sent in seconds, and the city and region ids come from the selected
                // CityBean. mProgressDialog is handed over, and the registration callbacks in
                // success dismiss it.
                writeResumePresenterImp.updataResume(this,headUrl,txtName.getText().toString(),sex,birthday,cityBean.getCityid(),cityBean.getRegionid(),txtPhone.getText().toString(),mProgressDialog);
                break;
        }
    }

    @Override
    public void onEdit() {

    }

    @Override
    public void onResume() {
        super.onResume();
        widgetValue();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 carries the picked image paths, and 100 carries the city chosen in
        // SelectCityActivity.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // 头像
                if (data != null) {
                    ArrayList<String> imagpathlist = SelectpictureUtil.getfilepath(data);

                    // Only the first picked path is used for the preview. The whole list goes to
                    // the uploader, with this activity as the UploadPicture receiver.
                    if (imagpathlist.size() != 0) {
                        String sourcPath = imagpathlist.get(0);

                        // 更换头像
                        ImageUtil.refactorHeaderImage(this, sourcPath, 80);
                        MyPictureUpload.pictureUpload(this, imagpathlist, this);
                        // Shows the local file at once, 160 dp square and center-cropped, with the
                        // camera drawable shown while it loads or if it fails.
                        if (head != null) {
                            Glide.with(this).load(imagpathlist.get(0)).override(dp2px(this, 160), dp2px(this, 160))
                                    .centerCrop().placeholder(R.drawable.ic_resume_camera)
                                    .error(R.drawable.ic_resume_camera).into(head);
                        }
                    }
                }
                break;
            case 100:
                // Only result code 200 with data counts as a pick. The label is the city name
                // followed by the region name with no separator, so city "A" and region "B" show
                // as "AB".
                if(resultCode == 200 && data != null){
                    cityBean = (CityBean) data.getSerializableExtra("city");
                    txtQuyu.setText(cityBean.getCityname()+cityBean.getRegionname());
                    isCanCommit();
                }
                break;
        }
    }


    private void widgetValue() {

    }

    /**
     * Enables the button only when all five values are set: headUrl non-null, birthday non-zero,
     * cityBean and sex non-null, and name non-empty; the background image swaps with the state.
     * For example, if everything is chosen but the name field is cleared, name is "" and the
     * button is disabled.
     */
    private void isCanCommit(){
        if(headUrl ==null || birthday == 0 || cityBean == null || sex == null || TextUtils.isEmpty(name)){
            btnCommit.setEnabled(false);
            btnCommit.setBackgroundResource(R.mipmap.btn_edit_resume);
        }else{
            btnCommit.setEnabled(true);
            btnCommit.setBackgroundResource(R.mipmap.btn_edit_resume_a);
            }
    }

    /**
     * UploadPicture callback that stores the image URL; commit sends this URL, and isCanCommit
     * requires it.
     */
    @Override
    public void setUrl(String Url) {
        headUrl = Url;
        isCanCommit();
    }

    /**
     * The picker gives milliseconds and birthday keeps whole seconds, so 1000000000123 ms becomes
     * 1000000000. The label formats the full millisecond value as year-month.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long l) {
        birthday = l/1000;
        Date date = new Date(l);
        txtShengri.setText(sf.format(date));
        isCanCommit();
    }

    /**
     * Year-month pattern for the birthday label, matching the picker's YEAR_MONTH type.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");


    /**
     * signUp and isMVP come from the launching intent and resumeBean from ResumeBean.getResume.
     * signUp is the registration body sent in success, and isMVP picks the MVP or NORMAL analytics
     * label.
     */
    JobSignup    signUp;
    ResumeBean   resumeBean;
    Boolean      isMVP;

    /**
     * UpdataResumePresenter callback that submits the job registration built from signUp.
     */
    @Override
    public void success() {
        /**
         * 报名
         * */
        new Http2request(this).JobRegistration(signUp, new Http2Interface() {
            @Override
            public void ok(String date) {
                // On success the dialog closes, three tracking events go out with the same MVP or
                // NORMAL label, and the web result page opens with baoming set to true and the job
                // id as a string. DetailActivity and this activity are finished only after that
                // page has been started.
                mProgressDialog.dismiss();
                GrowingIOUtils.setEventTrack("category_event_jd_resume_submit", "category_enter_job_detail",
                      isMVP?"MVP":"NORMAL");
                GrowingIOUtils.setEventTrack("category_event_jd_confirm_sign", "category_enter_job_detail",
                        isMVP?"MVP":"NORMAL");
                GrowingIOUtils.setEventTrack("category_event_id_sign_succeed_show", "category_enter_job_detail",
                        isMVP?"MVP":"NORMAL");

                Router.build(RouterUtils.ROUTER_WEBVIEW).with("url", ConfigActivity.getApplyWorkSuccessUrl())
                        .with("baoming",true).with("jobId",signUp.job_id+"").go(EditResumeNewActivity.this);
                DetailActivity.finishActivity();
                finish();
            }

            @Override
            public void error(Context con, int status, String errorDes) {
                mProgressDialog.dismiss();
                ToastUtil.show(EditResumeNewActivity.this, errorDes);

            }
        });
    }

    @Override
    public void setProgress(float percent) {

    }
}
