/*
 * Shows the result of a withdrawal. onCreate inflates the result layout, sets the title and back
 * button, and finds five text views. It then copies five string extras from the launching Intent
 * into them. The starting code must supply the extras withdrawalAmount, accountType, account,
 * withdrawalTitle and withdrawalMessage under exactly those keys.
 */
package com.melvoza.independence.module.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;

/**
 * @Description: 显示提现结果页面 {@link WithdrawFinishActivity}
 */
public class WithdrawFinishActivity extends TitleBackActivity {


    TextView tvWithdrawalTitle;
    TextView tvWithdrawalAmount;
    TextView tvAccountType;
    TextView tvAccount;
    TextView tvWithdrawalMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_ok);
        setTitle("提现详情");
        setBack();
        // The views can only be looked up after setContentView, because findViewById searches the
        // layout that call inflated.
        tvWithdrawalTitle = (TextView) findViewById(R.id.tv_withdrawal_title);
        tvWithdrawalAmount = (TextView) findViewById(R.id.tv_withdrawal_amount);
        tvAccountType = (TextView) findViewById(R.id.tv_account_type);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvWithdrawalMessage = (TextView) findViewById(R.id.tv_withdrawal_message);

        Intent intent = getIntent();

        String withdrawalAmount = intent.getStringExtra("withdrawalAmount");
        String accountType = intent.getStringExtra("accountType");
        String account = intent.getStringExtra("account");
        String withdrawalTitle = intent.getStringExtra("withdrawalTitle");
        String withdrawalMessage = intent.getStringExtra("withdrawalMessage");
        tvWithdrawalTitle.setText(withdrawalTitle);
        // Only the amount gets a prefix, so the extra should carry a bare number, for example
        // "100.00" shows as "￥100.00".
        tvWithdrawalAmount.setText("￥" + withdrawalAmount);
        tvAccountType.setText(accountType);
        tvAccount.setText(account);
        tvWithdrawalMessage.setText(withdrawalMessage);

    }

}
