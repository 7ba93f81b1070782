/*
 * Edits the identity part of a fair résumé that arrives as the "bean" intent extra, and returns
 * the edited bean with result code 9001. onCreate fills in any missing nested profile, student,
 * worker and grade objects and binds the text views. It then copies the current values into the
 * views and builds one picker per choice field; each picker's listener writes the chosen id and
 * name back into the shared bean. The figure id decides which group is shown: id 2 shows the
 * worker fields, and any other id shows the student fields. Both the back key and the title back
 * button go through editOk, which finishes only once the shown group is complete.
 */
package com.melvoza.independence.clean.fair;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.beans.resume.StudentInfo;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.module.resume.education.SearchSchoolActivity;
import com.melvoza.independence.selectcity.OptionsPickerView;
import com.melvoza.independence.util.SchoolResume;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class EditSfActivity extends TitleBackActivity {

    /**
     * Shared by every picker listener, onActivityResult and editOk. Edits are made in place, and
     * this same object is sent back on success.
     */
    FairResumeBean fairResumeBean;
    /**
     * Each view opens its editor through select. figure_tv switches between the student group
     * (university, grade, degree) and the worker group (degree_work, service, social insurance).
     */
    TextView figure_tv,     //身份
            university_tv,  //学校
            grade_tv,       //年级
            degree_tv,      //学历
            service_tv,     //状态
            social_insurance_tv,//社保
            degree_work_tv;//社会学历
    /**
     * degreePick and degreeWorkPick share one option list but write into the student bean and the
     * worker bean respectively.
     */
    OptionsPickerView sfPicker,
            gradePicker,
            degreePick,
            degreeWorkPick,//社会人员学历
            servicePick,
            socialPick;

    /**
     * These lists are index-aligned with their pickers, so a selected index can be looked up in
     * them directly.
     */
    List<IdNameBean> sfDatas, degrees;

    private List<IdNameBean> gradeDatas, socials, services;

    /**
     * Starts empty and is replaced by whatever school search returns. It is handed to SchoolResume
     * when university_tv is tapped.
     */
    private StudentInfo studentInfo = new StudentInfo();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fair_edit_sf);

        fairResumeBean = (FairResumeBean) getIntent().getSerializableExtra("bean");
        // setResumeBean calls finish() when the bean is missing, but finish does not stop this
        // method, so the null check below is still needed to avoid touching a null bean.
        setResumeBean();
        if (fairResumeBean == null) {
            return;
        }
        // The order matters: views must be bound before setView writes to them and before
        // setViewVisibility or any picker listener uses them.
        initView();
        setView();
        setPicker();
        setViewVisibility();
        setTitle("基本资料");
        // The title back button goes through the same validation as the hardware back key, so
        // neither can leave with an incomplete bean.
        setTopCallBack(new TopViewCallBack() {
            @Override
            public void onBack() {
                editOk();
            }

            @Override
            public void onEdit() {

            }
        });
    }

    /**
     * Called at start and again after school search. The university line is the university name
     * followed directly by the department name, so university "X" and department "Y" show "XY". A
     * null university shows "", and a null department adds nothing. The chained getters rely on
     * setResumeBean having made profile, student, worker and grade non-null.
     */
    public void setView() {
        figure_tv.setText(fairResumeBean.getProfile().getFigure_name());
        university_tv.setText(fairResumeBean.getStudent().getUniversity_name() == null ? "" : (fairResumeBean.getStudent().getUniversity_name() + (fairResumeBean.getStudent().getDepartment_name() == null ? "" : fairResumeBean.getStudent().getDepartment_name())));
        grade_tv.setText(fairResumeBean.getStudent().getGrade().getGrade_name());
        degree_tv.setText(fairResumeBean.getStudent().getDegree_name());
        degree_work_tv.setText(fairResumeBean.getWorker().getDegree_name());
        service_tv.setText(fairResumeBean.getWorker().getService_name());
        social_insurance_tv.setText(fairResumeBean.getWorker().getSocial_insurance_name());
    }

    /**
     * Builds six single-column, non-cyclic pickers. Each one preselects index size / 2, so 5
     * entries preselect index 2 and an empty list gives 0. Each listener treats options1 as an
     * index into the list its picker was built from. The casts require the metadata lists to be
     * ArrayLists.
     */
    private void setPicker() {
        sfDatas = MetaDataManager.getInstance(this).getFigures();
        sfPicker = new OptionsPickerView(EditSfActivity.this);
        sfPicker.setTitle("身份");
        sfPicker.setPicker((ArrayList<IdNameBean>) sfDatas);//一级选择器
        sfPicker.setCyclic(false, false, false);
        sfPicker.setSelectOptions(sfDatas.size() / 2);

        sfPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                figure_tv.setText(sfDatas.get(options1).getName());
                fairResumeBean.getProfile().setFigure_id(sfDatas.get(options1).getId());
                fairResumeBean.getProfile().setFigure_name(sfDatas.get(options1).name);
                // Changing the figure swaps the visible group at once. Values already entered in
                // the now hidden group stay in the bean.
                setViewVisibility();
            }
        });
        gradeDatas = MetaDataManager.getInstance(this).getGrade();
        gradePicker = new OptionsPickerView(EditSfActivity.this);
        gradePicker.setTitle("年级");
        gradePicker.setPicker((ArrayList<IdNameBean>) gradeDatas);//一级选择器
        gradePicker.setCyclic(false, false, false);
        gradePicker.setSelectOptions(gradeDatas.size() / 2);

        gradePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                grade_tv.setText(gradeDatas.get(options1).getName());
                fairResumeBean.getStudent().getGrade().setGrade_id(gradeDatas.get(options1).getId());
                fairResumeBean.getStudent().getGrade().setGrade_name(gradeDatas.get(options1).name);
            }
        });

        // Drops the education entry with id 1 and keeps the order. Ids 1,2,3,4 become 2,3,4, so
        // index 0 in either degree picker maps to id 2.
        degrees = new ArrayList<>();
        List<IdNameBean> temp = MetaDataManager.getInstance(this).getEducations();
        for (int i = 0; i < temp.size(); i++) {
            if (temp.get(i).getId() != 1) {
                degrees.add(temp.get(i));
            }
        }
        degreePick = new OptionsPickerView(EditSfActivity.this);
        degreePick.setTitle("学历");
        degreePick.setPicker((ArrayList<IdNameBean>) degrees);//一级选择器
        degreePick.setCyclic(false, false, false);
        degreePick.setSelectOptions(degrees.size() / 2);

        degreePick.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                degree_tv.setText(degrees.get(options1).getName());
                fairResumeBean.getStudent().setDegree_id(degrees.get(options1).getId());
                fairResumeBean.getStudent().setDegree_name(degrees.get(options1).name);
            }
        });

        // Reuses degrees, so student and worker choose from the same filtered list but keep
        // separate values.
        degreeWorkPick = new OptionsPickerView(EditSfActivity.this);
        degreeWorkPick.setTitle("学历");
        degreeWorkPick.setPicker((ArrayList<IdNameBean>) degrees);//一级选择器
        degreeWorkPick.setCyclic(false, false, false);
        degreeWorkPick.setSelectOptions(degrees.size() / 2);

        degreeWorkPick.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                degree_work_tv.setText(degrees.get(options1).getName());
                fairResumeBean.getWorker().setDegree_id(degrees.get(options1).getId());
                fairResumeBean.getWorker().setDegree_name(degrees.get(options1).name);
            }
        });

        services = MetaDataManager.getInstance(this).getService();
        servicePick = new OptionsPickerView(EditSfActivity.this);
        servicePick.setTitle("状态");
        servicePick.setPicker((ArrayList<IdNameBean>) services);//一级选择器
        servicePick.setCyclic(false, false, false);
        servicePick.setSelectOptions(services.size() / 2);

        servicePick.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                service_tv.setText(services.get(options1).getName());
                // Stores the id through setService and the label through setService_name. editOk
                // checks only the name.
                fairResumeBean.getWorker().setService(services.get(options1).getId());
                fairResumeBean.getWorker().setService_name(services.get(options1).name);
            }
        });

        socials = MetaDataManager.getInstance(this).getSocial_insurance();
        socialPick = new OptionsPickerView(EditSfActivity.this);
        socialPick.setTitle("社保");
        socialPick.setPicker((ArrayList<IdNameBean>) socials);//一级选择器
        socialPick.setCyclic(false, false, false);
        socialPick.setSelectOptions(socials.size() / 2);

        socialPick.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                social_insurance_tv.setText(socials.get(options1).getName());
                // As with service, only social_insurance_name is checked later; the id is stored
                // alongside it for the returned bean.
                fairResumeBean.getWorker().setSocial_insurance(socials.get(options1).getId());
                fairResumeBean.getWorker().setSocial_insurance_name(socials.get(options1).name);
            }
        });
    }

    /**
     * Figure id 2 shows the worker views and hides the student ones. Every other value, including
     * 0 before any figure is chosen, shows the student views. Called from onCreate and after each
     * figure selection.
     */
    private void setViewVisibility() {
        if (fairResumeBean.getProfile().getFigure_id() == 2) {

            university_tv.setVisibility(View.GONE);
            grade_tv.setVisibility(View.GONE);
            degree_tv.setVisibility(View.GONE);
            degree_work_tv.setVisibility(View.VISIBLE);
            service_tv.setVisibility(View.VISIBLE);
            social_insurance_tv.setVisibility(View.VISIBLE);
        } else {
            university_tv.setVisibility(View.VISIBLE);
            grade_tv.setVisibility(View.VISIBLE);
            degree_tv.setVisibility(View.VISIBLE);
            degree_work_tv.setVisibility(View.GONE);
            service_tv.setVisibility(View.GONE);
            social_insurance_tv.setVisibility(View.GONE);
        }
    }

    private void initView() {
        figure_tv = (TextView) findViewById(R.id.figure_tv);
        university_tv = (TextView) findViewById(R.id.university_tv);
        grade_tv = (TextView) findViewById(R.id.grade_tv);
        degree_tv = (TextView) findViewById(R.id.degree_tv);
        service_tv = (TextView) findViewById(R.id.service_tv);
        social_insurance_tv = (TextView) findViewById(R.id.social_insurance_tv);
        degree_work_tv = (TextView) findViewById(R.id.degree_work_tv);

    }

    /**
     * Replaces null nested objects so that later chained getters and setters never meet null.
     * Grade is created last because it lives inside student. A missing bean closes the activity
     * instead.
     */
    private void setResumeBean() {
        if (fairResumeBean == null) {
            finish();
            return;
        }
        if (fairResumeBean.getProfile() == null) {
            fairResumeBean.setProfile(new FairResumeBean.ProfileBean());
        }
        if (fairResumeBean.getStudent() == null) {
            fairResumeBean.setStudent(new FairResumeBean.StudentBean());
        }
        if (fairResumeBean.getWorker() == null) {
            fairResumeBean.setWorker(new FairResumeBean.WorkerBean());
        }
        if (fairResumeBean.getStudent().getGrade() == null) {
            fairResumeBean.getStudent().setGrade(new FairResumeBean.StudentBean.GradeBean());
        }
    }


    /**
     * Dispatches on the clicked view id. university_tv opens school search through SchoolResume
     * with the current studentInfo, other known ids show their picker, and unknown ids do nothing.
     * The pickers exist only after setPicker, so this relies on onCreate having run to the end.
     */
    public void select(View v) {

        switch (v.getId()) {
            case R.id.figure_tv:
                sfPicker.show();
                break;
            case R.id.degree_tv:
                degreePick.show();
                break;
            case R.id.degree_work_tv:
                degreeWorkPick.show();
                break;
            case R.id.grade_tv:
                gradePicker.show();
                break;
            case R.id.university_tv:
                SchoolResume.setSchoolInfo(this, studentInfo, SearchSchoolActivity.class, true);
                break;
            case R.id.service_tv:
                servicePick.show();
                break;
            case R.id.social_insurance_tv:
                socialPick.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reads the result only when both the request code and the result code are 991. A missing
        // studentInfo extra leaves the bean unchanged.
        if (requestCode == 991 && resultCode == 991) {
            if (data.getSerializableExtra("studentInfo") == null) {
                return;
            }
            // Keeps the returned info so that reopening search starts from it. School and college
            // ids and names are copied into the student bean's university and department fields,
            // and setView then redraws.
            studentInfo = (StudentInfo) data.getSerializableExtra("studentInfo");
            LogUtil.e("dev", "studentInfo:" + JSON.toJSONString(studentInfo));
            FairResumeBean.StudentBean studentBean = fairResumeBean.getStudent();
            studentBean.setUniversity_id(studentInfo.getSchool_id());
            studentBean.setUniversity_name(studentInfo.getSchool());
            studentBean.setDepartment_id(studentInfo.getCollege_id());
            studentBean.setDepartment_name(studentInfo.getCollege());
            setView();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the back key and routes it to editOk. Returning true skips the default finish,
        // so an incomplete bean keeps the user on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            editOk();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops at the first gap and shows a toast; the figure is checked first, where 0 means none
     * chosen. For a figure other than 2 it then checks university id, grade id and student degree
     * id, each unset at 0. For figure 2 it checks worker degree id, then the service and social
     * insurance names, each unset when null or empty.
     */
    private void editOk() {
        if (fairResumeBean.getProfile().getFigure_id() == 0) {
            Toast toast = Toast.makeText(this, "请选择身份", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        if (fairResumeBean.getProfile().getFigure_id() != 2) {
            if (fairResumeBean.getStudent().getUniversity_id() == 0) {
                Toast toast = Toast.makeText(this, "请选择学校", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
            if (fairResumeBean.getStudent().getGrade().getGrade_id() == 0) {
                Toast toast = Toast.makeText(this, "请选择年级", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
            if (fairResumeBean.getStudent().getDegree_id() == 0) {
                Toast toast = Toast.makeText(this, "请选择学历", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
        } else {
            if (fairResumeBean.getWorker().getDegree_id() == 0) {
                Toast toast = Toast.makeText(this, "请选择学历", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
            if (fairResumeBean.getWorker().getService_name() == null || fairResumeBean.getWorker().getService_name().equals("")) {
                Toast toast = Toast.makeText(this, "请选择就职状态", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
            if (fairResumeBean.getWorker().getSocial_insurance_name() == null || fairResumeBean.getWorker().getSocial_insurance_name().equals("")) {
                Toast toast = Toast.makeText(this, "请选择是否缴社保", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
        }

        // Reached only when every check for the shown group passed. The bean goes back under
        // "bean" with result code 9001.
        setResult(9001, new Intent().putExtra("bean", fairResumeBean));
        finish();
    }

}
