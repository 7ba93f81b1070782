package com.melvoza.independence.module.auditing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.module.housekeep.HousekeepActivity;
import com.melvoza.independence.mvp.bean.MvpStateBean;

/**
 * MVP审核通过 (push view 20, RouteUtil MVP_REVIEW_THROUGH): tells the user the MVP profile passed
 * the review and leads to the jobs matched for the programme.
 */
public class AuditingPassActivity extends TitleBackActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditing_pass);
        setTitle("审核结果");
        setEditTitle("");
        setBack();
        findViewById(R.id.btn_auditing_jobs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AuditingPassActivity.this, HousekeepActivity.class));
                finish();
            }
        });
        loadState(this);
    }

    /**
     * The review changed the MVP state on the server, so the cached state (read by the person
     * center) is refreshed from it.
     */
    static void loadState(final Context context) {
        new Http2request(context).mvpState(new Http2Interface() {
            @Override
            public void ok(String result) {
                MvpStateBean bean = MvpStateBean.setInstance(result);
                if (bean != null) {
                    bean.save(result, context);
                }
            }
        });
    }
}
