/*
 * Shows the approved identity result by reading the stored resume and putting the saved real name
 * and ID number into two text views, then setting the title and back action.
 */
package com.melvoza.independence.module.authentication;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.ResumeBean;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;

public class AuthenticationOkActivity extends TitleBackActivity{

    TextView nameTv;
    TextView cardTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_ok);
        nameTv=findViewById(R.id.nameTv);
        cardTv=findViewById(R.id.cardTv);
        ResumeBean resumeBean = ResumeBean.getResume(this);
        // Values are passed straight from the resume without the null checks used by the
        // submission form's echo.
        nameTv.setText(resumeBean.getIdentity_card_name());
        cardTv.setText(resumeBean.getIdentity_card_number());
        setTitle("实名认证");
        setEditTitle("");
        setBack();
    }
}
