package com.melvoza.independence.module.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teldezo.dlrbase.bean.response.ConsultationBean;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.imageview.CircleImageView;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.other.FileUploadTool;
import com.melvoza.independence.util.EstablishTextview;

import java.util.List;

/**
 * Binds one consultation row: the avatar, last comment and its time come from getExtra(), plus the
 * title and an unread badge.
 */
public class ConsultMessageAdapter extends AbstractAdapter<ConsultationBean> {
    private Context mcontext;
    private FileUploadTool fileUploadTool = new FileUploadTool();

    public ConsultMessageAdapter(Context context, List<ConsultationBean> listdata) {
        super(context, listdata);
        this.mcontext = context;
    }


    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        Hoder hoder;

        if (contentView == null) {
            hoder = new Hoder();
            final LayoutInflater inflater = LayoutInflater.from(mcontext);
            // The row is inflated with a null parent, so it is not attached here.
            contentView = inflater.inflate(R.layout.adapterconsultation, null);
            hoder.layout_dividing = contentView.findViewById(R.id.line_dividing);
            hoder.iv_head = (CircleImageView) contentView.findViewById(R.id.iv_head);
            hoder.tv_title = (TextView) contentView.findViewById(R.id.tv_title);
            hoder.tv_time = (TextView) contentView.findViewById(R.id.tv_time);
            hoder.tv_news = (TextView) contentView.findViewById(R.id.tv_content);
            hoder.tv_unread = (TextView) contentView.findViewById(R.id.tv_unread);
            hoder.layout_btn = (RelativeLayout) contentView.findViewById(R.id.relayout);
            contentView.setTag(hoder);
        } else {
            hoder = (Hoder) contentView.getTag();
        }
        final ConsultationBean data = listData.get(position);
        // Only the first row shows the divider. Every other position hides it, so recycled rows
        // follow their new position.
        if (position == 0) {
            hoder.layout_dividing.setVisibility(View.VISIBLE);
        } else {
            hoder.layout_dividing.setVisibility(View.GONE);
        }

        // Avatar, last comment text and time are bound only when extra is present.
        if(data.getExtra() != null){
          // A null enterprise avatar is replaced by the same fallback literal in both
          // GlideUrlWithToken arguments. The URL asks for 40dp by 40dp through dp2px, but the load
          // is overridden to 60dp. The placeholder and error use one drawable.
          Glide.with(mcontext)
                  .load(new GlideUrlWithToken(fileUploadTool.getFileURL(data.getExtra().getEnterprise_avatar() != null ? data.getExtra().getEnterprise_avatar() : "bb", EstablishTextview.dp2px(context,40), EstablishTextview.dp2px(context,40)),
                          (data.getExtra().getEnterprise_avatar() != null ? data.getExtra().getEnterprise_avatar() : "bb")))
                  .override(EstablishTextview.dp2px(mcontext,60),EstablishTextview.dp2px(mcontext,60))
                  .centerCrop()
                  .placeholder(R.drawable.bg_profile_picture).error(R.drawable.bg_profile_picture).into(hoder.iv_head);

          if(data.getExtra().getLast_job_comment() != null){
              // A null comment body shows as an empty string.
              hoder.tv_news.setText(data.getExtra().getLast_job_comment().getContent() != null ? data.getExtra().getLast_job_comment().getContent() : "");
              // The time is set only when update_at is present.
              if(data.getExtra().getLast_job_comment().getUpdate_at() != null){
                  hoder.tv_time.setText(TimeUtil.differTimeToString(data.getExtra().getLast_job_comment().getUpdate_at()));
              }

          }

        }

        // A count of zero hides the badge.
        if(data.getUnread_comment_count() == 0){
            hoder.tv_unread.setVisibility(View.GONE);
        }else{
            hoder.tv_unread.setVisibility(View.VISIBLE);
            // The count is concatenated into a String. TextView.setText(int) would treat a bare
            // int as a resource id.
            hoder.tv_unread.setText(""+data.getUnread_comment_count());
        }
        hoder.tv_title.setText(data.getTitle());

        return contentView;
    }

    public static class Hoder {
        View layout_dividing;
        CircleImageView iv_head;
        TextView tv_title;
        TextView tv_news;
        TextView tv_time;
        TextView tv_unread;
        RelativeLayout layout_btn;
    }

}
