/*
 * Renders each HomeBean as a job row of item_screen_job: text fields, the company avatar through
 * GlideShowLoad, an optional tag label and a verification badge beside the company name. Rows are
 * recycled, so each branch sets both the shown state and the cleared state.
 */
package com.melvoza.independence.module.brand;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.module.home.HomeBean;

import java.util.List;

public class BrandDetailJobAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

    /**
     * Used for avatar loading and for reading the badge drawable.
     */
    private Context context;

    public BrandDetailJobAdapter(Context context, @Nullable List<HomeBean> data) {
        super(R.layout.item_screen_job, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeBean item) {
        // item.getJobsBean() must be non-null, because it is read here before any check.
        helper.setText(R.id.title, item.getJobsBean().getTitle());
        helper.setText(R.id.money, item.getMoney());
        helper.setText(R.id.danwei, item.getDanwei());
        helper.setText(R.id.type, item.getDanweiType());
        helper.setText(R.id.sex, item.getSex());
        helper.setText(R.id.date, item.getDate());
        helper.setText(R.id.address, item.getAddress());
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView txtBianqian = helper.getView(R.id.txt_bianqian);
        // The tag shows only when the portrait name is non-null and non-empty. Otherwise it is
        // emptied and set to GONE, so a recycled row does not keep the previous item's tag.
        if (item.getJobsBean() != null && item.getJobsBean().getExtra() != null && item.getJobsBean().getExtra().getMvp_portrait_name() != null && !"".equals(item.getJobsBean().getExtra().getMvp_portrait_name())) {
            txtBianqian.setVisibility(View.VISIBLE);
            txtBianqian.setText(item.getJobsBean().getExtra().getMvp_portrait_name());

        } else {
            txtBianqian.setText("");
            txtBianqian.setVisibility(View.GONE);
        }
        // Here getExtra() must also be non-null. The avatar is requested at 80 by 80.
        GlideShowLoad.showHead(item.getJobsBean().getExtra().getEnterprise_avatar(), 80, 80, ivIcon, context);
        TextView tvCompany = helper.getView(R.id.tv_company);
        tvCompany.setText(item.getCompany());
        // A verification id of 4 puts business_auth at the right of the company name.
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size first.
        if (item.getJobsBean().getExtra() != null && item.getJobsBean().getExtra().getEnterprise_verification_id() == 4) {
            Drawable dbl = context.getResources().getDrawable(R.drawable.business_auth);
            dbl.setBounds(0, 0, dbl.getMinimumWidth(), dbl.getMinimumHeight());
            tvCompany.setCompoundDrawables(null, null, dbl, null);
        } else {
            // Any other case clears the drawable, so a recycled row loses a previous badge.
            tvCompany.setCompoundDrawables(null, null, null, null);
        }
    }
}
