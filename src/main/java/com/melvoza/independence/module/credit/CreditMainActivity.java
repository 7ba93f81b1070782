/*
 * Shows the user's credit score, when it was last refreshed and a label for its band, all read
 * from the stored ResumeBean in setValue. Two View handlers open the credit log and the credit
 * explanation screens.
 */
package com.melvoza.independence.module.credit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;

/**
 * 信用详情
 */
public class CreditMainActivity extends TitleBackActivity {
    CreditView creditView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_main);
        setTitle("我的信用");
        setBack();
        creditView = (CreditView) findViewById(R.id.CreditView);
        setValue();

    }

    public void setValue(){
        // A null credit leaves the dial unset and counts as 0 for the label below.
        if (ResumeBean.getResume(this).getCredit() !=null ){
            creditView.setValue(ResumeBean.getResume(this).getCredit().intValue());
        }
        if(ResumeBean.getResume(this).getCredit_refresh_at() !=null && !ResumeBean.getResume(this).getCredit_refresh_at().equals("")){
            creditView.setTextTime(TimeUtil.timestampToString(ResumeBean.getResume(this).getCredit_refresh_at().intValue()));
        }
        int value = 0 ;
        if (ResumeBean.getResume(this).getCredit() !=null ){
            value = ResumeBean.getResume(this).getCredit();
        }

        // Bands are half-open: below 60 is 信用较差, 60–99 is 信用一般, 100–149 is 信用中等, 150–249 is 信用良好,
        // 250–399 is 信用优秀, and 400–600 inclusive is 信用极好; above 600 sets no label.
        if (value < 60){
            creditView.setText("信用较差");
        }else if (value >= 60  && value < 100){
            creditView.setText("信用一般");
        }else if(value >=100 && value < 150){
            creditView.setText("信用中等");
        }else if(value >=150 && value < 250){
            creditView.setText("信用良好");
        }else if(value >=250 && value < 400){
            creditView.setText("信用优秀");
        }else if(value >=400 && value <= 600){
            creditView.setText("信用极好");
        }
    }

    /**
     * 信用纪录
     */
    public void xyjl(View view){
        // Both handlers take a View, which fits the layout onClick handler form; this one opens
        // the credit log list.
        startActivity(new Intent(CreditMainActivity.this,CreditListActivity.class));
    }

    public void xingyongjie(View view){
        startActivity(new Intent(CreditMainActivity.this,CreditActivity.class));
    }


}
