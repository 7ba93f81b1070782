/*
 * Shows why an identity verification was rejected and lets the user submit again. The failure
 * reason is read from the stored resume when the screen is created.
 */
package com.melvoza.independence.module.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.ResumeBean;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;

/**
 * 类描述:审核失败
 */
public class AuditFailureActivity extends TitleBackActivity {
    TextView msg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_failure);
        setTitle("实名认证");
        setEditTitle("");
        setBack();
        msg = findViewById(R.id.msg);
        String fileReason = ResumeBean.getResume(this).getIdentity_fail_reason();
        // When the resume has no reason, a generic message from the string resources is shown;
        // otherwise the reason is appended below a fixed first line.
        if (fileReason == null)
            msg.setText("" + getString(R.string.identity_fail_reason));
        else msg.setText("您申请的认证未通过审核\n" + fileReason);
    }

    /**
     * Opens a fresh submission form and finishes this screen, so going back does not return to the
     * rejection.
     */
    public void commit(View view) {
        startActivity(new Intent(this, AuthenticationActivity.class));
        finish();
    }
}
