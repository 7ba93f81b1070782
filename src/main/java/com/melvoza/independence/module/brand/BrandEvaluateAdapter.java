/*
 * Renders each EnterpriseListBean as one evaluation row: the reviewer's avatar, name and past job
 * from its extra, then the evaluation text, a relative time, a star bar and a star-level label.
 * The job type name is found in MetaDataManager's job_types2 list by matching sub_type_id_v2.
 * Stars arrive on a doubled scale and are halved for display. Every view is written on every bind
 * because rows are recycled.
 */
package com.melvoza.independence.module.brand;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.bar.StarBar;
import com.teldezo.dlrbase.uiview.imageview.CircleImageView;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.mode.request.evaluation.EnterpriseListBean;
import com.melvoza.independence.module.metadata.EvaluationBean;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.util.EstablishTextview;

import java.util.List;

public class BrandEvaluateAdapter extends BaseQuickAdapter<EnterpriseListBean, BaseViewHolder>{

    private Context context;

    public BrandEvaluateAdapter(Context context, @Nullable List<EnterpriseListBean> data) {
        super(R.layout.adapterinterviewevaluate, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, EnterpriseListBean item) {
        CircleImageView ivAvatar = helper.getView(R.id.iv_avatar);//头像
        TextView tvName = helper.getView(R.id.tv_name);//名字
        final TextView tvJobdetails = helper.getView(R.id.tv_jobdetails);//工作
        TextView tvEvaluate = helper.getView(R.id.tv_evaluate);//评论
        TextView tvTime = helper.getView(R.id.tv_time);//时间
        StarBar starBar = helper.getView(R.id.starbar);//星星
        // The bar only displays the score, so sliding is turned off.
        starBar.setSlide(false);
        TextView tvState = helper.getView(R.id.tv_state);//等级
        final EnterpriseListBean.ExtraBean extraBean = item.getExtra();


        // Avatar, name and job text come from extra; without it they are reset to defaults.
        if (extraBean != null){
            // The avatar URL is requested at 35dp converted to pixels on both sides and wrapped in
            // GlideUrlWithToken. bg_profile_picture shows while loading and on error.
            if (extraBean.getResume_avatar() != null && !extraBean.getResume_avatar().equals("")){
                GlideUrlWithToken glideUrlWithToken = new GlideUrlWithToken(GlideShowLoad.fileUploadTool.getFileURL(extraBean.getResume_avatar(),EstablishTextview.dp2px(context,35.0F),EstablishTextview.dp2px(context,35.0F)));
                Glide.with(context).load(glideUrlWithToken)
                        .placeholder(R.drawable.bg_profile_picture)
                        .error(R.drawable.bg_profile_picture)
                        .into(ivAvatar);
            }else {
                // A null or empty avatar name still goes through the same token URL path with a
                // fixed name, and a failed load ends on bg_profile_picture.
                GlideUrlWithToken glideUrlWithToken = new GlideUrlWithToken(GlideShowLoad.fileUploadTool.getFileURL("bbbbbbb",EstablishTextview.dp2px(context,35.0F),EstablishTextview.dp2px(context,35.0F)));
                Glide.with(context).load(glideUrlWithToken)
                        .placeholder(R.drawable.bg_profile_picture)
                        .error(R.drawable.bg_profile_picture)
                        .into(ivAvatar);
            }
            if (extraBean.getResume_name() != null && !extraBean.getResume_name().equals("")){
                tvName.setText(extraBean.getResume_name());
            }else {
                tvName.setText("匿名");
            }
            // Finder.findFromList returns the IdNameBean whose id, as an int, equals
            // sub_type_id_v2, or null if none matches. With a match named X, the text becomes
            // "已做过：【X】" followed by the job title; without a match, the brackets are left out.
            IdNameBean idNameBean = Finder.findFromList(MetaDataManager.getInstance(context).getJob_types2(), new Matcher<IdNameBean>() {
                @Override
                public boolean match(IdNameBean bean) {
                    if (bean.getId().intValue() == extraBean.getSub_type_id_v2()){
                        return true;
                    }
                    return false;
                }
            });
            String jobTypeTxt = "";
            if (idNameBean != null) {
                jobTypeTxt = "【" + idNameBean.getName() + "】";
            }
            // Any exception while the text is built or set is ignored.
            try {
                String textjobs  = "已做过：" + jobTypeTxt + extraBean.getJob_title();
                tvJobdetails.setText(textjobs);
            }catch (Exception e){

            }

        }else {
            // Without extra, the default image is loaded directly, the name falls back and the job
            // text is cleared.
            Glide.with(context).load(R.drawable.bg_profile_picture).into(ivAvatar);
            tvName.setText("匿名");
            tvJobdetails.setText("");
        }


        // Non-empty content is shown in the darker grey. Otherwise a fixed placeholder is shown in
        // the lighter grey.
        if (item.getContent() != null && !item.getContent().equals("")){
            tvEvaluate.setTextColor(Color.parseColor("#7d7d7d"));
            tvEvaluate.setText("评价：" + item.getContent());
        }else {
            tvEvaluate.setTextColor(Color.parseColor("#BCBCBC"));
            tvEvaluate.setText("评价：暂无文字评价");
        }
        if (item.getCreate_at() != null){
            // The timestamp is passed to TimeUtil.differTimeToString as a long; a null timestamp
            // clears the field.
            tvTime.setText(TimeUtil.differTimeToString(item.getCreate_at().longValue()));
        }else {
            tvTime.setText("");
        }

        // Stars are halved for the bar and truncated for the label index. For example, star 7
        // gives a mark of 3.5 and index 3, and anything above 11 would give an index over 5, which
        // is clamped to 5.
        int score = (int) (item.getStar()/2.0F);
        starBar.setStarMark(item.getStar()/2.0F);
        if (score > 5){
            tvState.setText(EvaluationBean.getStarName[5]);
        }else {
            tvState.setText(EvaluationBean.getStarName[score]);
        }
    }
}
