/*
 * Binds a multi-type job feed where type 1 rows use the advert layout and type 0 rows are job
 * entries. The constructor reads a JSON string list saved in preferences under the current
 * resume's id and keeps it as the batch ids already signed up. Each bind re-reads the
 * comma-separated "jobAllId" preference. Job rows whose id appears there are greyed out. A job row
 * also gets its text fields, an optional portrait tag, either its address or a signed-up marker, a
 * certification icon and the enterprise avatar. Only type 0 rows are filled in convert.
 */
package com.melvoza.independence.ui.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.module.home.HomeBean;
import com.melvoza.independence.util.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScreenJobAdapter extends BaseMultiItemQuickAdapter<HomeBean,BaseViewHolder> {

    /**
     * Single parser instance used to turn the stored JSON into jobIds.
     */
    Gson gson = new Gson();

    /**
     * Stays null when no list was stored for the resume, which is why the signed-up check tests it
     * for null first.
     */
    List<String> jobIds;

    public ScreenJobAdapter(List<HomeBean> data, Context context) {
        super(data);
        addItemType(1, R.layout.item_advert_feed);
        addItemType(0, R.layout.item_screen_job);
        // The preference key is the resume id turned into a string, e.g. id 42 reads key "42"; an
        // empty default means nothing is parsed.
        String resumeStr = PreferencesUtils.getString(ResumeBean.getResume(context).getId() + "", "");
        if (!"".equals(resumeStr)) {
            jobIds = gson.fromJson(resumeStr, new TypeToken<List<String>>() {
            }.getType());
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeBean item) {
        // Read on every bind, so a changed preference affects the next bound row without
        // rebuilding the adapter; "12,15" becomes the set {"12","15"}.
        String jobAllId = PreferencesUtils.getString("jobAllId");
        Set<String> sets = new HashSet<>();
        if (!TextUtils.isEmpty(jobAllId)) {
            String[] splited = jobAllId.split(",");
            sets.addAll(Arrays.asList(splited));
        }

        switch (holder.getItemViewType()) {
            case 0:

                // The job id is compared as a string because the set holds split text, so id 15
                // matches "15". Both branches set all four colours since holders are recycled.
                if (sets.contains(String.valueOf(item.getJobsBean().getId()))) {
                    holder.setTextColor(R.id.title, mContext.getResources().getColor(R.color.color_999999));
                    holder.setTextColor(R.id.money, mContext.getResources().getColor(R.color.color_999999));
                    holder.setTextColor(R.id.danwei, mContext.getResources().getColor(R.color.color_999999));
                    holder.setTextColor(R.id.tv_company, mContext.getResources().getColor(R.color.color_999999));
                } else {
                    holder.setTextColor(R.id.title, mContext.getResources().getColor(R.color.color_333333));
                    holder.setTextColor(R.id.money, mContext.getResources().getColor(R.color.bs_red_text));
                    holder.setTextColor(R.id.danwei, mContext.getResources().getColor(R.color.bs_red_text));
                    holder.setTextColor(R.id.tv_company, mContext.getResources().getColor(R.color.color_444444));
                }


                // INVISIBLE keeps the row's space in the layout while hiding it, for a missing job
                // or an id of 0.
                if (item.getJobsBean() == null || item.getJobsBean().getId() == 0) {
                    holder.itemView.setVisibility(View.INVISIBLE);
                } else {
                    holder.itemView.setVisibility(View.VISIBLE);
                }

                LinearLayout linearLayout = holder.getView(R.id.layout_match);
                TextView txt_bianqian = holder.getView(R.id.txt_bianqian);
                holder.setText(R.id.title, item.getJobsBean().getTitle())
                        .setText(R.id.money, item.getMoney())
                        .setText(R.id.danwei, item.getDanwei())
                        .setText(R.id.danwei, item.getDanwei())
                        .setText(R.id.type, item.getDanweiType())
                        .setText(R.id.sex, item.getSex())
                        .setText(R.id.date, item.getDate())
                        .setText(R.id.tv_company, item.getCompany());

                TextView tv_address = holder.getView(R.id.address);

                // The tag is shown only when extra exists and its portrait name is non-empty; each
                // other path clears and hides it so a recycled row does not keep an old tag.
                if (item.getJobsBean() != null) {
                    if (item.getJobsBean().getExtra() != null) {
                        if (item.getJobsBean().getExtra().getMvp_portrait_name() != null && !"".equals(item.getJobsBean().getExtra().getMvp_portrait_name())) {
                            txt_bianqian.setVisibility(View.VISIBLE);
                            txt_bianqian.setText(item.getJobsBean().getExtra().getMvp_portrait_name());
                        } else {
                            txt_bianqian.setText("");
                            txt_bianqian.setVisibility(View.GONE);
                        }
                    } else {
                        txt_bianqian.setText("");
                        txt_bianqian.setVisibility(View.GONE);
                    }
                } else {
                    txt_bianqian.setText("");
                    txt_bianqian.setVisibility(View.GONE);
                }

                // Jobs whose batch the user already signed up for show a marker instead of the address
                if (jobIds != null && item.getJobsBean() != null && item.getJobsBean().getExtra() != null && jobIds.contains(item.getJobsBean().getExtra().batch_id)) {
                    tv_address.setText("已报名");
                } else {
                    tv_address.setText(item.getAddress());
                }

                TextView tv_company = holder.getView(R.id.tv_company);
                // Only enterprise verification id 4 adds the certification icon; any other value,
                // or no extra, removes it.
                if (item.getJobsBean().getExtra() != null && item.getJobsBean().getExtra().getEnterprise_verification_id() == 4) {
                    recovery(tv_company, true);
                } else {
                    recovery(tv_company, false);
                }

                ImageView icon = holder.getView(R.id.iv_icon);
                // The avatar is requested at 80 by 80 into the row's icon view.
                GlideShowLoad.showHead(item.getJobsBean().getExtra().getEnterprise_avatar(), 80, 80, icon, mContext);
                break;

            default:
                break;
        }
    }

    /**
     * Created on first use and then shared by every certified row, so the drawable is loaded and
     * measured once.
     */
    private Drawable mDrawable;
    /**
     * setCompoundDrawables draws using the drawable's existing bounds, so the bounds are set from
     * its minimum size before first use; passing all nulls clears any icon a recycled view still
     * had.
     */
    public void recovery(TextView textView, boolean isCertification) {
        if (isCertification) {
            if (mDrawable == null) {
                mDrawable = mContext.getResources().getDrawable(R.drawable.business_auth);
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            }
            textView.setCompoundDrawables(null, null, mDrawable, null);
        } else
            textView.setCompoundDrawables(null, null, null, null);
    }
}
