/*
 * Detail view of one punch record, read from the "SignListBean" extra that SignMvpActivity puts on
 * its Intent. The punch type picks the title, and the record's time, address and a static map
 * image of its coordinates fill the views; with no extra, the title and views are left unset.
 */
package com.melvoza.independence.module.checkin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.component.map.StaticMapTools;
import com.melvoza.independence.mode.sign.SignListBean;

/**
 * 签到打卡详情
 */
public class SignDetailsMvpActivity extends TitleBackActivity {

    private TextView tv_time;
    private TextView tv_address;
    private ImageView iv_photo;
    private SignListBean signListBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signdetailsmvp);
        init();
    }

    private void init() {
        setBack();
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_address = (TextView) findViewById(R.id.tv_address);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        signListBean = (SignListBean) getIntent().getSerializableExtra("SignListBean");
        if (signListBean != null) {
            LogUtil.i("sign_log", JSON.toJSONString(signListBean));
            // Type 1 gets the on-duty title; any other value, not only 2, gets the off-duty title.
            if (signListBean.punch_type == 1) {
                setTitle("上班详情");
            } else {
                setTitle("下班详情");
            }
            // Pattern "yyyy-MM-dd HH:mm" shows the full date with a 24-hour time.
            tv_time.setText(TimeUtil.timestampToString(signListBean.create_at, "yyyy-MM-dd HH:mm"));
            tv_address.setText(signListBean.address);
            // The map image is fetched for the record's latitude and longitude and resized to 322
            // by 172 dp converted to pixels; the same drawable serves as placeholder and as error
            // image.
            Glide.with(this).load(StaticMapTools.getMapImg(signListBean.latitude, signListBean.longitude)).override(dp2px(this, 322), dp2px(this, 172)).placeholder(R.drawable.user_moren).error(R.drawable.user_moren).into(iv_photo);
        }

    }
}
