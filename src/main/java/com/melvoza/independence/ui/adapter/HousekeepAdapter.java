/*
 * Renders housekeeping job cards from HousekeepData. Each card shows either a middle or a normal
 * layout block, either a signed-up block or a match block, visited or fresh text colors, and a
 * match-rate label. Signed-up state comes from a JSON list of job ids that the constructor reads
 * once from preferences, keyed by the current resume id plus "_mvp". The visited set is replaced
 * through setFootsprintData, which redraws every row. Each convert call sets the views on both
 * branches of every choice, so a recycled row carries nothing over.
 */
package com.melvoza.independence.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.mode.response.housekeep.HousekeepListResp;
import com.melvoza.independence.util.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HousekeepAdapter extends BaseQuickAdapter<HousekeepListResp.HousekeepData, BaseViewHolder> {
    /**
     * Used for color resources and avatar loading in convert.
     */
    private Context context;
    /**
     * Ids of visited jobs, compared as strings against item.getId(). It starts empty, so every row
     * uses the fresh colors until setFootsprintData supplies a set.
     */
    Set<String> set = new HashSet<>();
    Gson gson = new Gson();
    /**
     * Job ids the current resume has signed up for, parsed once in the constructor. It is null
     * when the preference is empty, which convert treats as no sign-ups. Because it is not
     * re-read, later sign-ups appear only in a new adapter.
     */
    List<Long> jobIds;

    public HousekeepAdapter(Context context, @Nullable List<HousekeepListResp.HousekeepData> data) {
        super(R.layout.adapter_housekeep_item, data);
        this.context = context;
        // The key is the resume id followed by "_mvp", so resume 12 reads key "12_mvp". The
        // default "" marks a missing entry.
        String jsonString = PreferencesUtils.getString(ResumeBean.getResume(context).getId() + "_mvp", "");
        if (!"".equals(jsonString)) {
            //带有泛型的Gson转换
            jobIds = gson.fromJson(jsonString, new TypeToken<List<Long>>() {
            }.getType());
        } else {
            jobIds = null;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HousekeepListResp.HousekeepData item) {
        LinearLayout layout_normal = (LinearLayout) helper.getView(R.id.layout_normal);


        LinearLayout layout_middle = (LinearLayout) helper.getView(R.id.layout_middle);

        LinearLayout match = (LinearLayout) helper.getView(R.id.layout_match);//没有报名
        LinearLayout enroll = (LinearLayout) helper.getView(R.id.layout_enroll);//已报名
        // getMiddle picks which of the two top-level blocks is visible, and exactly one of them is
        // shown.
        if (item.getMiddle()) {
            layout_middle.setVisibility(View.VISIBLE);
            layout_normal.setVisibility(View.GONE);
        } else {
            layout_middle.setVisibility(View.GONE);
            layout_normal.setVisibility(View.VISIBLE);
        }
        TextView title_textView = helper.getView(R.id.txt_title);
        TextView business_textView = helper.getView(R.id.txt_brand_name);
        TextView money_textview = helper.getView(R.id.txt_salary);
        TextView danwei_textview = helper.getView(R.id.txt_unit);
        helper.setText(R.id.txt_title, item.getTitle());
        helper.setText(R.id.txt_salary, item.getSalary() + "");
        helper.setText(R.id.txt_unit, item.getSalaryUnit());
        helper.setText(R.id.txt_pay_period, item.getSalaryPeriod());
        helper.setText(R.id.txt_work_time, item.getWorkTime());
        helper.setText(R.id.txt_pay_type, item.getType());
        helper.setText(R.id.txt_distance, item.getDistance());
        helper.setText(R.id.txt_brand_name, item.getEnterpriseName());

        // A row counts as signed up only when the stored list exists and holds this item's id. For
        // example, a stored [5, 9] with id 9 shows the enroll block and hides the match block.
        if (jobIds != null && jobIds.contains(item.getId())) {
            enroll.setVisibility(View.VISIBLE);
            match.setVisibility(View.GONE);
        } else {
            enroll.setVisibility(View.GONE);
            match.setVisibility(View.VISIBLE);
        }

        // A visited row is one whose id is in the set as a string, so id 9 matches "9". Visited
        // rows get gray title, company, salary and unit. Other rows get dark title and company,
        // with salary and unit in the accent color.
        if (set.contains(String.valueOf(item.getId()))) {
            title_textView.setTextColor(context.getResources().getColor(R.color.color_999999));
            business_textView.setTextColor(context.getResources().getColor(R.color.color_999999));
            money_textview.setTextColor(context.getResources().getColor(R.color.color_999999));
            danwei_textview.setTextColor(context.getResources().getColor(R.color.color_999999));
        } else {
            title_textView.setTextColor(context.getResources().getColor(R.color.color_202020));
            business_textView.setTextColor(context.getResources().getColor(R.color.color_202020));
            money_textview.setTextColor(context.getResources().getColor(R.color.color_FF544F));
            danwei_textview.setTextColor(context.getResources().getColor(R.color.color_FF544F));
        }
        ImageView imageView = helper.getView(R.id.image_brand);
        // With no avatar, the pending Glide request is cleared and the drawable emptied. This
        // keeps a recycled row from showing another company's logo or receiving a late load.
        if (item.getEnterpriseAvatar() != null) {
            GlideShowLoad.showHead(item.getEnterpriseAvatar(), 80, 80, imageView, context);
        } else {
            Glide.clear(imageView);
            imageView.setImageDrawable(null);
        }
        ImageView view = helper.getView(R.id.image_vip);

        // Only verification id 4 shows the badge; every other value hides it.
        if (item.getEnterpriseVerificationId() == 4) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        helper.setText(R.id.txt_rate, item.getRate());
        helper.setText(R.id.txt_rate1, item.getRate());
        TextView textView = helper.getView(R.id.txt_match_type);
        TextView textView1 = helper.getView(R.id.txt_match_type1);
        // Rate descriptions 3, 2 and 1 map to high, medium and low labels, each with its matching
        // background on the match block. Any other value falls back to the low style. Both label
        // views get the same text.
        if (item.getRateDesc() == 3) {
            match.setBackgroundResource(R.mipmap.bg_high_match);
            textView.setText("高");
            textView1.setText("高");
        } else if (item.getRateDesc() == 2) {
            match.setBackgroundResource(R.mipmap.bg_mid_match);
            textView.setText("中");
            textView1.setText("中");
        } else if (item.getRateDesc() == 1) {
            match.setBackgroundResource(R.mipmap.bg_low_match);
            textView.setText("低");
            textView1.setText("低");
        } else {
            match.setBackgroundResource(R.mipmap.bg_low_match);
            textView.setText("低");
            textView1.setText("低");
        }

    }

    /**
     * Replaces the visited set by reference with a raw Set that is expected to hold id strings. It
     * then redraws all rows so their colors follow the new set.
     */
    public void setFootsprintData(Set footsprintData) {
        set = footsprintData;
        notifyDataSetChanged();
    }

    /**
     * Named levels for the getRateDesc values 1 to 3 handled in convert.
     */
    private static final int LOW = 1;
    private static final int MIDDLE = 2;
    private static final int HIGH = 3;
}
