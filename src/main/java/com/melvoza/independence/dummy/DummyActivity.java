/*
 * An activity whose whole content is one empty FrameLayout created in code, with the id
 * R.id.testContainer so other code can find it by that id.
 */
package com.melvoza.independence.dummy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.teldezo.dlrbase.base.BaseActivity;
import com.melvoza.independence.R;

public class DummyActivity extends BaseActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(R.id.testContainer);
        setContentView(frameLayout);
    }
}
