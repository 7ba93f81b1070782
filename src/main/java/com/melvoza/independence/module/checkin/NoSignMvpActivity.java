/*
 * Check-in screen that SignMvpActivity opens, before finishing itself, when it receives no job
 * bean; it only sets its layout, enables the back action and sets a fixed sign-in title.
 */
package com.melvoza.independence.module.checkin;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;

/**
 * 打卡考勤其他页面需求页面
 */
public class NoSignMvpActivity extends TitleBackActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nosignmvp);
        init();
    }

    private void init() {
        setBack();
        setTitle("签到打卡");

    }
}
