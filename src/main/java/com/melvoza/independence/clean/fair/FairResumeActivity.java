/*
 * Shows a job-fair resume fetched from the server, lets the user edit each section in a separate
 * screen, and saves it back. onCreate binds the views, then loadData fetches the profile and
 * setView fills every section from the returned FairResumeBean. Each edit button passes the
 * current bean to an editor with its own request code; onActivityResult takes the edited copy
 * back, replaces the shared bean and redraws only that section. The save action uploads the bean
 * and, once the server accepts it, copies its experiences into the locally stored resume.
 */
package com.melvoza.independence.clean.fair;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.TimeUtils;
import com.teldezo.dlrbase.base.BaseActivity;
import com.teldezo.dlrbase.bean.ExperienceBean;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.tools.SelectpictureUtil;
import com.teldezo.dlrbase.uiview.listview.ScrollViewListView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.interfaces.UploadPicture;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.util.MyPictureUpload;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener, picture-selection callback and upload callback, so taps, picked
 * images and upload results all arrive in this one instance.
 */
public class FairResumeActivity extends TitleBackActivity implements View.OnClickListener, FairResumeView, BaseActivity.PictureCallBack,UploadPicture {
    /**
     * Network client built in onCreate with this activity; used both to fetch the resume profile
     * and to send the update.
     */
    private Http2request http;

    /**
     * Created in onCreate with this activity as both its context and its view.
     */
    FairResumePresenter fairResumePresenter;

    ScrollView scroll;
    ImageView head_iv;
    TextView name_tv;
    TextView gender_tv;
    TextView birthday_tv;
    TextView height_tv;
    TextView weight_tv;
    TextView origin_address_tv;
    TextView nation_tv;

    /**
     * Rows toggled by setSf: the service and insurance rows show only for workers, the school and
     * grade rows only for students.
     */
    LinearLayout service_name_ll;
    LinearLayout social_insurance_name_ll;
    LinearLayout school_ll;
    LinearLayout student_grade_ll;

    /**
     * Each empty-state button and its list are shown one at a time: setAddress, setPlanTime and
     * setExperience_btn show the button when the data list is null or empty and the list view
     * otherwise.
     */
    TextView address_btn;
    ScrollViewListView address_list_view;
    TextView time_btn;
    ScrollViewListView time_list_view;
    TextView experience_btn;
    ScrollViewListView experience_list_view;


    TextView figure_name_tv;
    TextView university_name_tv;
    TextView student_grade_tv;
    TextView degree_name_tv;
    TextView service_name_tv;
    TextView social_insurance_name_tv;
    TextView health_certificate_name_tv;
    TextView english_level_name_tv;

    TextView edit_base_btn;
    TextView edit_sf_btn;
    TextView edit_other_tbn;
    TextView edit_address_tv;
    TextView edit_time_btn;
    TextView edit_experience_btn;

