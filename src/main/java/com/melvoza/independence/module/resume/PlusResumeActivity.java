/*
 * Edits the bonus section of a resume: identity, English level, height and weight, each chosen
 * from a wheel picker instead of typed. initJsonDatas fills four option lists, and init builds one
 * OptionsPickerView per list; each picker's listener stores the picked id in a field and shows its
 * name in the matching EditText. setText prefills the fields from the stored ResumeBean. The
 * title-bar edit button calls onEdit, which sends the four ids to WriteResumePresenterImp, and the
 * presenter reports back through success, which shows a toast and closes the screen.
 */
package com.melvoza.independence.module.resume;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.interfaces.WindowButton;
import com.melvoza.independence.interfaces.resume.UpdataResumePresenter;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.selectcity.OptionsPickerView;
import com.melvoza.independence.ui.presenter.resume.WriteResumePresenterImp;
import com.melvoza.independence.util.DialgTools;
import com.melvoza.independence.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 编辑--加分项
 */
public class PlusResumeActivity extends TitleBackActivity implements View.OnClickListener, TitleBackActivity.TopViewCallBack, UpdataResumePresenter {
    private EditText et_identity,et_english,et_weight,et_height;
    private OptionsPickerView identityOptions,EnglishOptions,heightOptions,weightOptions;
    private ResumeBean resumeBean;
    ArrayList<IdNameBean> englishdata=new ArrayList<>();
    ArrayList<IdNameBean> identitydata=new ArrayList<>();
    private ArrayList<IdNameBean> heightdata=new ArrayList<>();
    private ArrayList<IdNameBean> weightdata=new ArrayList<>();
    private WriteResumePresenterImp writeResumePresenterImp;
    /**
     * Each id stays -1 until its picker is used on this screen; setText fills only the text
     * fields, so a prefilled but untouched value is still sent as -1.
     */
    private int identityId=-1;
    private int englishId=-1;
    private int weightId=-1;
    private int heightId=-1;
    private int One=0;
    private String title;
    private DialgTools dialgTools = new DialgTools();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plusresumeactivity);
        // Placeholder only; setText replaces it with the resume loaded by ResumeBean.getResume.
        resumeBean=new ResumeBean();
        setTopCallBack(this);
        init();
    }

    private void init() {
        setTitle("加分项");
        setBack();
        setEditTitle("完成",Color.parseColor("#ff473d"));
        title = "加分项";
        // Must run before the pickers below are built, because setPicker is handed these lists and
        // the listeners index into them.
        initJsonDatas();
        writeResumePresenterImp=new WriteResumePresenterImp(this);
        et_identity = (EditText) findViewById(R.id.et_identity);
        et_height = (EditText) findViewById(R.id.et_height);
        et_english = (EditText) findViewById(R.id.et_english);
        et_weight = (EditText) findViewById(R.id.et_weight);
        identityOptions = new OptionsPickerView(this);
        identityOptions.setTitle("选择身份");
        identityOptions.setPicker(identitydata);
        identityOptions.setCyclic(false, false, false);
        // Starts the wheel in the middle of the list; size/2 gives 0 for an empty list.
        identityOptions.setSelectOptions(identitydata.size()/2);
        identityOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //身份id
                identityId = identitydata.get(options1).getId();
                et_identity.setText(identitydata.get(options1).getName());
            }
        });
        EnglishOptions = new OptionsPickerView(this);
        EnglishOptions.setTitle("英语等级");
        EnglishOptions.setPicker(englishdata);
        EnglishOptions.setCyclic(false, false, false);
        EnglishOptions.setSelectOptions(englishdata.size()/2);
        EnglishOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //英语等级id
                englishId = englishdata.get(options1).getId();
                et_english.setText(englishdata.get(options1).getName());
            }
        });
        heightOptions = new OptionsPickerView(this);
        heightOptions.setTitle("身高");
        heightOptions.setPicker(heightdata);
        heightOptions.setCyclic(false, false, false);
        // heightdata holds 111 entries for 140 to 250, so size/2 is 55 and the wheel opens on
        // 195CM.
        heightOptions.setSelectOptions(heightdata.size()/2);
        heightOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //身高id
                heightId =  heightdata.get(options1).getId();
                et_height.setText(heightdata.get(options1).getName());
            }
        });
        weightOptions = new OptionsPickerView(this);
        weightOptions.setTitle("体重");
        weightOptions.setPicker(weightdata);
        weightOptions.setCyclic(false, false, false);
        // weightdata holds 121 entries for 30 to 150, so the wheel opens at index 60, which is
        // 90kG.
        weightOptions.setSelectOptions(weightdata.size()/2);
        weightOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //体重id
                weightId =  weightdata.get(options1).getId();
                et_weight.setText(weightdata.get(options1).getName());
            }
        });
        // TYPE_NULL stops the soft keyboard from editing the field, so a tap only reaches onClick
        // and opens the picker.
        et_identity.setInputType(InputType.TYPE_NULL);//设为null
        et_identity.setOnClickListener(this);
        et_height.setInputType(InputType.TYPE_NULL);//设为null
        et_height.setOnClickListener(this);
        et_weight.setInputType(InputType.TYPE_NULL);//设为null
        et_weight.setOnClickListener(this);
        et_english.setInputType(InputType.TYPE_NULL);//设为null
        et_english.clearFocus();
        et_english.setOnClickListener(this);
        setText();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO SDK before the view id is dispatched to its picker.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.et_identity:
                identityOptions.show();
                break;
            case R.id.et_english:
                EnglishOptions.show();
                break;
            case R.id.et_weight:
                weightOptions.show();
                break;
            case R.id.et_height:
                heightOptions.show();
                break;
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onEdit() {
        // When no picker was used, the screen asks before saving; the confirm callback does
        // nothing, so the screen stays open, while cancel still submits all four ids as -1.
        if (identityId == -1 && englishId == -1 && weightId == -1 && heightId == -1){
            dialgTools.showWindowButton(this, "听说完善了"+ title +"的人99%都找到了满意的兼职哦，确定放弃填写吗？", "再想想", "去意已决", new WindowButton() {
                @Override
                public void confirm() {
                }

                @Override
                public void cancel() {
                    writeResumePresenterImp.updataBonus(PlusResumeActivity.this,identityId, englishId, weightId, heightId, mProgressDialog);
                }
            });
        }else {
            // Sends the ids, with -1 for any field not picked; mProgressDialog comes from the base
            // class.
            writeResumePresenterImp.updataBonus(this,identityId, englishId, weightId, heightId, mProgressDialog);
        }
    }

    @Override
    public void success() {
        // This is the presenter callback, so the screen closes only once an update reports
        // success.
        ToastUtil.show(this,"修改成功");
        finish();
    }
    public void setText(){

        // Reads the stored resume and matches its figure and English level ids against the
        // metadata lists to show their names.
        resumeBean= ResumeBean.getResume(this);
        IdNameBean figure = Finder.findFromList(MetaDataManager.getInstance(this).getFigures(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean idNameBean) {
                // A missing id matches nothing, so figure stays null and the null check below
                // shows an empty string.
                if (resumeBean.getFigure_id() == null || resumeBean.getFigure_id().equals("") ) {

                    return false;
                }
                return (idNameBean.getId() == resumeBean.getFigure_id());
            }
        });

        et_identity.setText(figure != null ? figure.getName() : "");
        // Height and weight are stored as bare numbers; the unit is added only for display, so 170
        // becomes 170CM.
        if (resumeBean.getHeight() != null){
           et_height.setText(resumeBean.getHeight()+"CM");
        }
        IdNameBean english = Finder.findFromList(MetaDataManager.getInstance(this).getEnglish_levels(), new Matcher<IdNameBean>() {

            @Override
            public boolean match(IdNameBean idNameBean) {
                if (resumeBean.getEnglish_level_id() == null || resumeBean.getEnglish_level_id().equals("") ) {

                    return false;
                }
                return (idNameBean.getId() == resumeBean.getEnglish_level_id());
            }
        });
        et_english.setText(english != null ? english.getName() : "");
        if (resumeBean.getWeight() != null){
            et_weight.setText( resumeBean.getWeight()+"KG");
        }
    }

    private void initJsonDatas() {
        // Copies the English levels and figures from MetaDataManager into this screen's own lists,
        // in the same order.
        for(IdNameBean city:MetaDataManager.getInstance(this).getEnglish_levels()) {
            englishdata.add(city);
        }
        for(IdNameBean city:MetaDataManager.getInstance(this).getFigures()){
            identitydata.add(city);
        }
        // Builds synthetic entries whose id equals the value itself, so the height id sent to the
        // presenter is the number of centimetres.
        for (int i=140;i<=250;i++){
            IdNameBean idNameBean = new IdNameBean();
            idNameBean.setId(i);
            idNameBean.setName(i+"CM");
            heightdata.add(idNameBean);
        }

        // The same is done for weight: id j is the kilogram value, from 30 to 150 inclusive.
        for (int j=30;j<=150;j++){
            IdNameBean idNameBean = new IdNameBean();
            idNameBean.setId(j);
            idNameBean.setName(j+"kG");
            weightdata.add(idNameBean);
        }
    }
}
