/*
 * A ListView adapter for consultation messages that fills reply_news_item rows and keeps each
 * row's views in a Holder stored in the row's tag. Every row shows the owner's name, the message
 * content, a relative creation time and an avatar. The reply area depends on the mode passed to
 * the constructor and on whether the message has any follows. In mode 2, a message with no follows
 * gets a reply button that passes the row's MsgBean to the HuiFuCallBack registered through the
 * setter. When a message does have follows, the first follow's content is shown instead.
 */
package com.melvoza.independence.module.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.msg.MsgBean;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideShowLoad;

import java.util.List;

public class ConsultDetailAdapter extends AbstractAdapter<MsgBean> {
    /**
     * Optional and read only when the button is clicked, so it may be registered after rows are
     * bound; a click with no callback set does nothing.
     */
    private HuiFuCallBack huiFuCallBack;
    /**
     * Fixed at construction and checked on every bind: 2 enables the reply button for messages
     * without follows, and any other value only displays existing replies.
     */
    private int type;

    public ConsultDetailAdapter(Context context, List<MsgBean> listData, int type) {
        super(context, listData);
        this.type = type;
    }

    public void setHuiFuCallBack(HuiFuCallBack huiFuCallBack) {
        this.huiFuCallBack = huiFuCallBack;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views are inflated and looked up only for a new row; a recycled row reuses the Holder
        // kept in its tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflate(R.layout.reply_news_item);

            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.huifu = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.zixunTv = (TextView) convertView.findViewById(R.id.tv_consult);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.huifuTv = (TextView) convertView.findViewById(R.id.tv_business_reply);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_profile_picture);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final MsgBean msgBean = listData.get(position);

        // Every branch sets the visibility of both reply views, so a recycled row never keeps the
        // reply state of the message it showed before.
        if (type == 2) {
            if (msgBean.getFollows().size() == 0) {
                holder.huifu.setVisibility(View.VISIBLE);
                // A new listener is made on each bind and captures this row's msgBean, so a
                // recycled button reports the current message rather than an earlier one.
                holder.huifu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (huiFuCallBack != null) {
                            huiFuCallBack.onClick(msgBean);
                        }
                    }
                });
                holder.huifuTv.setVisibility(View.GONE);
            } else {
                holder.huifu.setVisibility(View.GONE);
                holder.huifuTv.setVisibility(View.VISIBLE);
                // Only the first follow is shown, after a fixed prefix label.
                holder.huifuTv.setText("商家回复：" + msgBean.getFollows().get(0).getContent());
            }
        } else {
            if (msgBean.getFollows().size() == 0) {
                holder.huifu.setVisibility(View.GONE);
                holder.huifuTv.setVisibility(View.GONE);
            } else {
                holder.huifu.setVisibility(View.GONE);
                holder.huifuTv.setVisibility(View.VISIBLE);
                // A null reply content shows the bare prefix rather than letting string
                // concatenation append the text null.
                if (msgBean.getFollows().get(0).getContent() != null) {
                    holder.huifuTv.setText("商家回复：" + msgBean.getFollows().get(0).getContent());
                } else {
                    holder.huifuTv.setText("商家回复：");
                }

            }
        }


        // A null or empty owner name falls back to a fixed default label.
        if (msgBean.getOwner().getName() == null || (msgBean.getOwner().getName().equals(""))) {
            holder.name.setText("独立日用户");
        } else {
            holder.name.setText(msgBean.getOwner().getName());
        }


        holder.zixunTv.setText(msgBean.getContent());

        holder.time.setText(TimeUtil.differTimeToString(msgBean.getCreate_at()));

        GlideShowLoad.showHead(msgBean.getOwner().getAvatar(), 80, 80, holder.icon, context);

        return convertView;
    }

    class Holder {
        TextView name;
        TextView huifu;
        TextView zixunTv;
        TextView time;
        TextView huifuTv;
        ImageView icon;
    }

    /**
     * Implemented by the host to act on a reply tap; it receives the message of the tapped row.
     */
    public interface HuiFuCallBack{
        void onClick(MsgBean msgBean);
    }

}
