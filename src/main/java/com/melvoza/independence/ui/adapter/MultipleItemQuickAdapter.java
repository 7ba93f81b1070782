/*
 * Renders the home feed, which mixes advert rows (type 1) with job rows (type 0); advert rows get
 * no binding here. Each convert call first re-reads three preference values: visited job ids as a
 * comma string, signed-up batch ids, and signed-up job ids, the last two keyed by resume id. It
 * then marks a job row as signed up, grays it when visited, and shows the company avatar and
 * verification icon. The visited set only grows across calls, and recovery caches the verification
 * drawable so it is loaded once.
 */
package com.melvoza.independence.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<HomeBean, BaseViewHolder> {
    /**
     * Visited job ids as strings, gathered from the "jobId" preference on every bind. This class
     * adds entries and never removes them.
     */
    Set<String> set = new HashSet<>();
    /**
     * Batch ids, as strings, that the resume has signed up for. Reassigned on each bind, and null
     * when the preference is empty.
     */
    List<String> jobIds;
    /**
     * Job ids, as integers, from the "_mvp" list. Reassigned on each bind, and null when the
     * preference is empty.
     */
    List<Integer> jobMvpIds;
    Gson gson = new Gson();


    public MultipleItemQuickAdapter(Context context, List data) {
        super(data);
        this.context = context;
        // Type 1 is an advert row and type 0 a job row; each HomeBean must report one of these.
        addItemType(1, R.layout.item_advert_feed);
        addItemType(0, R.layout.item_screen_job);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {
        // Preferences are read on every bind, so new sign-ups or visits appear as soon as a row is
        // redrawn, without rebuilding the adapter.
        String jobIds1 = PreferencesUtils.getString("jobId");
        ResumeBean resume = ResumeBean.getResume(context);
        // Batch ids use the resume id alone as the key, so resume 12 reads "12", while the integer
        // list uses "12_mvp".
        String jsonString = PreferencesUtils.getString("" + resume.getId(), "");
        String jsonString1 = PreferencesUtils.getString(resume.getId() + "_mvp", "");
        if (!"".equals(jsonString)) {
            //带有泛型的Gson转换
            jobIds = gson.fromJson(jsonString, new TypeToken<List<String>>() {
            }.getType());
        } else {
            jobIds = null;
        }
        if (!"".equals(jsonString1)) {
            //带有泛型的Gson转换
            jobMvpIds = gson.fromJson(jsonString1, new TypeToken<List<Integer>>() {
            }.getType());
        } else {
            jobMvpIds = null;
        }
        // A missing or empty value adds nothing; otherwise a value such as "3,7" adds "3" and "7"
        // to the set.
        if (jobIds1 == null || jobIds1.equals("")) {
        } else {
            String[] array = jobIds1.split(",");
            for (String str : array) {
                set.add(str);
            }
        }
        switch (helper.getItemViewType()) {
            case 1:
                break;
            case 0:
                LinearLayout linearLayout = helper.getView(R.id.layout_match);
                TextView title_textView = helper.getView(R.id.title);
                TextView address_textView = helper.getView(R.id.address);
                TextView money_textview = helper.getView(R.id.money);
                TextView danwei_textview = helper.getView(R.id.danwei);
                TextView type_textView = helper.getView(R.id.type);
                TextView business_textview = helper.getView(R.id.tv_company);
                TextView date_textview = helper.getView(R.id.date);
                TextView sex_textView = helper.getView(R.id.sex);
                final TextView txt_bianqian = (TextView) helper.getView(R.id.txt_bianqian);
                // The tag shows only when extra exists and its portrait name is non-empty.
                // Otherwise it is cleared and hidden, so a recycled row shows no old tag.
                if (item.getJobsBean() == null || item.getJobsBean().getExtra() == null) {
                    txt_bianqian.setText("");
                    txt_bianqian.setVisibility(View.GONE);


                } else if (item.getJobsBean().getExtra().getMvp_portrait_name() == null || "".equals(item.getJobsBean().getExtra().getMvp_portrait_name())) {
                    txt_bianqian.setText("");
                    txt_bianqian.setVisibility(View.GONE);

                } else {
                    txt_bianqian.setVisibility(View.VISIBLE);
                    txt_bianqian.setText(item.getJobsBean().getExtra().getMvp_portrait_name());
                }

                if (item.getJobsBean() == null || item.getJobsBean().getExtra() == null) {
                    address_textView.setText(item.getAddress());
                } else if (jobIds != null && jobIds.contains(item.getJobsBean().getExtra().batch_id) || jobMvpIds != null && jobMvpIds.contains(item.getJobsBean().getId())) {
                    address_textView.setText("已报名");
                } else {
                    address_textView.setText(item.getAddress());
                }
                // The job id is compared as a string, so id 42 matches the "42" produced by
                // splitting the preference.
                if (set.contains(String.valueOf(item.getJobsBean().getId()))) {
                    title_textView.setTextColor(context.getResources().getColor(R.color.color_999999));
                    money_textview.setTextColor(context.getResources().getColor(R.color.color_999999));
                    danwei_textview.setTextColor(context.getResources().getColor(R.color.color_999999));
                    business_textview.setTextColor(context.getResources().getColor(R.color.color_999999));
                } else {
                    title_textView.setTextColor(context.getResources().getColor(R.color.color_333333));
                    money_textview.setTextColor(context.getResources().getColor(R.color.bs_red_text));
                    danwei_textview.setTextColor(context.getResources().getColor(R.color.bs_red_text));
                    business_textview.setTextColor(context.getResources().getColor(R.color.color_444444));


                }
                helper.setText(R.id.title, item.getJobsBean().getTitle());
                helper.setText(R.id.money, item.getMoney());
                helper.setText(R.id.danwei, item.getDanwei());
                helper.setText(R.id.type, item.getDanweiType());
                business_textview.setText(item.getCompany());
                // Only verification id 4 shows the icon; every other value clears it.
                if (item.getJobsBean().getExtra().getEnterprise_verification_id() == 4) {
                    recovery(business_textview, true);
                } else {
                    recovery(business_textview, false);
                }
                helper.setText(R.id.date, item.getDate());
                helper.setText(R.id.sex, item.getSex());

                ImageView imageView = (ImageView) helper.getView(R.id.iv_icon);
                GlideShowLoad.showHead(item.getJobsBean().getExtra().getEnterprise_avatar(), 80, 80, imageView, mContext);

                break;
            default:
                break;
        }
    }

    /**
     * Created on the first call to recovery with true, then shared by all rows.
     */
    private Drawable drawable;

    /**
     * Places the cached verification drawable at the end of the text view, or removes all compound
     * drawables. The drawable is created and sized to its minimum width and height on first use.
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    public void recovery(TextView views, Boolean status) {    // 显示或隐藏企业认证图标
        if (status) {
            if (drawable == null) {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.business_auth);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
            }
            views.setCompoundDrawables(null, null, drawable, null);

        } else {
            views.setCompoundDrawables(null, null, null, null);

        }


    }

    /**
     * Set in the constructor and used for color lookups and ResumeBean; avatar loading and the
     * drawable lookup use the base class mContext instead.
     */
    private Context context;

}
