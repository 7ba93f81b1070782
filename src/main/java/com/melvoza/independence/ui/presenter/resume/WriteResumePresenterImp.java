/*
 * Edits the cached resume and sends it to the server. Each update method reads the stored
 * ResumeBean, validates or applies the fields of one form, and hands the bean to commitResume.
 * commitResume shows the progress dialog, converts the bean into an UpdataResume request and posts
 * it through Http2request. Only when the server answers ok is the edited bean saved locally and
 * UpdataResumePresenter.success() called; on error the dialog closes and the server message is
 * shown. Identity verification differs: teamAuth saves locally first, and updaAuthentication posts
 * just the three identity fields. Every request path calls show() on the given ProgressDialog, so
 * it must not be null.
 */
package com.melvoza.independence.ui.presenter.resume;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teldezo.dlrbase.bean.ExperienceBean;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.interfaces.resume.UpdataResumePresenter;
import com.melvoza.independence.mode.request.resume.UpdataAuthBean;
import com.melvoza.independence.mode.request.resume.UpdataResume;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

/**
 *
 * 修改简历
 */

public class WriteResumePresenterImp {
    /**
     * Receives success() after a resume update or identity upload is accepted; it is set once in
     * the constructor and called from the network callbacks.
     */
    private UpdataResumePresenter updataPre;

    public WriteResumePresenterImp(UpdataResumePresenter updataPre) {
        this.updataPre = updataPre;
    }

    /**
     * @param context
     * @param  avatar 头像
     * @param  name 姓名
     * @param  genderId 性别
     * @param  birthday 出生日期
     * @param  city_id 城市
     * @param  phone 联系方式
     * @param  region_id 具体区域
     */

