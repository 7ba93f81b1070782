/*
 * Edits the "other" section of a FairResumeBean: a health certificate and an English level, each
 * chosen from a picker filled with lists from MetaDataManager. A selection writes both the id and
 * the name into the bean's OtherBean and updates the matching text view. Both the title back
 * button and the hardware back key go through editOk, which shows a toast and stays on the screen
 * until both ids are non-zero, then returns the bean with result code 9001.
 */
package com.melvoza.independence.clean.fair;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.selectcity.OptionsPickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class EditOtherActivity extends TitleBackActivity {
    TextView health_certificate_tv;
    FairResumeBean fairResumeBean;
    OptionsPickerView healthPicker;
    OptionsPickerView englishPicker;
    private List<IdNameBean> healths;
    private List<IdNameBean> english;
    TextView english_level_tv;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_other);
        fairResumeBean = (FairResumeBean) getIntent().getSerializableExtra("bean");
        // setResumeBean runs before any view setup so getOther() is non-null for setView and the
        // pickers; for a null bean it calls finish, and the check below then skips the rest of
        // setup.
        setResumeBean();
        if (fairResumeBean == null) {
            return;
        }
        initView();
        setView();
        setPicker();
        setTitle("其他");
        // Back is routed to editOk, so this button cannot leave the screen while a selection is
        // missing; onEdit is left empty.
        setTopCallBack(new TopViewCallBack(){
            @Override
            public void onBack() {
                editOk();
            }

            @Override
            public void onEdit() {

            }
        });
    }

    private void setPicker() {
        healths = MetaDataManager.getInstance(this).getHealth_certificates();
        healthPicker = new OptionsPickerView(this);
        healthPicker.setTitle("健康证");
        healthPicker.setPicker((ArrayList) healths);
        healthPicker.setCyclic(false, false, false);
        // Starts each picker on the middle entry by integer division, e.g. 5 items select index 2
        // and 4 items also select index 2.
        healthPicker.setSelectOptions(healths.size() / 2);
        healthPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes into healths; the other two indices are ignored because a
                // single column is used.
                health_certificate_tv.setText(healths.get(options1).getName());
                fairResumeBean.getOther().setHealth_certificate(healths.get(options1).id);
                fairResumeBean.getOther().setHealth_certificate_name(healths.get(options1).name);
            }
        });
        english = MetaDataManager.getInstance(this).getEnglish_levels();
        englishPicker = new OptionsPickerView(this);
        englishPicker.setTitle("英语等级");
        englishPicker.setPicker((ArrayList) english);
        englishPicker.setCyclic(false, false, false);
        englishPicker.setSelectOptions(english.size() / 2);
        englishPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                english_level_tv.setText(english.get(options1).getName());
                fairResumeBean.getOther().setEnglish_level(english.get(options1).id);
                fairResumeBean.getOther().setEnglish_level_name(english.get(options1).name);
            }
        });
    }

    public  void setView() {
        // Shows the names already stored in the bean, so previously saved choices appear on entry.
        health_certificate_tv.setText(fairResumeBean.getOther().getHealth_certificate_name());
        english_level_tv.setText(fairResumeBean.getOther().getEnglish_level_name());
    }


    private void editOk() {
        // An id of 0 counts as not chosen. English is checked first, so if both are missing only
        // the English toast appears.
        if (fairResumeBean.getOther().getEnglish_level()==0){
            Toast toast = Toast.makeText(this,"请选择英语等级",Toast.LENGTH_SHORT);
            toast.show();
            // Also reports the shown toast to the GrowingIO SDK.
            VdsAgent.showToast(toast);
            return;
        }
        if (fairResumeBean.getOther().getHealth_certificate()==0){
            Toast toast = Toast.makeText(this,"请选择健康证",Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        setResult(9001,new Intent().putExtra("bean",fairResumeBean));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key with true stops the default finish, so leaving by back always
        // goes through the same checks as the title button.
        if(keyCode == KeyEvent.KEYCODE_BACK){
           editOk();
           return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    private void setResumeBean() {
        if(fairResumeBean==null){
            finish();
            return;
        }
        if(fairResumeBean.getOther()==null){
            fairResumeBean.setOther(new FairResumeBean.OtherBean());
        }

    }
    private void initView(){
        health_certificate_tv = findViewById(R.id.health_certificate_tv);
        english_level_tv = findViewById(R.id.english_level_tv);
    }
    public void select(View v) {
        // Chooses the picker by the clicked view's id; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.english_level_tv:
                englishPicker.show();
                break;
            case R.id.health_certificate_tv:
                healthPicker.show();
                break;
        }
    }
}
