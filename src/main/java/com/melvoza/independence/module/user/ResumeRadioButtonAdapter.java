/*
 * Shows a list of id-name options as checkboxes and makes checking one box uncheck the box checked
 * before it. The adapter remembers the last checked bean and box. Each bean's choice flag follows
 * its box, so the selection can be read from the beans.
 */
package com.melvoza.independence.module.user;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.melvoza.independence.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 简历列表 单选
 *
 */
public class ResumeRadioButtonAdapter extends BaseQuickAdapter<IdNameBean, BaseViewHolder> {
    /**
     * Bean and box of the most recent check; both start null and are always set together.
     */
    private IdNameBean mLastBean;
    private CheckBox mLastCheckBox;

    public ResumeRadioButtonAdapter(int layoutResId, @Nullable List<IdNameBean> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final IdNameBean item) {
        CheckBox cb = helper.getView(R.id.check_box);
        cb.setText(item.getName());

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // An uncheck only clears this bean's flag and leaves the tracked pair alone, so
                // the mLastCheckBox.setChecked(false) call below comes back through here without
                // side effects.
                if (!isChecked) {
                    item.choice = false;
                    return;
                }
                if (mLastBean != null && mLastBean.choice && mLastCheckBox != buttonView) {
                    mLastBean.choice = false;
                    mLastCheckBox.setChecked(false);
                }

                item.choice = true;

                // This runs for every check event, so the last box to be checked becomes the tracked
                // one.
                mLastBean = item;
                mLastCheckBox = (CheckBox) buttonView;
            }
        });

        // The listener is attached first, so when this call changes the box's state it runs: a
        // chosen bean becomes the tracked one, and a reused box that still shows an old check is
        // cleared.
        if(item.choice){
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
    }
}
