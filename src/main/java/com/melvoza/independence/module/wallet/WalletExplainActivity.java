/*
 * Opens a static explanation screen: it sets the layout, enables the back action and titles the
 * page.
 */
package com.melvoza.independence.module.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;

/**
 * @Description: 说明
 */

public class WalletExplainActivity extends TitleBackActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuoming);
        setBack();
        setTitle("说明");
    }
}
