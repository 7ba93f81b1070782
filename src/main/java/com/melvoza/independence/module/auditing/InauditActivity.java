package com.melvoza.independence.module.auditing;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.module.main.MainActivity;

/**
 * 资料审核中: the last page of the MVP profile wizard, opened once the profile has been submitted.
 * The result of the review arrives later by push (AuditingPassActivity / ResumeNoPassActivity).
 * Leaving this page goes back to the main screen and closes the wizard pages behind it, so the
 * submitted profile is not sent again by going back.
 */
public class InauditActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inaudit);
        setTitle("资料审核");
        setEditTitle("");
        setTopCallBack(this);
        findViewById(R.id.btn_inaudit_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToMain();
            }
        });
    }

    /**
     * CLEAR_TOP with SINGLE_TOP returns to the running MainActivity and finishes every page above
     * it, the wizard pages included.
     */
    private void backToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        backToMain();
    }

    @Override
    public void onBack() {
        backToMain();
    }

    @Override
    public void onEdit() {
    }
}
