/*
 * Shows the list of entrance years and records the chosen one on the education entry. It reads
 * StudentInfo and isHasSaveInfo from the intent, then loads the years through
 * SchoolChoicePresenterImp.getSchoolTime into the adapter-backed data list by way of schoolData.
 * On a tap it stores the row's id as the time. With saved information it returns the entry to
 * EducationInfoActivity; otherwise it moves on to EducationBackgroundActivity and passes the flag
 * along. In both cases it then finishes itself.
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

//入学时间
public class EntranceTimeActivity extends TitleBackActivity implements ScearchSchool {

    private ListView listview;
    private SchoolAdapter adapterSchool;
    private ArrayList<SchoolBean> data = new ArrayList<SchoolBean>();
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
        setTitle("选择入学时间");
        setBack();
        //获取传过来的学生信息的对象
        Intent intent = getIntent();
        studentInfo = (StudentInfo) intent.getSerializableExtra("studentInfo");
        isHasSaveInfo = intent.getBooleanExtra("isHasSaveInfo", false);

        listview = (ListView) findViewById(R.id.lt_view);
        adapterSchool = new SchoolAdapter(this, data);
        listview.setAdapter(adapterSchool);
        adapterSchool.notifyDataSetChanged();

        //根据listview的条目来更新
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The row's id, not its name, is stored as the entrance time.
                studentInfo.setTime(data.get(position).getId());
                // An existing entry goes straight back to the info screen, while a new one goes to
                // education-level selection first.
                if (isHasSaveInfo) {
                    Intent i = new Intent(EntranceTimeActivity.this, EducationInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("studentInfo", studentInfo);
                    i.putExtras(bundle);
                    startActivity(i);
                } else {
                    Intent i = new Intent(EntranceTimeActivity.this, EducationBackgroundActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("studentInfo", studentInfo);
                    bundle.putBoolean("isHasSaveInfo", isHasSaveInfo);
                    i.putExtras(bundle);
                    startActivity(i);
                }
                // Finishing keeps picker screens from piling up on the back stack.
                finish();
            }
        });
        schoolChoicePresenterImp = new SchoolChoicePresenterImp(this);
        schoolChoicePresenterImp.getSchoolTime(this);
    }

    @Override
    public void schoolData(List<SchoolBean> Schooldata, Boolean isSelectCity) {
        // Cleared and refilled in place because the adapter holds a reference to this list;
        // isSelectCity is ignored.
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
