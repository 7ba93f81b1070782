/*
 * Binds each work-experience entry of a user profile into one list row, showing three name fields
 * and passing the delete button's taps to the adapter's child-click handling.
 */
package com.melvoza.independence.module.user;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvoza.independence.R;
import com.melvoza.independence.module.work.mvp.UserProfileResponse;

public class ExperienceAdapter extends BaseQuickAdapter<UserProfileResponse.UserProfileBean.ExperincesBean, BaseViewHolder> {

    public ExperienceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserProfileResponse.UserProfileBean.ExperincesBean item) {
        TextView tv_address = (TextView) helper.getView(R.id.tv_address);
        TextView tv_type = (TextView) helper.getView(R.id.tv_type);
        TextView tv_experience = (TextView) helper.getView(R.id.tv_experience);

        tv_address.setText(item.jobTypeName);
        tv_type.setText(item.subJobTypeName);
        tv_experience.setText(item.durationName);

        helper.addOnClickListener(R.id.ib_delete);
    }
}
