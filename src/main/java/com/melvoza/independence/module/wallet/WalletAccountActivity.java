/*
 * Lists wallet cards fetched through Http2request.wallet and shows a placeholder view when the
 * list is empty. Tapping add opens AddWalletActivity, and tapping a row opens WalletDetailActivity
 * with that card; both are started for a result. onActivityResult reloads the list for the result
 * codes it accepts. Each load installs a new list and a new adapter instead of updating the old
 * ones.
 */
package com.melvoza.independence.module.wallet;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.module.wallet.adapter.WalletAccountAdpter;
import com.melvoza.independence.module.wallet.bean.WalletBean;
import com.melvoza.independence.module.wallet.bean.WalletCard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class WalletAccountActivity extends TitleBackActivity implements AdapterView.OnItemClickListener {
    /**
     * Replaced by each successful load; onItemClick indexes the current list, which is the one
     * behind the current adapter.
     */
    ArrayList<WalletCard> datas;
    WalletAccountAdpter adpter;
    ListView listView;
    WalletBean walletBean;
    Http2request http2request;
    /**
     * Request code for both the add screen and the detail screen; onActivityResult accepts
     * CHANGECODE, but this class never starts a request with it.
     */
    public static final int ADDCODE=1;
    public static final int CHANGECODE=3;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_account);
        ButterKnife.bind(this);
        init();
    }

    void init(){
        listView= (ListView) findViewById(R.id.list);
        http2request=new Http2request(this);
        // An empty adapter is set before the first load so the empty view can show until data
        // arrives.
        datas=new ArrayList<>();
        adpter=new WalletAccountAdpter(this,datas);
        listView.setAdapter(adpter);
        listView.setOnItemClickListener(this);
        setBack();
        setTitle("收款账户");
        setUserWallet();

        // 无数据
        View noDataView = LayoutInflater.from(this).inflate(R.layout.list_no_data, null);
        ImageView ivNoData = (ImageView) noDataView.findViewById(R.id.img);
        ivNoData.setImageResource(R.drawable.qianbao_list_no_data);
        TextView tvNoData = (TextView) noDataView.findViewById(R.id.tv);
        tvNoData.setText(getResources().getString(R.string.wallet_no_payment_account_hint));
        noDataView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup)listView.getParent()).addView(noDataView);
        listView.setEmptyView(noDataView);

    }

    private void setUserWallet(){
        ProgressDialog progressDialog = mProgressDialog;
        // The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
        // fails.
        progressDialog.show();
        VdsAgent.showDialog((Dialog) progressDialog);
        http2request.wallet(new Http2Interface() {
            @Override
            public void ok(String response) {
                // Parses the response into a WalletBean, takes extra.wallet_cards as the new data
                // list, and builds a fresh adapter over it.
                HttpJsonBean bean=new HttpJsonBean<WalletBean>(response,WalletBean.class);
                walletBean= (WalletBean) bean.getBean();
                datas= (ArrayList<WalletCard>) walletBean.extra.wallet_cards;
                adpter=new WalletAccountAdpter(WalletAccountActivity.this,datas);
                listView.setAdapter(adpter);
                mProgressDialog.dismiss();
            }
            @Override
            public void error(Context context, int code, String message) {
                // Keeps the interface's default error handling, then closes the dialog.
                super.error(context, code, message);
                mProgressDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.add) public void add(){
        startActivityForResult(new Intent(this,AddWalletActivity.class),ADDCODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For ADDCODE, a SUCCESSADD result reloads the list, then control falls through to
        // CHANGECODE's break. Both cases reach the 290001 check below, and any other request code
        // returns. For example, ADDCODE with result 111 reloads once, while ADDCODE with result
        // 290001 reloads through the later check.
        switch (requestCode){
            case ADDCODE:
                if(resultCode==AddWalletActivity.SUCCESSADD){
                    setUserWallet();
                }
            case CHANGECODE:
                break;
            default:
                return;
        }
        // 账户被修改或删除后刷新
        if(resultCode==290001){
            setUserWallet();
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        Intent intent=new Intent();
        intent.setClass(this,WalletDetailActivity.class);
        Bundle bundle=new Bundle();
        // Position indexes the same list the current adapter shows; the card is passed whole under
        // the key "bean".
        bundle.putSerializable("bean",datas.get(position));
        intent.putExtras(bundle);
        // Uses ADDCODE, so the detail screen's result goes through the ADDCODE case above.
        startActivityForResult(intent,ADDCODE);
    }
}
