package com.melvoza.independence.module.auditing;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.interfaces.StateInterfaces;
import com.melvoza.independence.module.intension.PersonCenterFragmentImp;
import com.melvoza.independence.mvp.activity.information.PerfectFourMvpActivity;

/**
 * MVP审核未通过 (push view 21, RouteUtil MVP_REVIEW_NO_THROUGH): tells the user the MVP profile did
 * not pass the review and offers to go through the profile wizard again. The profile is fetched
 * first so the wizard opens with what was submitted.
 */
public class ResumeNoPassActivity extends TitleBackActivity implements StateInterfaces {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_nopass);
        setTitle("审核结果");
        setEditTitle("");
        setBack();
        findViewById(R.id.btn_nopass_perfect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ResumeNoPassActivity.this, PerfectFourMvpActivity.class));
                finish();
            }
        });
        PersonCenterFragmentImp.loadIntentionSetting(this, this);
        AuditingPassActivity.loadState(this);
    }

    @Override
    public void success(String reseeName) {
    }

    @Override
    public void error(String errMsg) {
    }
}
