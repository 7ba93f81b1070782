/*
 * Shows the list of education levels and records the chosen one on the resume's education entry.
 * init takes the StudentInfo passed in the intent, binds the list to an adapter over the data
 * field and asks SchoolChoicePresenterImp for the levels, which arrive through schoolData. Tapping
 * a row stores its name and id on the StudentInfo, opens EducationInfoActivity with it and closes
 * this screen.
 */
package com.melvoza.independence.module.resume.education;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.beans.resume.SchoolBean;
import com.melvoza.independence.beans.resume.StudentInfo;
import com.melvoza.independence.module.resume.SchoolAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

//学历
public class EducationBackgroundActivity extends TitleBackActivity implements ScearchSchool {

    private ListView listview;
    private SchoolAdapter adapterSchool;
    private ArrayList<SchoolBean> data = new ArrayList<SchoolBean>(); //定义存放选择学历的数组
    //存放学生信息的对象
    private StudentInfo studentInfo = new StudentInfo();
    private SchoolChoicePresenterImp schoolChoicePresenterImp;
    private boolean isHasSaveInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitychoice);
        init();
    }

    private void init() {
        setTitle("选择学历");
        setBack();
        //获取传过来的学生信息的对象
        Intent intent = getIntent();
        studentInfo = (StudentInfo) intent.getSerializableExtra("studentInfo");
        isHasSaveInfo = intent.getBooleanExtra("isHasSaveInfo", false);

        listview = (ListView) findViewById(R.id.lt_view);
        listview = (ListView) findViewById(R.id.lt_view);
        adapterSchool = new SchoolAdapter(this, data);
        listview.setAdapter(adapterSchool);
        adapterSchool.notifyDataSetChanged();
        //点击学历的选项进行跳转
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                //设置选择的学历并且添加到studentInfo的对象中
                studentInfo.setEducation(data.get(position).getName());
                studentInfo.setEducation_id(data.get(position).getId());
                //跳转到添加学历信息
                Intent i = new Intent(EducationBackgroundActivity.this, EducationInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("studentInfo", studentInfo);
                i.putExtras(bundle);
                startActivity(i);
                // Finishing takes the list off the back stack, so going back from the info screen
                // does not return here.
                finish();
            }
        });
        schoolChoicePresenterImp = new SchoolChoicePresenterImp(this);
        schoolChoicePresenterImp.getSchoolEducation(this);
    }

    @Override
    public void schoolData(List<SchoolBean> Schooldata, Boolean isSelectCity) {
        // Contents are replaced in place because the adapter was built over this same list object,
        // so assigning a new list would leave the adapter showing the old one; isSelectCity is not
        // used.
        if (data.size() != 0) {
            data.clear();
        }
        for (SchoolBean bean : Schooldata
                ) {
            data.add(bean);
        }
        adapterSchool.notifyDataSetChanged();
    }

}
