/*
 * Edits the resume's list of part-time experiences and, when the "istr" extra is set, its free
 * text. The stored resume fills `timedata` and the text box, and `initJsonDatas` turns the meta's
 * job types into the three parallel wheel lists before the picker receives them. Each triple
 * picked on the wheel is appended to `timedata`, and each row's delete button removes its bean;
 * both then call `showExperiences`, which rebuilds every row from `timedata`. The title action
 * sends a copy of `timedata` and the text to the presenter, and the presenter's `success` callback
 * closes the screen.
 */
package com.melvoza.independence.module.resume.experience;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.ExperienceBean;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.bean.response.MetaBean;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.interfaces.resume.UpdataResumePresenter;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.selectcity.OptionsPickerView;
import com.melvoza.independence.ui.presenter.resume.WriteResumePresenterImp;

import java.util.ArrayList;

/**
 * 编辑--工作经历: the resume's part-time experiences, each a job type, sub type and duration picked
 * from a three-level wheel (at most five), and with "istr" the free text about them as well.
 * "完成" saves both through WriteResumePresenterImp.UpdataExperience and closes the screen.
 */
public class WorkExperienceActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack,
        View.OnClickListener, UpdataResumePresenter {
    /** At most this many experiences, as on the MVP profile's experience step. */
    private static final int MAX_EXPERIENCES = 5;

    private LinearLayout layoutExperience;
    private TextView btnAddtime;
    private TextView tvNoExperience;
    private EditText etExperience;
    /**
     * Created once in init with all three lists, and shown from onClick each time the add button
     * is tapped.
     */
    private OptionsPickerView pwOptions;
    private WriteResumePresenterImp writeResumePresenterImp;
    /** Whether the free text is shown and saved too. */
    private boolean isTr;
    /**
     * The list as edited, and the only source the rows are drawn from; the picker listener and the
     * delete buttons change it and then redraw.
     */
    private ArrayList<ExperienceBean> timedata = new ArrayList<>();

    /**
     * Parallel lists of the wheel: IdListData2.get(i) holds the sub types of job type i, and
     * IdListData3.get(i).get(j) the durations of sub type j under type i.
     */
    private ArrayList<IdNameBean> IdListData1 = new ArrayList<>();
    /**
     * There is one entry per job type even when that type has no sub types, so index i means the
     * same type in all three lists.
     */
    private ArrayList<ArrayList<IdNameBean>> IdListData2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<IdNameBean>>> IdListData3 = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_experience);
        init();
    }

    private void init() {
        setTitle("兼职经验");
        setEditTitle("完成", Color.parseColor("#ff473d"));
        setTopCallBack(this);
        // Without the extra this is false, and the free-text block stays hidden.
        isTr = getIntent().getBooleanExtra("istr", false);
        writeResumePresenterImp = new WriteResumePresenterImp(this);

        layoutExperience = (LinearLayout) findViewById(R.id.layout_experience);
        tvNoExperience = (TextView) findViewById(R.id.tv_not_experience);
        btnAddtime = (TextView) findViewById(R.id.btn_addtime);
        btnAddtime.setOnClickListener(this);
        etExperience = (EditText) findViewById(R.id.et_experience);
        findViewById(R.id.layout_experience_text).setVisibility(isTr ? View.VISIBLE : View.GONE);

        ResumeBean resumeBean = ResumeBean.getResume(this);
        if (resumeBean.getExperiences() != null) {
            // The stored experiences are copied into timedata, so adding or removing here changes
            // timedata and not the list that was returned.
            timedata.addAll(resumeBean.getExperiences());
        }
        // A missing text shows as an empty box.
        etExperience.setText(resumeBean.getExperience() != null ? resumeBean.getExperience() : "");
        setSelection(etExperience);

        // The lists must be filled before setPicker receives them.
        initJsonDatas();
        pwOptions = new OptionsPickerView(this);
        pwOptions.setTitle("兼职经验");
        pwOptions.setPicker(IdListData1, IdListData2, IdListData3, true);
        pwOptions.setCyclic(false, false, false);
        // Each wheel starts on the first entry of its level.
        pwOptions.setSelectOptions(0, 0, 0);
        pwOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Returns without adding when an index lies past its list. For example, a job type
                // with no sub types has an empty list at IdListData2.get(i), so option2 = 0 fails
                // 0 < 0.
                if (options1 >= IdListData1.size() || option2 >= IdListData2.get(options1).size()
                        || options3 >= IdListData3.get(options1).get(option2).size()) {
                    return;
                }
                ExperienceBean bean = new ExperienceBean();
                bean.job_type_id = IdListData1.get(options1).getId();
                bean.job_type_name = IdListData1.get(options1).getName();
                bean.sub_type_id = IdListData2.get(options1).get(option2).getId();
                bean.sub_type_name = IdListData2.get(options1).get(option2).getName();
                bean.duration_id = IdListData3.get(options1).get(option2).get(options3).getId();
                bean.duration_name = IdListData3.get(options1).get(option2).get(options3).getName();
                // The new experience goes to the end, and the redraw shows it as the last row.
                timedata.add(bean);
                showExperiences();
            }
        });
        showExperiences();
    }

    private void initJsonDatas() {
        // Each meta job type becomes one IdNameBean, together with its list of sub types and its
        // list of duration lists.
        for (MetaBean.JobTypesV2Bean jobTypeBean : MetaDataManager.getInstance(this).getJob_types_v2()) {
            IdNameBean type = new IdNameBean();
            type.setId(jobTypeBean.id);
            type.setName(jobTypeBean.name);

            ArrayList<IdNameBean> subTypes = new ArrayList<>();
            ArrayList<ArrayList<IdNameBean>> durationsOfType = new ArrayList<>();
            // Null sub types or null durations leave empty lists rather than no entry, which keeps
            // the indexes aligned for the picker and its guard.
            if (jobTypeBean.getSub_types() != null) {
                for (MetaBean.JobTypesV2Bean.SubTypesBean subTypesBean : jobTypeBean.getSub_types()) {
                    IdNameBean subType = new IdNameBean();
                    subType.setId(subTypesBean.id);
                    subType.setName(subTypesBean.name);

                    ArrayList<IdNameBean> durations = new ArrayList<>();
                    if (subTypesBean.getDurations() != null) {
                        for (IdNameBean durationBean : subTypesBean.getDurations()) {
                            IdNameBean duration = new IdNameBean();
                            duration.setId(durationBean.getId());
                            duration.setName(durationBean.getName());
                            durations.add(duration);
                        }
                    }
                    subTypes.add(subType);
                    durationsOfType.add(durations);
                }
            }
            // All three adds happen together, so each list grows by exactly one per job type.
            IdListData1.add(type);
            IdListData2.add(subTypes);
            IdListData3.add(durationsOfType);
        }
    }

    /** One row per experience with its delete button; the add button hides at the maximum. */
    private void showExperiences() {
        // Every call rebuilds all rows from timedata, so the rows always match the list after an
        // add or a delete.
        layoutExperience.removeAllViews();
        for (int i = 0; i < timedata.size(); i++) {
            // Final so that this row's delete listener removes this same bean, whatever position
            // it has moved to by then.
            final ExperienceBean bean = timedata.get(i);
            View row = LayoutInflater.from(this).inflate(R.layout.item_work_experience, layoutExperience, false);
            ((TextView) row.findViewById(R.id.txt_experience_type)).setText(bean.sub_type_name != null ? bean.sub_type_name : bean.job_type_name);
            ((TextView) row.findViewById(R.id.txt_experience)).setText(bean.duration_name);
            row.findViewById(R.id.ib_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove(Object) drops the first element equal to the bean; redrawing
                    // afterwards brings back the add button if the list had been full.
                    timedata.remove(bean);
                    showExperiences();
                }
            });
            layoutExperience.addView(row);
        }
        tvNoExperience.setVisibility(timedata.isEmpty() ? View.VISIBLE : View.GONE);
        // For example, 4 experiences leave the add button visible and 5 hide it; a stored list
        // that is already longer than 5 also hides it.
        btnAddtime.setVisibility(timedata.size() >= MAX_EXPERIENCES ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_addtime) {
            // With no job types in the meta, the wheel would be empty, so a toast is shown instead
            // of the picker.
            if (IdListData1.isEmpty()) {
                toast("暂无可选的兼职类型");
                return;
            }
            pwOptions.show();
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onEdit() {
        // Without "istr" the stored text is kept as it is.
        String experience = isTr ? etExperience.getText().toString().trim() : ResumeBean.getResume(this).getExperience();
        // The presenter receives a copy, so later changes to timedata do not alter the list
        // already handed over.
        writeResumePresenterImp.UpdataExperience(this, new ArrayList<>(timedata), experience, mProgressDialog);
    }

    @Override
    public void success() {
        // Called by the presenter after the save succeeds.
        finish();
    }
}
