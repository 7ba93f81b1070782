/*
 * Shows one saved payout account, passed in as the serialized "bean" extra, and lets the user make
 * it the default or delete it. On create it loads the card types from MetaDataManager and finds
 * the one whose id equals the account's card_type_id. That lookup decides the card's background,
 * icon and type label. Separately, card_type_id 1 picks dark text and the account label, and any
 * other id picks white text and the savings-card label. Both actions send the account id to the
 * server through Http2request. On success they set DELOKCODE as the result and finish, so the
 * caller can tell something changed.
 */
package com.melvoza.independence.module.wallet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.teldezo.dlrbase.bean.IdBean;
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
import com.melvoza.independence.other.FileUploadTool;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class WalletDetailActivity extends TitleBackActivity {

    /**
     * Result code handed back after a successful default change or delete.
     */
    public static final int DELOKCODE = 290001;
    Http2request http;
    /**
     * Account being shown, read from the intent in setCard; select and delet use its id.
     */
    WalletCard user;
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
    @BindView(R.id.relayout)
    RelativeLayout relativeLayout;

    FileUploadTool fileUploadTool = new FileUploadTool();
    private List<WalletCardBean> cards;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        setTitle("收款账户");
        setBack();
        http = new Http2request(this);
        // Must be loaded before setCard, whose lookup searches this list.
        cards = MetaDataManager.getInstance(this).getWallet_card_types();
        setCard();


    }

    private void setCard() {
        user = (WalletCard) getIntent().getSerializableExtra("bean");
        WalletCardBean bean = Finder.findFromList(cards, new Matcher<WalletCardBean>() {
            @Override
            public boolean match(WalletCardBean walletCardBean) {

                return walletCardBean.getId() == user.getCard_type_id();
            }
        });
        // A null result means the account's type id is not among the metadata types. The card then
        // falls back to a fixed drawable background, a hidden icon and the unknown-type label.
        if (bean == null) {

            if (user.getCard_type_id() == 1) {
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
            icon.setVisibility(View.VISIBLE);
            type.setText(bean.getName());
            if (user.getCard_type_id() == 1) {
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
            // The logo is requested at 46 by 46 through a URL carrying the token; if loading
            // fails, the fixed drawable is shown instead.
            Glide.with(this).load(new GlideUrlWithToken(fileUploadTool.getFileURL(bean.getLogo(), 46, 46))).error(R.drawable.zhifubao).into(icon);
            if (bean.getColor() != null) {
                // The stored color has no leading '#', so it is prefixed: a value such as "1e88e5"
                // becomes "#1e88e5". Color.parseColor throws IllegalArgumentException on text it
                // cannot parse.
                relativeLayout.setBackgroundColor(Color.parseColor("#" + bean.getColor()));
            } else {
                relativeLayout.setBackgroundColor(Color.parseColor("#666666"));
            }

        }
        card.setText(user.getXXcard());
        name.setText(user.getCard_owner());
        // A default_id of 2 marks the default account, matching the check WalletMainActivity uses
        // before starting a withdrawal.
        if (user.default_id == 2) {
            select.setVisibility(View.VISIBLE);
        } else {
            select.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.selectbutton)
    void select() {
        // Shown while the request runs and dismissed in both callbacks.
        mProgressDialog.show();
        VdsAgent.showDialog((Dialog) mProgressDialog);
        IdBean idBean = new IdBean(user.getId());

        // On success the caller is told through DELOKCODE and the screen closes. On error the
        // server's message is shown and the user stays here.
        http.setWalletDefault(idBean, new Http2Interface() {
            @Override
            public void ok(String response) {
                Toast tst = Toast.makeText(WalletDetailActivity.this, "已设为默认", Toast.LENGTH_SHORT);
                tst.show();
                VdsAgent.showToast(tst);
                setResult(DELOKCODE);
                finish();
                mProgressDialog.dismiss();
            }

            @Override
            public void error(Context context, int code, String message) {
                Toast tst = Toast.makeText(WalletDetailActivity.this, message, Toast.LENGTH_SHORT);
                tst.show();
                VdsAgent.showToast(tst);
                mProgressDialog.dismiss();
            }

        });
    }

    @OnClick(R.id.delet)
    void delet() {
        mProgressDialog.show();
        VdsAgent.showDialog((Dialog) mProgressDialog);
        // Same flow as select, but errors show a fixed failure text instead of the server's
        // message.
        http.deleteCard(new IdBean(user.getId()), new Http2Interface() {
            @Override
            public void ok(String response) {
                Toast tst = Toast.makeText(WalletDetailActivity.this, "删除成功", Toast.LENGTH_SHORT);
                tst.show();
                VdsAgent.showToast(tst);
                setResult(DELOKCODE);
                finish();
            }

            @Override
            public void error(Context context, int code, String message) {
                Toast tst = Toast.makeText(WalletDetailActivity.this, "操作失败", Toast.LENGTH_SHORT);
                tst.show();
                VdsAgent.showToast(tst);
                mProgressDialog.dismiss();
            }
        });
    }
}
