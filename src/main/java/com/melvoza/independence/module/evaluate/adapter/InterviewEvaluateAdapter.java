/*
 * Builds the list rows of evaluations that carry a resume's name and avatar and a job title, using
 * the ListView view-holder pattern on top of AbstractAdapter. getView inflates
 * adapterinterviewevaluate only for a fresh row and caches its children in ViewHolder. It then
 * binds avatar, name, job details, evaluation text, relative time and star rating from an
 * EnterpriseListBean. When extra is missing, it falls back to 匿名 and a default avatar.
 */
package com.melvoza.independence.module.evaluate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.bar.StarBar;
import com.teldezo.dlrbase.uiview.imageview.CircleImageView;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.mode.request.evaluation.EnterpriseListBean;
import com.melvoza.independence.module.metadata.EvaluationBean;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.util.EstablishTextview;

import java.util.List;

public class InterviewEvaluateAdapter extends AbstractAdapter<EnterpriseListBean> {

    public InterviewEvaluateAdapter(Context context, List<EnterpriseListBean> listData) {
        super(context, listData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a fresh row is inflated, and recycled rows reuse the
        // holder stored in the tag. Sliding on the star bar is switched off here, once per
        // inflated view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapterinterviewevaluate, null);
            holder.iv_avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            holder.starBar = (StarBar) convertView.findViewById(R.id.starbar);
            holder.starBar.setSlide(false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_details = (TextView) convertView.findViewById(R.id.tv_jobdetails);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_evaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
            holder.view_line = convertView.findViewById(R.id.view_line);
            holder.view_tv = convertView.findViewById(R.id.view_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EnterpriseListBean item = listData.get(position);

        // The last row swaps its divider view_line for view_tv, and every other row shows the
        // divider. Both branches set both views, because rows are recycled.
        if(position == listData.size() -1){
            holder.view_line.setVisibility(View.GONE);
            holder.view_tv.setVisibility(View.VISIBLE);
        }else{
            holder.view_tv.setVisibility(View.GONE);
            holder.view_line.setVisibility(View.VISIBLE);
        }

        if(item.getExtra()!=null){

            // A non-empty resume avatar loads at 35 dp square, with the same key passed to
            // GlideUrlWithToken. Otherwise the fixed key bbbbbbb is requested instead, with the
            // same placeholder and error drawable.
            if(item.getExtra().getResume_avatar() !=null && !item.getExtra().getResume_avatar().equals("")){

                Glide.with(context).load(new GlideUrlWithToken(GlideShowLoad.fileUploadTool.getFileURL(item.getExtra().getResume_avatar(),
                        EstablishTextview.dp2px(context, 35), EstablishTextview.dp2px(context, 35)), item.getExtra().getResume_avatar())).placeholder(R.drawable.bg_profile_picture).error(R.drawable.bg_profile_picture).
                        into(holder.iv_avatar);
            }else{

                Glide.with(context).load(new GlideUrlWithToken(GlideShowLoad.fileUploadTool.getFileURL("bbbbbbb",
                        EstablishTextview.dp2px(context, 35), EstablishTextview.dp2px(context, 35)), "bbbbbbb")).placeholder(R.drawable.bg_profile_picture).error(R.drawable.bg_profile_picture).into(holder.iv_avatar);

            }

            // A null or empty resume name shows 匿名, the same text used when extra is missing.
            if(item.getExtra().getResume_name() !=null && !item.getExtra().getResume_name().equals("")){
                holder.tv_name.setText(item.getExtra().getResume_name());
            }else{
                holder.tv_name.setText("匿名");
            }

            // This sub-type lookup matches on sub_type_id_v2. A hit puts its name in 【】 between
            // the 已做过： prefix and the job title, and any exception while setting that text is
            // swallowed.
            IdNameBean item4 = Finder.findFromList(MetaDataManager.getInstance(context).getJob_types2(), new Matcher<IdNameBean>() {
                @Override
                public boolean match(IdNameBean s) {
                    return s.getId() == item.getExtra().getSub_type_id_v2();
                }
            });


            String name = "";
            if(item4!=null){
                name = "【" +item4.getName()+"】";
            }

            try {
                holder.tv_details.setText("已做过：" +name +item.getExtra().getJob_title());
            } catch (Exception e) {
            }

        } else {
            // Without extra, the default drawable is loaded straight into the avatar, and the name
            // and details get fallback text.
            Glide.with(context).load(R.drawable.bg_profile_picture).into(holder.iv_avatar);
            holder.tv_name.setText("匿名");
            holder.tv_details.setText("");
        }

        // Missing text shows a placeholder sentence in light grey #BCBCBC. Real text is prefixed
        // with 评价： and drawn in the darker #7d7d7d.
        if (item.getContent() == null || item.getContent().equals("")) {

            holder.tv_evaluate.setTextColor(Color.parseColor("#BCBCBC"));

            holder.tv_evaluate.setText("评价：暂无文字评价");
        } else {
            holder.tv_evaluate.setTextColor(Color.parseColor("#7d7d7d"));
            holder.tv_evaluate.setText("评价：" + item.getContent());
        }


        // The time is cleared when absent, so a recycled row does not keep an older value.
        if (item.getCreate_at() != null) {
            holder.tv_time.setText(TimeUtil.differTimeToString(item.getCreate_at()));

        } else {
            holder.tv_time.setText("");
        }

        // The rating uses the same halving as the evaluation list. Star 9 shows 4.5 stars and
        // label index 4, and values of 12 or more clamp to label 5.
        int stars = (int) (item.getStar() / 2f);

        holder.starBar.setStarMark(item.getStar() / 2f);

        if (stars > 5) {
            holder.tv_state.setText(EvaluationBean.getStarName[5]);
        }else {
            holder.tv_state.setText(EvaluationBean.getStarName[stars]);
        }


        return convertView;
    }

    /**
     * Caches the child views of one row and is stored as that row view's tag.
     */
    public static class ViewHolder {
        CircleImageView iv_avatar;
        TextView tv_name, tv_state, tv_details, tv_time, tv_evaluate;
        StarBar starBar;
        View view_line,view_tv;

    }
}
