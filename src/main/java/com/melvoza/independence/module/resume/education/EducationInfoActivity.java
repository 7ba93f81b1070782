/*
 * Edits the education entry of a resume: school, department, entrance year and education level.
 * The StudentInfo comes from intent extras when a picker screen sends it back; otherwise it is
 * rebuilt from the saved ResumeBean. assignSchoolwidget copies its non-null fields into the text
 * views. Tapping a field opens the matching picker screen with the current StudentInfo and the
 * isHasSaveInfo flag, and onNewIntent takes in an updated StudentInfo when one arrives. The
 * title-bar action sends the entry through WriteResumePresenterImp, and success closes the screen.
 */
package com.melvoza.independence.module.resume.education;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.beans.resume.StudentInfo;
import com.melvoza.independence.interfaces.resume.UpdataResumePresenter;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.ui.presenter.resume.WriteResumePresenterImp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

//学校的详情页面
public class EducationInfoActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack, View.OnClickListener, UpdataResumePresenter {
    private boolean isshow = false;

    //学校的文本框
    TextView edSchool;
    //专业的文本框
    TextView etCollege;
    //入学时间的文本框
    TextView etTime;
    //学历阶段的文本框
    TextView etEducation;

    private StudentInfo studentInfo;
    /**
     * True once StudentInfo holds values from a picker or from the saved resume. It is passed to
     * the picker screens, where EntranceTimeActivity uses it to choose its next screen.
     */
    private boolean isHasSaveInfo = false;
    private WriteResumePresenterImp writeResumePresenterImp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityschoolstudentinfo);
        init();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        Bundle bd = intent.getExtras();
        // Replaces the current StudentInfo with the updated one from the picker and redraws the
        // fields.
        studentInfo = (StudentInfo) bd.getSerializable("studentInfo");
        isHasSaveInfo = true;
        assignSchoolwidget();
    }

    private void init() {
        setBack();
        // Shows the action text in the title bar; tapping it calls onEdit through the
        // TopViewCallBack registered below.
        setEditTitle("完成", Color.parseColor("#ff473d"));
        setTitle("选择学校");
        setTopCallBack(this);
        Intent intent = getIntent();
        isshow = intent.getBooleanExtra("isshow", false);
        writeResumePresenterImp = new WriteResumePresenterImp(this);
        edSchool = (TextView) findViewById(R.id.ed_school);
        edSchool.setOnClickListener(this);
        etCollege = (TextView) findViewById(R.id.et_college);
        etCollege.setOnClickListener(this);
        etTime = (TextView) findViewById(R.id.et_time);
        etTime.setOnClickListener(this);
        etEducation = (TextView) findViewById(R.id.et_education);
        etEducation.setOnClickListener(this);
        initSchoolInfo();
    }

    //初始化studentInfo
    private void initSchoolInfo() {
        Bundle bundle = getIntent().getExtras();
        // Extras mean a picker screen opened this activity with its StudentInfo. Without extras,
        // the entry is rebuilt from the stored resume.
        if (bundle != null) {
            studentInfo = (StudentInfo) bundle.getSerializable("studentInfo");
            isHasSaveInfo = true;
        } else {
            studentInfo = new StudentInfo();
            ResumeBean bean = ResumeBean.getResume(this);
            // The education part may be absent, in which case StudentInfo stays empty and
            // isHasSaveInfo stays false.
            ResumeBean.ResumeEducationBean educationBean = bean.getExtra() != null ? bean.getExtra().resumeEducation : null;
            if (bean.getExtra() != null && educationBean != null) {
                isHasSaveInfo = true;
                studentInfo.setSchool_id(educationBean.getUniversity_id());
                studentInfo.setSchool(educationBean.getUniversity_name());

                studentInfo.setCollege_id(educationBean.getDepartment_id());
                studentInfo.setCollege(educationBean.getDepartment_name());

                studentInfo.setTime(educationBean.getEntrance_year());

                studentInfo.setEducation_id(bean.getEducation_id());
                // The resume holds only the education id, so the display name is found by matching
                // that id against the education metadata list. With no match, the name stays unset
                // and that view is left unchanged.
                IdNameBean educationName = Finder.findFromList(MetaDataManager.getInstance(this).getResume_educations(), new Matcher<IdNameBean>() {
                    @Override
                    public boolean match(IdNameBean item) {
                        return item.getId() == bean.getEducation_id();
                    }
                });
                if (educationName != null) {
                    studentInfo.setEducation(educationName.getName());
                    studentInfo.setEducation_id(educationName.getId());
                }

            }
        }
        assignSchoolwidget();
    }


    //初始化组件
    private void assignSchoolwidget() {
        // Only non-null values overwrite the views, so a missing value leaves what the view
        // already shows.
        if (studentInfo.getSchool() != null) {
            edSchool.setText(studentInfo.getSchool());
        }
        if (studentInfo.getCollege() != null) {
            etCollege.setText(studentInfo.getCollege());
        }
        if (studentInfo.getTime() != null) {
            // Concatenating with an empty string turns the stored year into text.
            etTime.setText("" + studentInfo.getTime());
        }
        if (studentInfo.getEducation() != null) {
            etEducation.setText(studentInfo.getEducation());
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onEdit() {
        if (studentInfo != null) {
            // All six values come from studentInfo, and mProgressDialog from the base class is
            // handed to the presenter.
            writeResumePresenterImp.updaeducation(this,studentInfo.getSchool_id(), studentInfo.getSchool(),studentInfo.getCollege_id() ,studentInfo.getCollege(),studentInfo.getTime(),studentInfo.getEducation_id(), mProgressDialog);
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Every picker receives the current entry and the flag, so it can carry them forward after
        // the choice.
        bundle.putSerializable("studentInfo", studentInfo);
        bundle.putBoolean("isHasSaveInfo", isHasSaveInfo);
        intent.putExtras(bundle);
        switch (v.getId()) {
            case R.id.ed_school:
                intent.setClass(this, SearchSchoolActivity.class);
                break;
            case R.id.et_college:
                if (studentInfo != null) {
                    // The department choice depends on a school, so without a school id the tap
                    // goes to the school search instead.
                    if (studentInfo.getSchool_id() == null) {
                        intent.setClass(this, SearchSchoolActivity.class);
                        break;
                    }
                    intent.setClass(this, SchoolExperienceActivity.class);
                }
                break;
            case R.id.et_time:
                intent.setClass(this, EntranceTimeActivity.class);
                break;
            case R.id.et_education:
                intent.setClass(this, EducationBackgroundActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void success() {
        finish();
    }
}
