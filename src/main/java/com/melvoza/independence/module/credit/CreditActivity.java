/*
 * Shows the fixed credit explanation screen with a back control and title, and loads no data.
 */
package com.melvoza.independence.module.credit;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;

public class CreditActivity extends TitleBackActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitycredit);
        setBack();
        setTitle("信用解读");
    }
}
