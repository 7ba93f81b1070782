/*
 * Lets the user write a complaint and submit it for the job and template given in the intent
 * extras "id" and "template_id", with the page title taken from "title". On submit, the trimmed
 * text is validated, packed into a Complaint and sent through Http2request. Success shows a toast
 * and closes the page; failure shows the returned message and keeps the page open.
 */
package com.melvoza.independence.module.management.complaint;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.mode.request.details.Complaint;

/**
 * 公用的投诉页面
 */
public class ComplaintActivity extends TitleBackActivity implements View.OnClickListener {
    private EditText editText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        init();
    }

    private void init() {
        setBack();
        setTitle(getIntent().getStringExtra("title"));
        editText = (EditText) findViewById(R.id.ed_content);
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_commit) {
            // template_id falls back to 0 when the extra is absent. Trimming makes text of only
            // spaces count as empty.
            commitInfo(getIntent().getStringExtra("id"), getIntent().getIntExtra("template_id", 0), editText.getText().toString().trim());
        }
    }

    public void commitInfo(String id, int template_id, String msg) {
        if (TextUtils.isEmpty(msg)) {
            showToast(false, "请输入你投诉的理由");
            return;
        }
        // Length is counted after trimming, so 14 characters are rejected and 15 pass.
        if (msg.length() < 15) {
            showToast(false, "诉的理由不能少于15个字");
            return;
        }
        Complaint m = new Complaint();
        m.setContent(msg);
        // The job id is set only when id parses as an integer; "abc" just logs and the request is
        // sent with the job id left unset.
        if (id != null) {
            try {
                m.setJob_id(Integer.parseInt(id));
            } catch (Exception e) {
                LogUtil.e("parseInt", "parseInt error");
            }
        }
        m.setTemplate_id(template_id);
        new Http2request(this).jobComplaint(m, new Http2Interface() {
            @Override
            public void ok(String data) {
                showToast(true, "投诉成功");
            }

            @Override
            public void error(Context m, int stateCode, String errorMsg) {
                showToast(false, errorMsg);
            }
        });
    }

    /**
     * Only a success closes the page; validation and request errors leave the typed text in place.
     */
    public void showToast(Boolean isOk, String msg) {
        toast(msg);
        if (isOk) {
            finish();
        }
    }

}