    public void updataResume(Context context, String avatar, String name, String genderId,Long birthday, int city_id,int region_id, String phone, ProgressDialog myProgressDialog) {
         // Checks run in a fixed order: avatar, name, gender, birthday, city, phone. They stop at
         // the first failure with a toast, and nothing is sent. region_id is written into the bean
         // before the phone check runs.
         ResumeBean resumeBean = ResumeBean.getResume(context);

         if (TextUtils.isEmpty(avatar)){
             ToastUtil.show(context,"请选择头像");
             return;
         }
        if (TextUtils.isEmpty(name)){
            ToastUtil.show(context,"请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(genderId)){
            ToastUtil.show(context,"请选择性别");
            return;
        }
       // Picks a gender entry whose name contains the genderId text but not "男女", so a combined
       // option is skipped. For example, genderId "女" does not match a name containing "男女". If no
       // entry matches, gender stays null and the fallback below applies.
       IdNameBean gender = Finder.findFromList(MetaDataManager.getInstance(context).getGenders(), new Matcher<IdNameBean>() {
             @Override
             public boolean match(IdNameBean item) {
                 return item.getName().contains(genderId)&&(!item.getName().contains("男女"));
             }
         });

        if (birthday==null){
            ToastUtil.show(context,"请填写出生日期");
            return;
        }
        // -1 means no city was chosen. Region uses the same marker but is optional, and it is only
        // copied into the bean when set.
        if (city_id==-1){
            ToastUtil.show(context,"请填写所在地");
            return;
        }
        if (region_id!=-1){
            resumeBean.setRegion_id(region_id);
        }
        if (TextUtils.isEmpty(phone)){
            ToastUtil.show(context,"请输入联系方式");
            return;
        }


         resumeBean.setAvatar(avatar);
         resumeBean.setName(name);
         // With no matched gender entry, the id defaults to 1.
         resumeBean.setGender_id(gender!=null?gender.getId().intValue():1);
         resumeBean.setBirthday(birthday);
         resumeBean.setCity_id(city_id);
         resumeBean.setPhone(phone);

        commitResume(context,resumeBean,myProgressDialog);
    }

    /**
     * 健康证
     * @param context
     */
    public void uploadHealth(Context context, ArrayList<String> health_certificate,ProgressDialog myProgressDialog) {
        // The given list replaces the stored certificate list as a whole before the resume is
        // sent.
        ResumeBean resumeBean = ResumeBean.getResume(context);
        resumeBean.setHealth_certificate(health_certificate);
        commitResume(context,resumeBean,myProgressDialog);
    }


    //实名认证


    public Boolean isEmpty(Context context,TextView identity_card_name,TextView identity_card_number, ArrayList<String> identity_cards) {
        if (TextUtils.isEmpty(identity_card_name.getText().toString().replace(" ", ""))) {
            ToastUtil.show(context, "请输入真实姓名");
            return false;
        } else if (TextUtils.isEmpty(identity_card_number.getText().toString().replace(" ", ""))) {
            //真实身份证号不能为空
            ToastUtil.show(context, "请输入身份证号");
            return false;
        } else {
            for (String identity_card : identity_cards) {
                if (identity_card == null || identity_card.equals("")) {

                    ToastUtil.show(context, "请上传身份证照片");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * @param  identity_card_name 名字
     * @param  identity_card_number  身份号
     * @param  identity_cards  照片
     */
    public void teamAuth(Context context,String identity_card_name, String identity_card_number, ArrayList<String> identity_cards,ProgressDialog myProgressDialog) {
        // Status id 2 is set and the resume is saved locally before the upload starts. The local
        // copy therefore shows this status even if the request then fails.
        ResumeBean resumeBean = ResumeBean.getResume(context);
        resumeBean.setIdentity_cards(identity_cards);
        resumeBean.setIdentity_card_name(identity_card_name);
        resumeBean.setIdentity_card_number(identity_card_number);
        resumeBean.setIdentity_card_status_id(2);

        ResumeBean.savaResume(context,resumeBean);
        updaAuthentication(context,identity_card_name,identity_card_number,identity_cards,myProgressDialog);
    }

    public void updaAuthentication( Context mcontext, String identity_card_name, String identity_card_number, ArrayList<String> identity_cards,ProgressDialog myProgressDialog) {
        myProgressDialog.show();
        VdsAgent.showDialog((Dialog) myProgressDialog);

        // This request carries only the three identity fields. Its success path neither toasts nor
        // saves, since teamAuth has already saved the bean.
        UpdataAuthBean updataAuthBean = new UpdataAuthBean();
        updataAuthBean.setIdentity_card_name(identity_card_name);
        updataAuthBean.setIdentity_card_number(identity_card_number);
        updataAuthBean.setIdentity_cards(identity_cards);
        new Http2request(mcontext).updataAuth(updataAuthBean, new Http2Interface() {
            @Override
            public void ok(String result) {
                updataPre.success();
                myProgressDialog.dismiss();
            }

            @Override
            public void error(Context context, int status_uiCode, String message) {
                // Only the server message is shown; status_uiCode is not used, here or in
                // commitResume.
                myProgressDialog.dismiss();
                ToastUtil.show(mcontext,message);
            }
        });
    }

    /**
     * 更新简历加分项
     * @param context
     * @param figure_id 身材
     * @param   english_level_id 语言
     * @param   weight 体重
     * @param   height 身高
     */
    public void updataBonus(Context context,int figure_id,int english_level_id,int weight,int height,ProgressDialog myProgressDialog) {
        // -1 for any argument leaves that field as stored. For example, figure_id 3 with the
        // others -1 changes only the figure, and then the whole resume is sent.
        ResumeBean resumeBean = ResumeBean.getResume(context);
        if (figure_id!=-1){
            resumeBean.setFigure_id(figure_id);
        }
        if (english_level_id!=-1){
            resumeBean.setEnglish_level_id(english_level_id);

        }
        if (weight!=-1){
            resumeBean.setWeight(weight);

        }
        if (height!=-1){
            resumeBean.setHeight(height);
        }
        commitResume(context,resumeBean,myProgressDialog);
    }

    /**
     * 自我评价
     * @param context
     * @param is_experience
     * @param experience
     */

    public void updataevaluate(Context context,String experience,Boolean is_experience,ProgressDialog myProgressDialog) {
        // One text value feeds two fields: is_experience true targets experience, false targets
        // evaluation. A null or empty string clears the chosen field to null instead of storing an
        // empty string.
        ResumeBean resumeBean = ResumeBean.getResume(context);

        if (experience!=null&&!experience.equals("")){
            if (is_experience) {
                resumeBean.setExperience(experience);
            } else {
                resumeBean.setEvaluation(experience);
            }
        }else{
            if (is_experience) {
                resumeBean.setExperience(null);
            } else {
                resumeBean.setEvaluation(null);
            }
        }
        commitResume(context,resumeBean,myProgressDialog);
    }

    /**
     * 工作经历
     * @param context
     * @param experiences  工作经历
     * @param experience 工作
     */
    public void UpdataExperience(Context context,ArrayList<ExperienceBean> experiences,String experience,ProgressDialog myProgressDialog) {
        // The experiences list replaces the stored one wholesale. The summary text is set, or
        // cleared to null when it is null or empty.
        ResumeBean resumeBean =ResumeBean.getResume(context);


        if (experience!=null&&!experience.equals("")){
            resumeBean.setExperience(experience);
        }else{
            resumeBean.setExperience(null);
        }

        resumeBean.setExperiences(experiences);
        commitResume(context,resumeBean,myProgressDialog);
    }


    /**
     * 教育经历
     * @param context
     * @param  university_name 学校名称
     * @param  university_id 学校id
     * @param  department_name 院系名称
     * @param   department_id 院系id
     * @param  entrance_year 入学时间
     * @param  education_id 教育水平
     */
    public void updaeducation(Context context,Integer university_id,String university_name,Integer department_id,String department_name, Integer entrance_year, Integer education_id,ProgressDialog myProgressDialog) {
        // null and 0 both count as not chosen. Checks go school, department, entrance year,
        // education, and the first missing one only shows a toast.
        if ((university_id == null || university_id == 0)) {
            ToastUtil.show(context, "请选择学校");
        } else if ((department_id == null || department_id == 0)) {
            ToastUtil.show(context, "请选择院系");
        } else if ((entrance_year == null || entrance_year == 0)) {
            ToastUtil.show(context, "请选择入学时间");
        }else if ((education_id == null || education_id == 0)) {
            ToastUtil.show(context, "请选择学历");
        } else {
            ResumeBean resumeBean = ResumeBean.getResume(context);
            // A fresh education object replaces any previous one inside extra. education_id is
            // kept on the resume itself, not in this object.
            ResumeBean.ResumeEducationBean education = new ResumeBean.ResumeEducationBean();
            education.setUniversity_id(university_id);
            education.setUniversity_name(university_name);
            education.setDepartment_id(department_id);
            education.setDepartment_name(department_name);
            education.setEntrance_year(entrance_year);
            resumeBean.setEducation_id(education_id);

            // extra is created only when absent, so an existing extra keeps its other content and
            // only its education is replaced.
            if (resumeBean.getExtra()==null){
                ResumeBean.ExtraBean extra = new ResumeBean.ExtraBean();
                extra.resumeEducation=education;
                resumeBean.setExtra(extra);
            }else{
                resumeBean.getExtra().resumeEducation=education;
            }

            commitResume( context,resumeBean,myProgressDialog);
        }

    }




    /**
     * 更新简历
     */
    public void commitResume(Context mcontext, ResumeBean resumeBean, ProgressDialog myProgressDialog) {
        // Every resume update ends here, and the request is built from the whole bean, not only
        // the changed fields.
        myProgressDialog.show();
        VdsAgent.showDialog((Dialog) myProgressDialog);
        // The resume is serialised to JSON with fastjson and handed to HttpJsonBean with
        // UpdataResume.class to obtain the request body.
        UpdataResume bean = new HttpJsonBean<UpdataResume>(JSON.toJSONString(resumeBean), UpdataResume.class).getBean();
        Http2request updata = new Http2request(mcontext);
        updata.updataResume(bean, new Http2Interface() {
            @Override
            public void ok(String result) {
                myProgressDialog.dismiss();
                ToastUtil.show(mcontext,"修改成功");
                // The bean is saved only after the server accepts the change, so the saved copy
                // reflects an update the server took.
                ResumeBean.savaResume(mcontext,resumeBean);
                updataPre.success();
            }

            @Override
            public void error(Context context, int status_uiCode, String message) {
                myProgressDialog.dismiss();
                ToastUtil.show(mcontext,message);
            }
        });
    }

}
