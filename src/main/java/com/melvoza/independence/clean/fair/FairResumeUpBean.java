/*
 * Turns a loaded FairResumeBean into the shape the resume-update request takes, and checks the
 * profile before sending. toUpBean carries the profile, student, worker, other, address and
 * plan-time sections over as the source getters return them. It also rebuilds each ExperienceBean
 * as an ExperiencesBean. test reads only the bean passed to it, not the fields of this instance,
 * and shows a toast naming the first missing field.
 */
package com.melvoza.independence.clean.fair;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.melvoza.independence.mvp.mode.information.CommitInfonBean;
import com.melvoza.independence.mvp.mode.information.MvpTimeBean;
import com.teldezo.dlrbase.bean.ExperienceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The job-fair resume as api/c/mvp/job/fair/resume/update takes it: the sections of the resume,
 * with its work experiences in the upload form.
 */
public class FairResumeUpBean {
    /**
     * These sections are taken over unchanged from FairResumeBean, and all of them stay null when
     * toUpBean is given null.
     */
    private FairResumeBean.ProfileBean profile;
    private FairResumeBean.StudentBean student;
    private FairResumeBean.WorkerBean worker;
    private FairResumeBean.OtherBean other;
    private ArrayList<FairResumeBean.AddressesBean> addresses;
    private ArrayList<MvpTimeBean> plan_times;
    /**
     * Starts empty rather than null, so toUpBean can add to it directly and getExperiences never
     * returns null for an instance of this class.
     */
    private List<ExperiencesBean> experiences = new ArrayList<>();

    /**
     * A null source gives an instance with every section null and no experiences, not a null
     * result.
     */
    public static FairResumeUpBean toUpBean(FairResumeBean bean) {
        FairResumeUpBean upBean = new FairResumeUpBean();
        if (bean == null) {
            return upBean;
        }
        upBean.profile = bean.getProfile();
        upBean.student = bean.getStudent();
        upBean.worker = bean.getWorker();
        upBean.other = bean.getOther();
        upBean.addresses = bean.getAddresses();
        upBean.plan_times = bean.getPlan_times();
        // A null experience list leaves experiences empty. Otherwise each entry keeps its order
        // and copies only six fields: the job type, sub type and duration ids and names.
        if (bean.getExperience() != null) {
            for (ExperienceBean experience : bean.getExperience()) {
                ExperiencesBean up = new ExperiencesBean();
                up.job_type_id = experience.job_type_id;
                up.job_type_name = experience.job_type_name;
                up.sub_type_id = experience.sub_type_id;
                up.sub_type_name = experience.sub_type_name;
                up.duration_id = experience.duration_id;
                up.duration_name = experience.duration_name;
                upBean.experiences.add(up);
            }
        }
        return upBean;
    }

    /**
     * True when the resume can be sent: it has loaded and its name, sex and birthday are filled.
     * Otherwise says what is missing.
     */
    public boolean test(Context context, FairResumeBean bean) {
        // The checks run in the order name, gender, birthday, so only the first gap is reported.
        // For example, an empty name together with gender 0 shows only the name message.
        String missing = null;
        // A null bean or null profile counts as a missing name, which also keeps the later
        // getProfile calls from returning null.
        if (bean == null || bean.getProfile() == null || TextUtils.isEmpty(bean.getProfile().getName())) {
            missing = "请填写姓名";
        } else if (bean.getProfile().getGender_id() == 0) {
            missing = "请选择性别";
        } else if (bean.getProfile().getBirthday() == 0) {
            missing = "请选择出生日期";
        }
        // The toast is the only feedback, and the caller only sees false.
        if (missing != null) {
            Toast.makeText(context, missing, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public FairResumeBean.ProfileBean getProfile() {
        return profile;
    }

    public FairResumeBean.StudentBean getStudent() {
        return student;
    }

    public FairResumeBean.WorkerBean getWorker() {
        return worker;
    }

    public FairResumeBean.OtherBean getOther() {
        return other;
    }

    public ArrayList<FairResumeBean.AddressesBean> getAddresses() {
        return addresses;
    }

    public ArrayList<MvpTimeBean> getPlan_times() {
        return plan_times;
    }

    public List<ExperiencesBean> getExperiences() {
        return experiences;
    }

    /** An experience in the upload form, the same one the programme profile sends. */
    public static class ExperiencesBean extends CommitInfonBean.ExperiencesBean {
        public int getDuration_id() {
            return duration_id;
        }

        public String getDuration_name() {
            return duration_name;
        }

        public int getJob_type_id() {
            return job_type_id;
        }

        public String getJob_type_name() {
            return job_type_name;
        }

        public int getSub_type_id() {
            return sub_type_id;
        }

        public String getSub_type_name() {
            return sub_type_name;
        }
    }
}