    /**
     * Current resume shared by every section. It is set when loadData's response arrives, replaced
     * whole by each editor's result, updated in place by setUrl and read by commit. It stays null
     * until the profile request returns.
     */
    FairResumeBean fairResumeBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fait_resume);
        http = new Http2request(this);
        setTitle("编辑简历");
        // Title-bar action text; its tap reaches onEdit below, which saves.
        setEditTitle("保存", Color.parseColor("#ff473d"));
        fairResumePresenter = new FairResumePresenter(this, this);
        // Registers this activity to receive picked pictures in callBack.
        setPictureCallBack(this);
        initView();
        // Views must be bound before loadData, because its callback writes into them.
        loadData();
        setTopCallBack(new TopViewCallBack() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onEdit() {
                commit();
            }
        });


    }

    //提交简历服务器 然后保存到本地简历
    private void commit() {
        // Converts the edited resume into the upload form; test decides from both beans whether it
        // can be sent, and a false result stops here without any request.
        final FairResumeUpBean upBean=FairResumeUpBean.toUpBean(fairResumeBean);
        boolean  isReady=upBean.test(this,fairResumeBean);
        if (!isReady) return;

        // Only the ok callback continues, so the local resume is updated only after the server
        // accepts the update.
        http.fairResumeUpdate( upBean, new Http2Interface() {
            @Override
            public void ok(String json) {

                upResume(upBean);


            }
        });
    }

    /**
     * Mirrors the uploaded experiences into the locally stored ResumeBean. Only its experience
     * list and one completion entry change; its other fields are kept as they were.
     */
    public void upResume(FairResumeUpBean upBean){

        ResumeBean oldResume=ResumeBean.getResume(this);
        ArrayList<ExperienceBean > ExperienceBeanList = new ArrayList<>();


        // Copies each experience's duration, job type and sub type ids and names into a fresh
        // ExperienceBean; an empty upload list yields an empty local list.
        for (int i = 0; i < upBean.getExperiences().size(); i++) {
             ExperienceBean experienceBean=new ExperienceBean();
            FairResumeUpBean.ExperiencesBean ExperiencesBean=upBean.getExperiences().get(i);


            experienceBean.duration_id=ExperiencesBean.getDuration_id();
            experienceBean.duration_name=ExperiencesBean.getDuration_name();
            experienceBean.job_type_id=ExperiencesBean.getJob_type_id();
            experienceBean.job_type_name=ExperiencesBean.getJob_type_name();
            experienceBean.sub_type_id=ExperiencesBean.getSub_type_id();
            experienceBean.sub_type_name=ExperiencesBean.getSub_type_name();

            ExperienceBeanList.add(experienceBean);

        }

        oldResume.setExperiences(ExperienceBeanList);

        //设置临时简历内容完善值
        try {
            // Completion entry 2 is set to 1 when at least one experience was uploaded and to 0
            // otherwise. Any exception here, such as a completions list with fewer than three
            // entries, is swallowed so saving still goes ahead.
            if (oldResume.getExtra() != null
                    && oldResume.getExtra().getCompletions() != null ) {
                if (ExperienceBeanList.size()>0) {
                    oldResume.getExtra().getCompletions().set(2,1f);
                } else {
                    oldResume.getExtra().getCompletions().set(2,0f);
                }
            }
        } catch (Exception e) {
        }
        // After a successful local save this screen closes and the success screen opens. If the
        // save fails, the screen stays open and a toast asks the user to save again.
        if (ResumeBean.savaResume(this, oldResume)) {
            finish();

            startActivity(new Intent(this, FairOkActivity.class));
        } else {
            Toast.makeText(this, "简历信息存储失败，请重新保存", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Only the avatar, the empty-state buttons and the edit buttons get click listeners; each id
     * handled in onClick must be registered here.
     */
    private void initView() {
        scroll = (ScrollView) findViewById(R.id.scroll);

        head_iv = (ImageView) findViewById(R.id.head_iv);
        head_iv.setOnClickListener(this);
        name_tv = (TextView) findViewById(R.id.name_tv);
        gender_tv = (TextView) findViewById(R.id.gender_tv);
        birthday_tv = (TextView) findViewById(R.id.birthday_tv);
        height_tv = (TextView) findViewById(R.id.height_tv);
        weight_tv = (TextView) findViewById(R.id.weight_tv);
        origin_address_tv = (TextView) findViewById(R.id.origin_address_tv);
        nation_tv = (TextView) findViewById(R.id.nation_tv);
        service_name_ll = (LinearLayout) findViewById(R.id.service_name_ll);
        social_insurance_name_ll = (LinearLayout) findViewById(R.id.social_insurance_name_ll);
        school_ll = (LinearLayout) findViewById(R.id.school_ll);
        student_grade_ll = (LinearLayout) findViewById(R.id.student_grade_ll);
        figure_name_tv = (TextView) findViewById(R.id.figure_name_tv);
        university_name_tv = (TextView) findViewById(R.id.university_name_tv);
        student_grade_tv = (TextView) findViewById(R.id.student_grade_tv);
        degree_name_tv = (TextView) findViewById(R.id.degree_name_tv);
        service_name_tv = (TextView) findViewById(R.id.service_name_tv);
        social_insurance_name_tv = (TextView) findViewById(R.id.social_insurance_name_tv);
        health_certificate_name_tv = (TextView) findViewById(R.id.health_certificate_name_tv);
        english_level_name_tv = (TextView) findViewById(R.id.english_level_name_tv);
        address_btn = (TextView) findViewById(R.id.address_btn);
        address_btn.setOnClickListener(this);
        address_list_view = (ScrollViewListView) findViewById(R.id.address_list_view);
        time_btn = (TextView) findViewById(R.id.time_btn);
        time_btn.setOnClickListener(this);
        time_list_view = (ScrollViewListView) findViewById(R.id.time_list_view);
        experience_btn = (TextView) findViewById(R.id.experience_btn);
        experience_btn.setOnClickListener(this);
        experience_list_view = (ScrollViewListView) findViewById(R.id.experience_list_view);
        edit_base_btn = (TextView) findViewById(R.id.edit_base_btn);
        edit_base_btn.setOnClickListener(this);
        edit_sf_btn = (TextView) findViewById(R.id.edit_sf_btn);
        edit_sf_btn.setOnClickListener(this);
        edit_other_tbn = (TextView) findViewById(R.id.edit_other_tbn);
        edit_other_tbn.setOnClickListener(this);
        edit_address_tv = (TextView) findViewById(R.id.edit_address_tv);
        edit_address_tv.setOnClickListener(this);
        edit_time_btn = (TextView) findViewById(R.id.edit_time_btn);
        edit_time_btn.setOnClickListener(this);
        edit_experience_btn = (TextView) findViewById(R.id.edit_experience_btn);
        edit_experience_btn.setOnClickListener(this);


    }

    /**
     * Fetches the resume asynchronously, and the parsed bean becomes fairResumeBean and is drawn
     * in full. Until then the views show their layout defaults.
     */
    private void loadData() {
        http.fairResumeProfile(new Http2Interface() {
            @Override
            public void ok(String json) {
                HttpJsonBean<FairResumeBean> bean = new HttpJsonBean<>(json, FairResumeBean.class);
                fairResumeBean = bean.getBean();
                setView(fairResumeBean);
            }
        });


    }

    public void setView(FairResumeBean bean) {
        // A null bean leaves every view as it is.
        if (bean == null) return;
        setHead(bean);
        setBaseData(bean);
        setSf(bean);
        setOther(bean);
        setAddress(bean);
        setPlanTime(bean);
        setExperience_btn(bean);

    }

    private void setHead(FairResumeBean bean) {
        if (bean.getProfile() != null) {
            // Requests the avatar at 100 by 100 into head_iv; without a profile the image stays
            // unchanged.
            GlideShowLoad.showHead(bean.getProfile().getAvatar(), 100, 100, head_iv, R.drawable.mvp_camera, this);
        }
    }

    public void setBaseData(FairResumeBean bean) {
        if (bean.getProfile() == null) return;
        FairResumeBean.ProfileBean profileBean = bean.getProfile();
        setTvStr(name_tv, profileBean.getName());
        // Gender and nation ids are resolved to names from the metadata lists; an unknown id gives
        // an empty string, which clears the field.
        setTvStr(gender_tv, getMetaStr(profileBean.getGender_id(), MetaDataManager.getInstance(this).getGenders()));
        // Zero clears the field, while a height of 170 shows as 170cm.
        setTvStr(height_tv, (profileBean.getHeight() == 0) ? null : profileBean.getHeight() + "cm");
        setTvStr(weight_tv, (profileBean.getWeight() == 0) ? null : profileBean.getWeight() + "kg");
        setTvStr(origin_address_tv, profileBean.getNative_place());
        // Birthday is held in seconds and multiplied by 1000 for Date. For example, 86400 becomes
        // 86400000 ms, one day after the epoch, formatted in the device's time zone. It bypasses
        // setTvStr, so a zero birthday shows the epoch date rather than a blank.
        birthday_tv.setText(TimeUtils.date2String(new Date(profileBean.getBirthday() * 1000l), new SimpleDateFormat("yyyy-MM-dd")));
        setTvStr(nation_tv, getMetaStr(profileBean.getNation_id(), MetaDataManager.getInstance(this).getNations()));


    }

    public void setSf(FairResumeBean bean) {
        if (bean.getProfile() == null) return;

        boolean is_student = true;


        int figure_id = bean.getProfile().getFigure_id();
        if (figure_id == 2) {//工作者
            is_student = false;
        } else {//学生  不知道的归为 学生ID
            is_student = true;
        }
        // Student and worker rows are swapped together so only one identity's fields are visible.
        service_name_ll.setVisibility((is_student) ? View.GONE : View.VISIBLE);
        social_insurance_name_ll.setVisibility((is_student) ? View.GONE : View.VISIBLE);
        school_ll.setVisibility((is_student) ? View.VISIBLE : View.GONE);

        student_grade_ll.setVisibility((is_student) ? View.VISIBLE : View.GONE);


        // The identity name is set before the branch, so it appears even when the matching student
        // or worker block is missing.
        figure_name_tv.setText(bean.getProfile().getFigure_name());

        // Every id shown as a student fills the student fields. Only id 2 takes the worker branch.
        if (is_student) {//学生
            if (bean.getStudent() == null) return;
            // University and department names are joined with no separator, so A and B show as AB.
            university_name_tv.setText(bean.getStudent().getUniversity_name()+bean.getStudent().getDepartment_name());
            setTvStr(degree_name_tv, bean.getStudent().getDegree_name());
            setTvStr(student_grade_tv, bean.getStudent().getGrade().getGrade_name());

        } else {//工作者
            if (bean.getWorker() == null) return;
            // Both branches write the same degree view, so it always reflects whichever identity
            // is shown.
            setTvStr(degree_name_tv, bean.getWorker().getDegree_name());
            setTvStr(service_name_tv, bean.getWorker().getService_name());
            setTvStr(social_insurance_name_tv, bean.getWorker().getSocial_insurance_name());

        }
    }

    public void setOther(FairResumeBean bean) {
        // Without an other section, the health certificate and English level views keep their
        // previous text.
        if (bean.getOther() == null) return;
        setTvStr(health_certificate_name_tv, bean.getOther().getHealth_certificate_name());
        setTvStr(english_level_name_tv, bean.getOther().getEnglish_level_name());

    }

    public void setAddress(FairResumeBean bean) {
        if (bean.getAddresses() == null || bean.getAddresses().size() == 0) {
            address_btn.setVisibility(View.VISIBLE);
            address_list_view.setVisibility(View.GONE);

        } else {
            address_btn.setVisibility(View.GONE);
            address_list_view.setVisibility(View.VISIBLE);
            // A new adapter is built on every call, so the list reflects the bean just passed in.
            FairResumeAddressAdapter addressAdapter = new FairResumeAddressAdapter(this, bean.getAddresses());
            address_list_view.setAdapter(addressAdapter);

        }


    }

    public void setPlanTime(FairResumeBean bean) {
        if (bean.getPlan_times() == null || bean.getPlan_times().size() == 0) {
            time_btn.setVisibility(View.VISIBLE);
            time_list_view.setVisibility(View.GONE);
        } else {
            time_list_view.setVisibility(View.VISIBLE);
            time_btn.setVisibility(View.GONE);
            // Plan times are first converted into the string-row beans that the experience list
            // also uses.
            List<ZphResumeStrAdapter.Bean> planTimeBeens = ZphResumeStrAdapter.Bean.getTime(bean.getPlan_times());
            ZphResumeStrAdapter addressAdapter = new ZphResumeStrAdapter(this, planTimeBeens);

            time_list_view.setAdapter(addressAdapter);
        }


    }

    public void setExperience_btn(FairResumeBean bean) {
        if (bean.getExperience() == null || bean.getExperience().size() == 0) {
            experience_list_view.setVisibility(View.GONE);
            experience_btn.setVisibility(View.VISIBLE);
        } else {
            experience_list_view.setVisibility(View.VISIBLE);
            experience_btn.setVisibility(View.GONE);
            List<ZphResumeStrAdapter.Bean> experienceBeens = ZphResumeStrAdapter.Bean.getExperience(bean.getExperience());
            ZphResumeStrAdapter experienceAdapter = new ZphResumeStrAdapter(this, experienceBeens);
            experience_list_view.setAdapter(experienceAdapter);
        }


    }


    /**
     * Null and empty strings both clear the view, so a missing value never leaves stale text
     * behind.
     */
    private void setTvStr(TextView tv, String str) {
        if (str == null || str.equals("")) {
            tv.setText(null);
        } else {
            tv.setText(str);
        }
    }


    /**
     * Uses Finder to search the list for the entry whose id equals the given id. It returns that
     * entry's name, or an empty string when nothing matches.
     */
    public String getMetaStr(final int id, List<IdNameBean> metaDatas) {
        IdNameBean bean = Finder.findFromList(metaDatas, new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean item) {
                return id == item.getId();
            }
        });
        if (bean == null) {
            return "";
        }
        return bean.getName();
    }

    @Override
    public void onClick(View v) {
        // Where a section has both an edit button and an empty-state button, both open the same
        // editor with the same request code, so onActivityResult handles them alike. Each editor
        // receives the current resume under the bean extra.
        switch (v.getId()) {
            case R.id.head_iv:
                // Opens picture selection for one image, starting with no prior selection; the
                // chosen paths arrive in callBack.
                SelectpictureUtil.selectClick(this, new ArrayList<>(), 1);
                break;
            case R.id.edit_address_tv:
                startActivityForResult(new Intent(this, EditFairAddressActivity.class).putExtra("bean", fairResumeBean), 4);
                break;
            case R.id.address_btn:
                startActivityForResult(new Intent(this, EditFairAddressActivity.class).putExtra("bean", fairResumeBean), 4);
                break;
            case R.id.edit_time_btn:
                startActivityForResult(new Intent(this, EditFairTimeActivity.class).putExtra("bean", fairResumeBean), 5);
                break;
            case R.id.time_btn:
                startActivityForResult(new Intent(this, EditFairTimeActivity.class).putExtra("bean", fairResumeBean), 5);
                break;
            case R.id.experience_btn:
                startActivityForResult(new Intent(this, EditExperienceActivity.class).putExtra("bean", fairResumeBean), 6);
                break;
            case R.id.edit_experience_btn:
                startActivityForResult(new Intent(this, EditExperienceActivity.class).putExtra("bean", fairResumeBean), 6);
                break;
            case R.id.edit_base_btn:
                startActivityForResult(new Intent(this, EditBaseDataActivity.class).putExtra("bean", fairResumeBean), 1);
                break;
            case R.id.edit_sf_btn:
                startActivityForResult(new Intent(this, EditSfActivity.class).putExtra("bean", fairResumeBean), 2);
                break;
            case R.id.edit_other_tbn:
                startActivityForResult(new Intent(this, EditOtherActivity.class).putExtra("bean", fairResumeBean), 3);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 9001 carries an edited bean; any other result, including a cancel,
        // keeps the current resume and views.
        if (resultCode != 9001) return;//成功
        // Request codes 1 to 6 match the editors launched in onClick; each case replaces the whole
        // shared bean with the returned copy and redraws only its own section.
        switch (requestCode) {
            case 1://个人信息
                fairResumeBean = (FairResumeBean) data.getSerializableExtra("bean");
                setBaseData(fairResumeBean);

                break;
            case 2://身份
                fairResumeBean = (FairResumeBean) data.getSerializableExtra("bean");
                setSf(fairResumeBean);

                break;
            case 3://其他
                fairResumeBean = (FairResumeBean) data.getSerializableExtra("bean");

                setOther(fairResumeBean);

                break;
            case 4://地址
                fairResumeBean = (FairResumeBean) data.getSerializableExtra("bean");

                setAddress(fairResumeBean);

                break;
            case 5://计划时间
                fairResumeBean = (FairResumeBean) data.getSerializableExtra("bean");

                setPlanTime(fairResumeBean);

                break;
            case 6://工作经验

                fairResumeBean = (FairResumeBean) data.getSerializableExtra("bean");
                setExperience_btn(fairResumeBean);

                break;
        }
    }

    @Override
    public void callBack(ArrayList<String> result) {
        // Uploads the selected pictures; the final URL comes back to this activity through setUrl.
        MyPictureUpload.pictureUpload(this,result,this);
    }

    @Override
    public void setProgress(float progress) {

    }

    @Override
    public void setUrl(String url) {

        // Ignored until the resume and its profile have loaded; otherwise the new URL is stored in
        // the profile and the avatar view reloads.
        if (fairResumeBean == null || fairResumeBean.getProfile() == null) return;
        fairResumeBean.getProfile().setAvatar(url);
        setHead(fairResumeBean);

    }
}
