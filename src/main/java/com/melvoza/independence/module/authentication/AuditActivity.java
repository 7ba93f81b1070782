/*
 * Shows the pending-review screen for identity verification by inflating the audit layout, setting
 * the page title and calling the base class's setBack.
 */
package com.melvoza.independence.module.authentication;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;

public class AuditActivity extends TitleBackActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit);
        setTitle("实名认证");
        setBack();
    }
}
