/*
 * List adapter for the punch records of the chosen day. Each row shows an on-duty or off-duty
 * label from the punch type, the address and the punch time, and a detail button that reports the
 * row's position to the SignMvpPersenter. Rows are reused through a Viewhode stored in the view
 * tag.
 */
package com.melvoza.independence.module.checkin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.mode.sign.SignListBean;
import com.melvoza.independence.mvp.interfaces.sign.SignMvpPersenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 打卡考勤
 */

public class SignMvpAdapter extends AbstractAdapter<SignListBean> {

    private SignMvpPersenter signMvpPersenter;

    public SignMvpAdapter(Context context, List<SignListBean> signList, SignMvpPersenter signMvpPersenter) {
        super(context, signList);
        this.signMvpPersenter = signMvpPersenter;
    }

    /**
     * Caches the row's views so a recycled row skips findViewById.
     */
    public static class Viewhode {
        TextView tv_time;
        TextView tv_adress;
        TextView tv_state;
        RelativeLayout btn_signdetails;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        Viewhode viewhode;
        if (convertView == null) {
            viewhode = new Viewhode();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_signmvp, null);
            viewhode.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewhode.tv_adress = (TextView) convertView.findViewById(R.id.tv_adress);
            viewhode.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            viewhode.btn_signdetails = (RelativeLayout) convertView.findViewById(R.id.btn_signdetails);
            convertView.setTag(viewhode);
        } else {
            viewhode = (Viewhode) convertView.getTag();
        }
        SignListBean signListBean = listData.get(position);
            // Type 1 gets the on-duty label and any other value the off-duty label, matching the
            // detail screen's title rule.
            if (signListBean.punch_type==1){
                viewhode.tv_state.setText("上班");
            }else {
                viewhode.tv_state.setText("下班");
            }

        viewhode.tv_adress.setText(signListBean.address);
        // The pattern "a hh:mm" asks for the AM/PM marker before a 12-hour time.
        viewhode.tv_time.setText(TimeUtil.timestampToString(signListBean.create_at, "a hh:mm"));
        // A new listener is set on every bind so that a recycled row reports its current position,
        // not the one it was first built for; that position is a data index, unaffected by the
        // ListView's header.
        viewhode.btn_signdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                signMvpPersenter.onClick(position);
            }
        });

        return convertView;
    }


}
