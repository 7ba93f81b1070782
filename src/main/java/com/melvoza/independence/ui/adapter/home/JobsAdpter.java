/*
 * Renders job cards from HomeBean items. The constructor loads two JSON id lists saved under the
 * current resume's id, batch ids and mvp job ids, and getView uses them to swap the address for a
 * signed-up label. getView also reads the comma-separated jobAllId preference into a set and greys
 * out jobs whose id is in it, shows an optional portrait tag, and hides rows whose job is missing
 * or has id 0. setValue fills the other texts and the icon, and recovery adds or removes a
 * verification badge beside the company name.
 */
package com.melvoza.independence.ui.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.mode.JobsBean;
import com.melvoza.independence.module.home.HomeBean;
import com.melvoza.independence.util.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JobsAdpter extends AbstractAdapter<HomeBean> {
     /**
      * Badge drawable, loaded and sized on first use and then shared by all rows.
      */
     private Drawable drawable;
     /**
      * Batch ids checked for jobs whose is_mvp is 0; null when nothing is stored.
      */
     List<String> jobIds;
     /**
      * Filled from jobAllId on each getView and never emptied, so an id taken out of the
      * preference still greys its job for this adapter's lifetime.
      */
     Set<String> set = new HashSet<String>();
    Gson gson = new Gson();
    /**
     * Job ids checked for jobs whose is_mvp is not 0; null when nothing is stored.
     */
    List<Long> mvpJobIds;
    public JobsAdpter(Context context, List<HomeBean> datas) {
        super(context, datas);
        ResumeBean resume = ResumeBean.getResume(context);
       // The key is the resume id as text, so id 42 reads key "42" and the mvp list reads
       // "42_mvp"; an empty default marks that nothing is stored.
       String jobIdsJSon = PreferencesUtils.getString(""+resume.getId(),"");
         String mvpJobIdsJson = PreferencesUtils.getString(resume.getId()+"_mvp","");
        if (!"".equals(jobIdsJSon)){
            // TypeToken keeps the element type, so Gson builds a List of String rather than a raw
            // list.
            jobIds = gson.fromJson(jobIdsJSon, new TypeToken<List<String >>(){}.getType());
        }else {
            jobIds = null;
        }
        if (!"".equals(mvpJobIdsJson)){
            mvpJobIds = gson.fromJson(mvpJobIdsJson, new TypeToken<List<Long >>(){}.getType());
        }else {
            mvpJobIds = null;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read on every getView, so ids added to the preference later also take effect, but they
        // are only ever added to the set.
        String jobAllId = PreferencesUtils.getString("jobAllId");
        if (!TextUtils.isEmpty(jobAllId)){
            // For example "12,15" adds "12" and "15", which are later compared with job ids
            // converted to strings.
            String[] split = jobAllId.split(",");
            List<String> strings = Arrays.asList(split);
            set.addAll(strings);
        }
        Holder holder;
        // A recycled view without a tag is treated like no view, so holder is never null below.
        if (convertView == null || convertView.getTag() == null) {
            holder = new Holder();
            convertView = inflate(R.layout.item_screen_job);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.danwei = (TextView) convertView.findViewById(R.id.danwei);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.sex = (TextView) convertView.findViewById(R.id.sex);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.layout_match = (LinearLayout)convertView.findViewById(R.id.layout_match);
            holder.txt_bianqian = (TextView) convertView.findViewById(R.id.txt_bianqian);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        HomeBean homeBean = listData.get(position);
        JobsBean jobsBean = homeBean.getJobsBean();
        if (jobsBean!=null&&jobsBean.getExtra()!=null) {//第一步验空
            JobsBean.ExtraBean extra = homeBean.getJobsBean().getExtra();
            // is_mvp 0 checks batch_id against jobIds; any other value checks the job's own id
            // against mvpJobIds, cast to long so it boxes to Long and equals can match the stored
            // Long values.
            if (extra.is_mvp == 0) {
              if (jobIds!=null&&jobIds.contains(extra.batch_id)){
                  holder.address.setText("已报名");
              }else{
                  holder.address.setText(homeBean.getAddress());
              }
            }else {
                if (mvpJobIds!=null&&mvpJobIds.contains((long)jobsBean.getId())){
                    holder.address.setText("已报名");
                }else {
                    holder.address.setText(homeBean.getAddress());
                }
            }
        }else {
            holder.address.setText(homeBean.getAddress());
        }

            // The tag is shown only when mvp_portrait_name is non-null and non-empty; otherwise
            // its text is cleared and it is hidden, so a recycled row never shows another job's
            // tag.
            if (homeBean.getJobsBean() != null && homeBean.getJobsBean().getExtra() != null) {
                if (homeBean.getJobsBean().getExtra().getMvp_portrait_name() != null && !"".equals(homeBean.getJobsBean().getExtra().getMvp_portrait_name())) {
                    holder.txt_bianqian.setVisibility(View.VISIBLE);
                    holder.txt_bianqian.setText(homeBean.getJobsBean().getExtra().getMvp_portrait_name());
                } else {
                    holder.txt_bianqian.setText("");
                    holder.txt_bianqian.setVisibility(View.GONE);
                }
            } else {
                holder.txt_bianqian.setText("");
                holder.txt_bianqian.setVisibility(View.GONE);
            }

        // Both branches set all four colors, so a recycled row never keeps the greyed or normal
        // colors of its previous job.
        if (listData.get(position).getJobsBean() != null && set.contains(String.valueOf(listData.get(position).getJobsBean().getId()))){
            holder.title.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.money.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.danwei.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.company.setTextColor(context.getResources().getColor(R.color.color_999999));
        }else {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.money.setTextColor(context.getResources().getColor(R.color.bs_red_text));
            holder.danwei.setTextColor(context.getResources().getColor(R.color.bs_red_text));
            holder.company.setTextColor(context.getResources().getColor(R.color.color_444444));
        }
        // A missing job or id 0 keeps the row's space but makes it invisible and skips setValue,
        // so its old texts stay unseen.
        if (listData.get(position).getJobsBean()!=null && (listData.get(position).getJobsBean().getId() != 0)) {

            convertView.setVisibility(View.VISIBLE);
            setValue(holder, position);
        } else {
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Needs a non-null jobs bean, which getView checks before calling it.
     */
    private void setValue(Holder holder, int position) {
        HomeBean homeBean = listData.get(position);
        holder.title.setText(homeBean.getJobsBean().getTitle());
        holder.money.setText(homeBean.getMoney());
        holder.danwei.setText(homeBean.getDanwei());
        holder.type.setText(homeBean.getDanweiType());
        holder.sex.setText(homeBean.getSex());
        holder.date.setText(homeBean.getDate());

        holder.company.setText(homeBean.getCompany());
        // Only enterprise_verification_id 4 shows the badge; any other value or a missing extra
        // removes it.
        if (homeBean.getJobsBean().getExtra() != null && homeBean.getJobsBean().getExtra().getEnterprise_verification_id() == 4) {
            recovery(holder.company,true);
        }else {
            recovery(holder.company,false);
        }
        ImageView tv = holder.icon;
        //设置图标
        GlideShowLoad.showHead(homeBean.getJobsBean().getExtra().getEnterprise_avatar(), 80, 80, tv, context);


    }

    /**
     * Puts the badge in the right-hand compound slot or clears all four slots.
     */
    public void recovery(TextView textView,Boolean isBoolean) {
        if (isBoolean){
            // The drawable is loaded and sized only once and then reused for every row that shows
            // the badge.
            if (drawable==null) {
                 drawable = context.getResources().getDrawable(R.drawable.business_auth);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            textView.setCompoundDrawables(null, null, drawable, null);
        }else {
            textView.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * Holds the views looked up once per inflated row and reused on every rebind.
     */
    class Holder {
        LinearLayout layout_match;
        TextView title, money, danwei, type, company, date, sex, address, txt_bianqian;
        ImageView icon;
    }
}
