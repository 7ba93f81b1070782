/*
 * Decides the action button of each work row from the row's sign_up_status_id, reusing the row
 * holder and click callbacks of MyWorkAdpter and overriding only setButton. The status id is first
 * folded into a display status, and that display status then picks the button's text, style and
 * listener.
 */
package com.melvoza.independence.module.evaluate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.module.evaluate.MyWorkResponse;
import com.melvoza.independence.ui.adapter.MyWorkAdpter;

import java.util.List;

public class EvaluateSuccesAdapter extends MyWorkAdpter{

    public EvaluateSuccesAdapter(Context context, List<MyWorkResponse> data, int type) {
        // The second super argument is passed as null, while data and type go straight to the base
        // adapter.
        super(context, null, data, type);
    }

    @Override
    public void setButton(Holder holder, MyWorkResponse item) {
        int signUpStatusId = item.getExtra().getSign_up_status_id();
        int status ;
        // Ids 1, 4, 5, 8, 9 and 11 map to 1, 7 maps to 2, 2 and 3 map to 3, and any other id maps
        // to -1. For example, id 9 yields 1 and shows the 取消报名 button.
        switch (signUpStatusId) {
            case 7:
                status = 2;//待评价
                break;

            case 1:
            case 4:
            case 8:
            case 5:
                status = 1;

                break;

            case 3:
            case 2:
                status = 3;
                break;
            case 9:
            case 11:
                status = 1;
                break;
            default:
                status = -1;
        }
        switch (status) {

            case 1://取消报名

                holder.button.setVisibility(View.VISIBLE);
                holder.button.setText("取消报名");
                holder.button.setOnClickListener(new QuxiaoCallBack(item, context));
                if(holder.tvEvaluate.getVisibility() == View.VISIBLE){
                    holder.tvEvaluate.setVisibility(View.GONE);
                }

                break;

            // Status 2 restyles the button with the red outline and #ff473d text, and wires an
            // evaluate callback to both the button and tvEvaluate, though tvEvaluate stays hidden.
            case 2:
                holder.button.setBackgroundResource(R.drawable.redline_bg);
                holder.button.setTextColor(Color.parseColor("#ff473d"));
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setText("评价");
                    holder.button.setOnClickListener(new PinjiaCallBack(item, context));
                    holder.tvEvaluate.setVisibility(View.GONE);
                    LogUtil.e("yjz","sssssss");
                holder.tvEvaluate.setText("评价");
                holder.tvEvaluate.setOnClickListener(new PinjiaCallBack(item, context));
                break;

            // Statuses 3 and -1 land here. The button goes INVISIBLE, so it keeps its layout space
            // but loses its text and listener, and add_rl is removed from layout.
            default:

                holder.button.setVisibility(View.INVISIBLE);
                holder.button.setText("");
                holder.button.setOnClickListener(null);
                holder.add_rl.setVisibility(View.GONE);
                break;
        }

    }
}
