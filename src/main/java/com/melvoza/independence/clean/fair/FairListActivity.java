/*
 * Shows the fair list screen, titled "选择招聘会", with a red "功能介绍" action on the right of the top
 * bar. The top-bar callbacks finish the screen on back, and on the action they open
 * IntroduceMvpActivity. That screen receives the intro URL from MetaDataManager and isshow set to
 * false.
 */
package com.melvoza.independence.clean.fair;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.mvp.activity.information.IntroduceMvpActivity;

/**
 * 专场招聘会列表
 */

public class FairListActivity extends TitleBackActivity {
    ListView listview;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fair_list);
        listview = (ListView) findViewById(R.id.listview);

        setTitle("选择招聘会");
        setEditTitle("功能介绍", Color.parseColor("#ff473d"));

        setTopCallBack( new TopViewCallBack() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onEdit() {
                // mvp 功能介绍
                Intent mvpintro = new Intent(FairListActivity.this, IntroduceMvpActivity.class)
                        .putExtra("url", MetaDataManager.getInstance(FairListActivity.this).getMvp_intro())
                        .putExtra("isshow",false);
                startActivity(mvpintro);
            }
        });

    }


}
