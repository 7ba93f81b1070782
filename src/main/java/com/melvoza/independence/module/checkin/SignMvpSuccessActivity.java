/*
 * Shows the result of a successful punch: the SignListBean passed in the "SignListBean" intent
 * extra supplies the title, the formatted time and the address.
 */
package com.melvoza.independence.module.checkin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.teldezo.dlrbase.tools.TimeUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.mode.sign.SignListBean;

public class SignMvpSuccessActivity extends TitleBackActivity {
    private TextView tv_time, tv_address;
    private SignListBean signListBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signmvpsuccess);
        init();


    }

    private void init() {
        setBack();
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_address = (TextView) findViewById(R.id.tv_address);
        signListBean = (SignListBean) getIntent().getSerializableExtra("SignListBean");
        // Without that extra, no title is set here and the text views keep their layout defaults.
        if (signListBean != null) {
            // punch_type 1 gets the start-of-work title; every other value, not just one specific
            // code, gets the end-of-work title.
            if (signListBean.punch_type == 1)
                setTitle("上班打卡");
            else
                setTitle("下班打卡");
            tv_time.setText(TimeUtil.timestampToString(signListBean.create_at, "yyyy-MM-dd HH:mm"));
            tv_address.setText(signListBean.address);
        }
    }
}
