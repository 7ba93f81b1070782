/*
 * Withdrawal screen for one wallet card passed in by the caller. onCreate binds views and calls
 * init, which creates httpRequest and runs setCard. setCard reads the card and a password-missing
 * flag from the intent, styles the card panel from the matching metadata card type, and chooses
 * between setting and resetting the withdrawal password. commit validates amount and password,
 * sends a WithdrawRequest through walletCash, and on success opens WithdrawFinishActivity with the
 * result and closes. The password screens report back through onActivityResult, which flips the
 * link to reset once WalletSetPwdActivity returns PWDOK.
 */
package com.melvoza.independence.module.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.teldezo.dlrbase.bean.WalletCardBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.module.wallet.bean.WalletCard;
import com.melvoza.independence.module.wallet.bean.WithdrawRequest;
import com.melvoza.independence.other.FileUploadTool;
import com.melvoza.independence.util.FastClickUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WithdrawActivity extends TitleBackActivity {
    @BindView(R.id.back_bt_id)
    ImageView backBtId;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.type_s)
    TextView type_s;
    @BindView(R.id.card)
    TextView card;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.select)
    ImageView select;
    @BindView(R.id.setmm)
    TextView setmm;
    @BindView(R.id.wjmm)
    TextView wjmm;
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.relayout)
    RelativeLayout relativeLayout;

    Http2request httpRequest;
    /**
     * True while no withdrawal password exists; setCard derives it from the "bean" extra and
     * onActivityResult clears it.
     */
    boolean isSetPwd = false;
    public static final int DRAWCASH_OK = 90004;

    FileUploadTool fileUploadTool = new FileUploadTool();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        ButterKnife.bind(this);
        init();
    }

    String[] items = new String[4];

    String removed;
    List<String> list = new ArrayList<>();
    Set<String> set = new HashSet<>();
    int index;

    void init() {
        setTitle("提现");
        setBack();
        httpRequest = new Http2request(this);
        setCard();
    }

    /**
     * With no password yet, WalletSetPwdActivity is started for a result so PWDOK can update this
     * screen; a reset is started without a result and leaves the label unchanged.
     */
    @OnClick(R.id.setmm)
    void setmm() {
        if (isSetPwd) {
            Intent intent = new Intent(this, WalletSetPwdActivity.class);
            intent.putExtra("title", "设置密码");
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(this, WalletSetPwdActivity.class);
            intent.putExtra("title", "重置密码");
            startActivity(intent);
        }
    }

    /**
     * Always started for a result with request code 1, the same code setmm uses.
     */
    @OnClick(R.id.wjmm)
    void forget() {
        Intent intent = new Intent(this, WalletSetPwdActivity.class);
        intent.putExtra("title", "忘记密码");
        startActivityForResult(intent,1);
    }

    @OnClick(R.id.commit)
    void commit() {
        if (FastClickUtil.isFastClick()) {
            // Both inputs are trimmed, so " 50 " is read as 50 and spaces alone count as empty.
            String mStr = money.getText().toString().trim();
            String pwdStr = pwd.getText().toString().trim();

            // 检测提现金额是否为0
            try {
                // Empty or non-integer text makes valueOf throw. The catch lets empty input
                // fall through to the "请填写金额" check below and stops on any other bad text.
                if (Integer.valueOf(mStr) == 0) {
                    toast("金额不能为0");
                    return;
                }
            } catch (Exception e) {
                if (!mStr.equals("")) {
                    toast("金额格式不正确");
                    return;
                }

            }
            // Reached only with empty text or a non-zero whole number, since any other text
            // already returned in the catch above.
            if(mStr.equals("")) {
                toast("请填写金额");
                return;
            }
            if (pwdStr.equals("")) {
                toast("请输入密码");
                return;
            }

            mProgressDialog.show();
            VdsAgent.showDialog((Dialog) mProgressDialog);

            // The amount is sent negated: an input of 50 becomes value -50, and ok later shows
            // Math.abs of it, "50", on the finish screen. cardBean must have been set by setCard.
            final WithdrawRequest withdrawRequest = new WithdrawRequest(pwdStr, -Integer.parseInt(mStr), cardBean.getId(), null);
            // error closes the progress dialog and shows the server message, or a generic failure
            // text when msg is null.
            httpRequest.walletCash(withdrawRequest, new Http2Interface() {
                @Override
                public void error(Context mContext, int code, String msg) {
                    mProgressDialog.dismiss();
                    if (msg != null) {
                        toast(msg);
                    } else {
                        toast("操作失败");
                    }
                }

                @Override
                public void ok(String s) {
                    // The success body must be a JSON object; its title and message fields are
                    // handed to WithdrawFinishActivity as strings.
                    JSONObject jsonObject = JSON.parseObject(s);

                    Intent intent = new Intent(WithdrawActivity.this,WithdrawFinishActivity.class);
                    intent.putExtra("account",cardBean.checkString(cardBean.getCard_number()));
                    // Card type id 1 is labelled "支付宝账号" and every other type "卡号", the same split
                    // setCard uses for styling.
                    intent.putExtra("accountType",cardBean.getCard_type_id() == 1?"支付宝账号":"卡号");
                    intent.putExtra("withdrawalAmount", String.valueOf(Math.abs(withdrawRequest.value)));
                    intent.putExtra("withdrawalTitle",jsonObject.getString("title"));
                    intent.putExtra("withdrawalMessage",jsonObject.getString("message"));
                    startActivity(intent);
                    // finish removes this screen, so leaving the finish screen does not land on
                    // the submitted form.
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode is checked, so a PWDOK from either the set-password or the
        // forgot-password launch switches the link to reset and shows wjmm.
        if (resultCode == WalletSetPwdActivity.PWDOK) {
            setmm.setText("重置密码？");
            wjmm.setVisibility(View.VISIBLE);
            isSetPwd = false;
        }
    }

    private WalletCard cardBean;

    /**
     * Card types from MetaDataManager; setCard matches cardBean's type id against their ids.
     */
    private List<WalletCardBean> cards;
    private boolean pwdNull;
    private void setCard() {
        // 接收数据
        Intent intent = getIntent();
        // A true "bean" extra means no withdrawal password is set yet; when the extra is missing,
        // false is used.
        pwdNull = intent.getBooleanExtra("bean", false);//提现密码
        cardBean = (WalletCard) intent.getSerializableExtra("card");//账号
        // 配置数据
        // 判断提现账号
        cards = MetaDataManager.getInstance(this).getWallet_card_types();
        // cardBean is dereferenced in the matcher and below, so the "card" extra must be present;
        // a null lookup result takes the unknown-type branch.
        WalletCardBean wBean = Finder.findFromList(cards, new Matcher<WalletCardBean>() {
            @Override
            public boolean match(WalletCardBean walletCardBean) {
                return walletCardBean.getId() == cardBean.getCard_type_id();
            }
        });

        // Without a matching type the panel uses a local drawable background, hides the icon and
        // shows type as "未知". Type id 1 gets dark #383838 text; other types get white text.
        if (wBean == null) {
            if (cardBean.getCard_type_id() == 1) {
                type_s.setText("账号");
                type_s.setTextColor(Color.parseColor("#383838"));
                type.setTextColor(Color.parseColor("#383838"));
                card.setTextColor(Color.parseColor("#383838"));
                name.setTextColor(Color.parseColor("#383838"));
                icon.setVisibility(View.INVISIBLE);
                relativeLayout.setBackgroundResource(R.drawable.zhifubao_bg);
            } else {
                type_s.setTextColor(Color.parseColor("#ffffff"));
                type.setTextColor(Color.parseColor("#ffffff"));
                card.setTextColor(Color.parseColor("#ffffff"));
                name.setTextColor(Color.parseColor("#ffffff"));
                relativeLayout.setBackgroundResource(R.drawable.yinhangka_bg);
                icon.setVisibility(View.INVISIBLE);
                type_s.setText("储蓄卡");
            }
            type.setText("未知");
        } else {
            // With a match, the name, logo and colour come from the metadata entry, while the text
            // colours still follow the type id 1 split.
            icon.setVisibility(View.VISIBLE);
            type.setText(wBean.getName());
            if (cardBean.getCard_type_id() == 1) {
                type_s.setText("账号");
                type_s.setTextColor(Color.parseColor("#383838"));
                type.setTextColor(Color.parseColor("#383838"));
                card.setTextColor(Color.parseColor("#383838"));
                name.setTextColor(Color.parseColor("#383838"));
            } else {
                type_s.setText("储蓄卡");
                type_s.setTextColor(Color.parseColor("#ffffff"));
                type.setTextColor(Color.parseColor("#ffffff"));
                card.setTextColor(Color.parseColor("#ffffff"));
                name.setTextColor(Color.parseColor("#ffffff"));
            }
            // The logo is requested at 46 by 46 through getFileURL, wrapped in GlideUrlWithToken,
            // and R.drawable.zhifubao is shown if loading fails.
            Glide.with(this).load(new GlideUrlWithToken(fileUploadTool.getFileURL(wBean.getLogo(), 46, 46))).error(R.drawable.zhifubao).into(icon);
            // getColor must be hex digits without the leading '#': "ff8800" becomes "#ff8800".
            // Color.parseColor accepts only 6 or 8 hex digits there and throws otherwise, and null
            // falls back to #666666.
            if (wBean.getColor() != null)
                relativeLayout.setBackgroundColor(Color.parseColor("#" + wBean.getColor()));
            else
                relativeLayout.setBackgroundColor(Color.parseColor("#666666"));
        }

        card.setText(cardBean.getXXcard());
        name.setText(cardBean.getCard_owner());
        // setmm is always shown. Its text and isSetPwd depend on pwdNull: false means a password
        // exists, which offers a reset and shows the wjmm link.
        setmm.setVisibility(View.VISIBLE);

        if (!pwdNull) {
            setmm.setText("重置密码？");
            wjmm.setVisibility(View.VISIBLE);
            isSetPwd = false;
        } else {
            isSetPwd = true;
            setmm.setText("设置密码？");
        }
    }

    private String firstUnique() {
        for (int i = 0; i < items.length; i++) {
            //add方法的时间复杂度为O(1)
            set.add(items[i]);
            //时间复杂度为O(1)
            int setlen = set.size();
            if (setlen == index) {
                //时间复杂度为O(i)
                removed = items[i];
                list.remove(removed);
            } else {
                index = setlen;
                //时间复杂度为O(1)
                list.add(items[i]);
            }
        }
        //频数为1的第一个元素
        return list.get(0);
    }
}
