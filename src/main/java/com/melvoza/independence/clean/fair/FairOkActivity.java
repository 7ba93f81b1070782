/*
 * Shows the part-time home screen, titled "兼职", with a back arrow and a red "功能介绍" action in the
 * top bar.
 */
package com.melvoza.independence.clean.fair;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.mvp.activity.information.IntroduceMvpActivity;

/**
 * 兼职首页
 */

public class FairOkActivity extends TitleBackActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fair_ok);

        setTitle("兼职");
        setEditTitle("功能介绍", Color.parseColor("#ff473d"));
        setBack();

        // Back finishes the screen; the action opens IntroduceMvpActivity with the intro URL from
        // MetaDataManager and isshow set to false.
        setTopCallBack( new TopViewCallBack() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onEdit() {
                // mvp 功能介绍
                Intent mvpintro = new Intent(FairOkActivity.this, IntroduceMvpActivity.class)
                        .putExtra("url", MetaDataManager.getInstance(FairOkActivity.this).getMvp_intro())
                        .putExtra("isshow",false);
                startActivity(mvpintro);
            }
        });
    }
}
