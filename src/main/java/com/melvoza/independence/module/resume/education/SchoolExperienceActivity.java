/*
 * Shows the departments of the school already chosen and records the tapped one in the StudentInfo
 * passed along the flow. init reads the studentInfo and isHasSaveInfo extras and binds the shared
 * data list to a SchoolAdapter. It then asks SchoolChoicePresenterImp for the departments of
 * studentInfo's school id, and the presenter's callback fills the list through schoolData. A tap
 * stores the department name and id and forwards StudentInfo to EducationInfoActivity when
 * isHasSaveInfo is set, otherwise to EntranceTimeActivity, and then closes this screen.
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

public class SchoolExperienceActivity extends TitleBackActivity implements ScearchSchool{

    private SchoolChoicePresenterImp schoolChoicePresenterImp;
    private ListView listview;
    /**
     * Backing list shared with the adapter; schoolData refills it in place, so the adapter sees
     * the change after notifyDataSetChanged.
     */
    private ArrayList<SchoolBean> data = new ArrayList<>();
    private SchoolAdapter adapterSchool;

    private StudentInfo studentInfo;
    /**
     * When true, a tap goes straight to EducationInfoActivity instead of the entrance year step.
     */
    private boolean isHasSaveInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitychoice);
        init();
    }

    private void init(){
        setTitle("选择院系");
        setBack();
        studentInfo = (StudentInfo) getIntent().getSerializableExtra("studentInfo");
        isHasSaveInfo = getIntent().getBooleanExtra("isHasSaveInfo",false);
        listview = findViewById(R.id.lt_view);
        adapterSchool = new SchoolAdapter(SchoolExperienceActivity.this,data);
        listview.setAdapter(adapterSchool);
        adapterSchool.notifyDataSetChanged();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // This list has no header, so position indexes data directly.
                studentInfo.setCollege(data.get(position).getName());
                studentInfo.setCollege_id(data.get(position).getId());

                if(isHasSaveInfo){
                    Intent intent = new Intent(SchoolExperienceActivity.this, EducationInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("studentInfo",studentInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }else {
                    Intent intent = new Intent(SchoolExperienceActivity.this, EntranceTimeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("studentInfo",studentInfo);
                    // Only this branch forwards the flag, so the entrance year screen can route on
                    // it.
                    bundle.putBoolean("isHasSaveInfo",isHasSaveInfo);

                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                // Finishing removes this step from the back stack, so Back from the next screen
                // skips the department list.
                finish();
            }
        });

        // Created after the adapter because the callback refills data and notifies adapterSchool.
        // The next line dereferences studentInfo, so the launching intent must carry that extra.
        schoolChoicePresenterImp = new SchoolChoicePresenterImp(this);
        schoolChoicePresenterImp.getSchoolCollege(SchoolExperienceActivity.this,studentInfo.getSchool_id());

    }

    @Override
    public void schoolData(List<SchoolBean> schoolBeans,Boolean isHasData) {
        // Replaces rather than appends, so each response shows only its own departments.
        if(data.size() != 0){
            data.clear();
        }
        for(SchoolBean bean:schoolBeans){
            data.add(bean);
        }
        adapterSchool.notifyDataSetChanged();
    }
}
