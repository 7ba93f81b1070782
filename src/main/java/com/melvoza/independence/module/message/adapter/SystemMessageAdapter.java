/*
 * A BaseQuickAdapter that binds system MessageRespBean items into noticeadapter rows. Each row
 * shows a relative time and an alert text, which can carry an extra colored link text that opens
 * WebActivity. An optional preview image is loaded with Glide. An action button is shown when the
 * view code is 4 or 5 or a URL exists. Its click opens the URL in WebActivity if there is one, and
 * otherwise uses the view code to open DetailActivity or WebActivity. Every visibility and
 * listener is reset on each bind, so recycled rows carry over nothing.
 */
package com.melvoza.independence.module.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.mode.response.MessageRespBean;
import com.melvoza.independence.module.work.general.DetailActivity;
import com.melvoza.independence.web.WebActivity;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<MessageRespBean, BaseViewHolder> {
    private Context context;

    public SystemMessageAdapter(Context context, @Nullable List<MessageRespBean> data) {
        super(R.layout.noticeadapter, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MessageRespBean item) {
        final RelativeLayout layout_detail = (RelativeLayout) helper.getView(R.id.layout_detail);
        final View layout_line = helper.getView(R.id.layout_line);
        final LinearLayout ly_btn_t = helper.getView(R.id.ly_btn_t);

        helper.setText(R.id.tv_time, TimeUtil.differTimeToString(item.getTime()));

        final MessageRespBean.MessageContent content = item.getContent();
        // With extra text, the alert and the text are merged into HTML and the row becomes
        // clickable; without it, only the plain alert is shown.
        if (!TextUtils.isEmpty(content.text)) {
            // Example: alert "Done " and text "view" give Done <font color="#459bff">view</font>,
            // so only the text part is colored.
            String a_string = "%s<font color=\"#459bff\">%s</font>";
            String string = String.format(a_string, content.getAlert(), content.text);
            final TextView tv_fmsg = helper.getView(R.id.tv_fmsg);
            tv_fmsg.setGravity(Gravity.LEFT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 解决7.0以上版本的兼容问题
                tv_fmsg.setText(Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tv_fmsg.setText(Html.fromHtml(string));
            }

            // This listener opens WebActivity with the content URL when that URL is non-empty, and
            // otherwise with the parameters URL when parameters exist; with neither, no url extra
            // is added.
            tv_fmsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WebActivity.class);
                    if (item.getContent() != null && !TextUtils.isEmpty(content.getUrl())) {
                        intent.putExtra("url", content.getUrl());
                    } else if (item.getParameters() != null) {
                        intent.putExtra("url", item.getParameters().getUrl());
                    }
                    context.startActivity(intent);
                }
            });
        } else {
            helper.setText(R.id.tv_fmsg, content.getAlert());
            // Clearing the listener stops a recycled row from keeping the web link of the message
            // it showed before.
            helper.getView(R.id.tv_fmsg).setOnClickListener(null);
        }

        // The preview is shown only when pic is non-empty, and Glide loads it from a fixed image
        // host prefix joined to pic; otherwise it is hidden, so a recycled row loses its old
        // image.
        if (!TextUtils.isEmpty(content.pic)) {
            final ImageView iv_preview = (ImageView) helper.getView(R.id.iv_preview);
            iv_preview.setVisibility(View.VISIBLE);
            Glide.with(context).load("https://images.app-host.example/" + content.pic).into(iv_preview);
        } else {
            helper.getView(R.id.iv_preview).setVisibility(View.GONE);
        }

        // 有链接或 view 为 4、5 时才显示按钮
        if(item.getView() == 4 || item.getView() == 5 || (content != null && !TextUtils.isEmpty(content.getUrl())) || (item.getParameters() != null && !TextUtils.isEmpty(item.getParameters().getUrl()))){
            ly_btn_t.setVisibility(View.VISIBLE);
        }else{
            ly_btn_t.setVisibility(View.GONE);
        }
        // The listener is attached on every bind, even when the button is hidden, and repeats the
        // URL part of the visibility test: any non-empty content or parameters URL wins, with the
        // content URL preferred.
        ly_btn_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (content != null && !TextUtils.isEmpty(content.getUrl()) || (item.getParameters() != null && !TextUtils.isEmpty(item.getParameters().getUrl()))) {
                    Intent intent = new Intent(context, WebActivity.class);
                    if (item.getContent() != null && !TextUtils.isEmpty(item.getContent().getUrl())) {
                        intent.putExtra("url", item.getContent().getUrl());
                    } else if (item.getParameters() != null) {
                        intent.putExtra("url", item.getParameters().getUrl());
                    }
                    context.startActivity(intent);

                } else {
                    // This branch runs only when both URLs are empty, so the view code picks the
                    // target screen.
                    switch (item.getView()) {
                        case 4:
                                /*兼职详情*/
                            Intent intentJobDetail = new Intent(context, DetailActivity.class);
                            // Concatenating an empty string turns the job id into a String extra
                            // stored under jobId.
                            intentJobDetail.putExtra("jobId", content.getJob_id() + "");
                            context.startActivity(intentJobDetail);
                            break;
                        case 5:
                                /*独立日兼职列表*/
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("title", "独立日兼职");
                            // The URL lookup uses the same order as above, content URL first and
                            // then the parameters URL.
                            if (item.getContent() != null && !TextUtils.isEmpty(item.getContent().getUrl())) {
                                intent.putExtra("url", item.getContent().getUrl());
                            } else if (item.getParameters() != null) {
                                intent.putExtra("url", item.getParameters().getUrl());
                            }
                            context.startActivity(intent);

                            break;
                        default:
                            // Any other view code also opens DetailActivity with the job id as a
                            // String extra.
                            Intent intent1 = new Intent(context, DetailActivity.class);
                            intent1.putExtra("jobId", content.getJob_id() + "");
                            context.startActivity(intent1);
                            break;
                    }
                }
            }
        });
    }
}
