/*
 * Shows the wallet balance, the paged history of wallet entries and the way into withdrawal. init
 * wires the history list to a load-more adapter and then fires three independent requests: the
 * identity verification status into status_id, the balance and account data into walletBean, and
 * the first history page. tixian depends on the first two having answered. It checks status_id,
 * then looks for the default account in walletBean before opening WithdrawActivity. History paging
 * shares pageBean between loadHistory and the adapter's load-more callback, which advances it one
 * page per non-empty response.
 */
package com.melvoza.independence.module.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.PageBean;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.uiview.textview.NubTextView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.interfaces.WindowButton;
import com.melvoza.independence.mode.request.resume.Resume_Id;
import com.melvoza.independence.module.authentication.AuthenticationActivity;
import com.melvoza.independence.module.wallet.adapter.WalletHistoryAdpter;
import com.melvoza.independence.module.wallet.bean.WalletBean;
import com.melvoza.independence.module.wallet.bean.WalletCard;
import com.melvoza.independence.module.wallet.bean.WalletLog;
import com.melvoza.independence.util.DialgTools;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的钱包
 */

public class WalletMainActivity extends TitleBackActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.nodata)
    TextView nodata;

    @BindView(R.id.test)
    NubTextView rmb;
    @BindView(R.id.rmb_tv)
    TextView rmb_title;
    @BindView(R.id.shuoming)
    TextView shuoming;
    @BindView(R.id.tixian_tv)
    TextView tixian_tv;
    @BindView(R.id.recycler_wallet)
    RecyclerView recycler_wallet;
    @BindView(R.id.textView3)
    TextView textView3;

    private ArrayList<WalletLog> mxList;
    private WalletHistoryAdpter historyAdpter;
    Http2request http2request;
    private WalletBean walletBean;
    /**
     * Identity verification status from loadUser. -1 means the answer has not arrived yet, which
     * tixian treats as a reason to ask again.
     */
    int status_id = -1;
    /**
     * Next history page to request; it starts at 0 and only moves after a page returns items.
     */
    PageBean pageBean = new PageBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_main);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        setBack();
        setTitle("我的钱包");
        setEditTitle("账户");

        mxList = new ArrayList<>();
        historyAdpter = new WalletHistoryAdpter(this, mxList);
        // Registers this activity so that scrolling to the end of the list calls
        // onLoadMoreRequested.
        historyAdpter.setOnLoadMoreListener(this, recycler_wallet);
        recycler_wallet.setAdapter(historyAdpter);
        recycler_wallet.setLayoutManager(new LinearLayoutManager(this));
        http2request = new Http2request(this);
        measure();
        // An int extra "view" equal to 11 opens the account screen on top straight away, while
        // this screen still loads its data underneath.
        if (getIntent().getIntExtra("view", 0) == 11)
            startActivity(new Intent(WalletMainActivity.this, WalletAccountActivity.class));

        pageBean.setPage(0);
        loadUser();
        loadRMB();
        loadHistory();


    }

    public void loadUser() {
        Resume_Id id = new Resume_Id();
        // Resume id 0 is sent as given; only the identity card status of the answer is kept.
        id.setResume_id(0);
        http2request.getResume(id, new Http2Interface() {
            @Override
            public void ok(String response) {

                HttpJsonBean<ResumeBean> bean = new HttpJsonBean(response, ResumeBean.class);
                status_id = bean.getBean().getIdentity_card_status_id();

            }

            @Override
            public void error(Context context, int code, String message) {
                // On failure status_id stays -1, so the next withdrawal tap requests it again.
                super.error(context, code, message);

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private boolean isFirstPage() {
        return pageBean.getPage() == 0;
    }


    @OnClick(R.id.account)
    public void account() {
        startActivity(new Intent(this, WalletAccountActivity.class));
    }

    /**
     * 加载记录
     */

    private void loadHistory() {
        http2request.walletLog(pageBean, new Http2Interface() {

            @Override
            public void ok(String response) {

                List<WalletLog> usersBean = new HttpJsonBean(response, WalletLog.class).getBeanList();

                // An empty first page swaps the list for the no-data view. An empty page at any
                // point tells the adapter there is nothing more to load, and the page number stays
                // put. For example, pages 0 and 1 with items leave pageBean at 2, and an empty
                // page 2 then ends loading.
                if (usersBean.size() == 0) {
                    if (isFirstPage()) {
                        recycler_wallet.setVisibility(View.GONE);
                        textView3.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }
                    historyAdpter.loadMoreEnd(true);
                } else {
                    recycler_wallet.setVisibility(View.VISIBLE);
                    textView3.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                    // The first page replaces the adapter's data and later pages append, so
                    // reloading from page 0 does not duplicate rows.
                    if (isFirstPage()) {
                        historyAdpter.setNewData(usersBean);
                    } else {
                        historyAdpter.addData(usersBean);
                    }
                    historyAdpter.loadMoreComplete();
                    pageBean.setPage(pageBean.getPage() + 1);
                }
            }

            @Override
            public void error(Context context, int code, String message) {
                super.error(context, code, message);
                // Marks the load-more as failed without moving the page, so a retry asks for the
                // same page.
                historyAdpter.loadMoreFail();

            }

        });

    }


    /**
     * 加载金额
     */

    private void loadRMB() {
        // The progress dialog stays up until the balance request answers, whether it succeeds or
        // fails.
        mProgressDialog.show();
        VdsAgent.showDialog((Dialog) mProgressDialog);
        http2request.wallet(new Http2Interface() {
            @Override
            public void ok(String response) {
                HttpJsonBean<WalletBean> bean = new HttpJsonBean(response, WalletBean.class);
                walletBean = bean.getBean();
                // The balance text animates to the value; walletBean also carries the saved
                // accounts that tixian reads later.
                rmb.showNumberAnimation(walletBean.value);
                mProgressDialog.dismiss();
            }

            @Override
            public void error(Context context, int code, String message) {
                super.error(context, code, message);
                mProgressDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.tixian_tv)
    public void tixian() {
        // Statuses 1 and 4 prompt verification and leave for that flow. Status 2 only shows a
        // pending notice. -1 (not yet loaded) requests the status again. Any other value goes on to withdrawal.
        if (status_id == -1) {
            loadUser();
            Toast tst = Toast.makeText(this, "正在获取认证状态，请稍后再试", Toast.LENGTH_SHORT);
            tst.show();
            VdsAgent.showToast(tst);
        } else if (status_id == 1 || status_id == 4) {
            new DialgTools().renzheng(WalletMainActivity.this, new WindowButton() {
                @Override
                public void confirm() {
                    finish();
                    AuthenticationActivity.selectActivity(WalletMainActivity.this);
                }

                @Override
                public void cancel() {

                }
            });
        } else if (status_id == 2) {
            Toast tst = Toast.makeText(this, "实名认证审核中，请耐心等待审核通过", Toast.LENGTH_SHORT);
            tst.show();
            VdsAgent.showToast(tst);
        } else {

            // walletBean is null until loadRMB succeeds, and extra may be absent, so the list
            // starts empty and leads to the add-account prompt.
            List<WalletCard> list = new ArrayList<>();
            if (walletBean != null && walletBean.extra != null) {
                list = walletBean.extra.wallet_cards;
            }
            if (list == null || list.size() == 0) {
                Toast tst = Toast.makeText(this, "请先前去添加收款账号", Toast.LENGTH_SHORT);
                tst.show();
                VdsAgent.showToast(tst);
                return;
            }
            // Tracks whether any account is marked default; without one the user is asked to set
            // it.
            boolean df = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).default_id == 2) {	//2=默认
                    df = true;
                    Intent intent = new Intent(this, WithdrawActivity.class);
                    Bundle bundle = new Bundle();
                    // passwd_empty goes in under the "bean" key and the default account under
                    // "card"; request code 0 is used for the result.
                    intent.putExtra("bean", walletBean.extra.passwd_empty);
                    bundle.putSerializable("card", list.get(i));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);

                }
            }
            if (!df) {
                Toast tst = Toast.makeText(this, "请设置默认收款账号", Toast.LENGTH_SHORT);
                tst.show();
                VdsAgent.showToast(tst);
            }

        }
    }

    private void measure() {
        // Places the balance and its labels at fixed dp offsets and gives the withdraw button a
        // height of 45, then applies the bundled font from assets to the balance. createFromAsset
        // throws if the font file is missing.
        rmb.setY(dpToPx(40));
        rmb_title.setY(dpToPx(25));
        shuoming.setY(dpToPx(25));
        setHeight(tixian_tv, 45);
        Typeface mTypeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Alternate Bold.ttf");
        rmb.setTypeface(mTypeface);

    }

    @OnClick(R.id.shuoming)
    public void toShuoming() {
        startActivity(new Intent(this, WalletExplainActivity.class));
    }

    @Override
    public void onLoadMoreRequested() {
        // Each load-more request fetches whatever page pageBean currently points to.
        loadHistory();
    }
}
