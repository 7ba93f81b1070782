/*
 * Edits one free-text resume field: the self-evaluation, or the part-time experience when the
 * intent extra istr is true. init picks the title, hint and starting text from the stored
 * ResumeBean according to that flag. onEdit sends the text and the same flag to
 * WriteResumePresenterImp, and success closes the screen.
 */
package com.melvoza.independence.module.resume;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.ResumeBean;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.interfaces.WindowButton;
import com.melvoza.independence.interfaces.resume.UpdataResumePresenter;
import com.melvoza.independence.ui.presenter.resume.WriteResumePresenterImp;
import com.melvoza.independence.util.DialgTools;

/**
 * 编辑--自我评价
 */
public class SelfEvaluationActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack, UpdataResumePresenter {
    private EditText editText;
    private ResumeBean resumeBean;
    private WriteResumePresenterImp writeResumePresenterImp;
    /**
     * Read from the istr extra; it chooses which resume field this screen loads and which one
     * updataevaluate is told to write.
     */
    private Boolean isTr = false;
    private TextView tv_remark;
    private String title;
    private DialgTools dialgTools = new DialgTools();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluateresumeactivity);
        init();
    }

    private void init() {
        setTopCallBack(this);
        editText = (EditText) findViewById(R.id.et_evaluata);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        isTr = getIntent().getBooleanExtra("istr", false);
        setBack();
        setEditTitle("完成",Color.parseColor("#ff473d"));
        setTitle("自我评价");
        title = "自我评价";
        writeResumePresenterImp = new WriteResumePresenterImp(this);
        resumeBean = ResumeBean.getResume(this);
        // Experience mode swaps the prompt, hint and title, and loads getExperience instead of
        // getEvaluation; a null stored value starts as empty text.
        if (isTr != null && isTr == true){
            tv_remark.setText("和我们讲讲你的兼职经验吧");
            editText.setHint("举个例子:2016年暑假在麦当劳中国有限公司做服务员,从事收银、服务等工作,期间表现良好。".toString());
            setTitle("兼职经验");
            title = "兼职经验";
            editText.setText(resumeBean.getExperience() != null ? resumeBean.getExperience() : "");
        } else {
            editText.setText(resumeBean.getEvaluation() != null ? resumeBean.getEvaluation() : "");
        }
        setSelection(editText);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onEdit() {
        // Empty text asks first; confirm does nothing and leaves the screen open, while cancel
        // still submits the empty string.
        if (editText.getText().toString() == null || editText.getText().toString().equals("")){
            dialgTools.showWindowButton(this, "听说完善了"+ title +"的人99%都找到了满意的兼职哦，确定放弃填写吗？", "再想想", "去意已决", new WindowButton() {
                @Override
                public void confirm() {
                }

                @Override
                public void cancel() {
                    writeResumePresenterImp.updataevaluate(SelfEvaluationActivity.this, editText.getText().toString(), isTr, mProgressDialog);
                }
            });
        }else {
            // isTr tells the presenter which field the text belongs to.
            writeResumePresenterImp.updataevaluate(this,editText.getText().toString(),isTr,mProgressDialog);
        }
    }

    @Override
    public void success() {
        // Closes without a toast, unlike PlusResumeActivity.
        finish();
    }
}
