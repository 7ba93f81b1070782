package com.melvoza.independence.module.wallet;

import android.app.Activity;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandInServer;

/** The seeded user logged in through the app, the "me" tab's entries, and wallet steps. */
public final class WalletSteps {
    /** Seeded with wallet 128.5, one income in the history and withdrawal password 123456. */
    public static final String SEEDED = "13800000001";

    private WalletSteps() {
    }

    public static MainActivity loggedIn(StandInServer server, String phone) {
        MainActivity main = AppFlow.startApp();
        AppFlow.logIn(server, main, phone);
        return main;
    }

    /** Taps an entry of the "me" tab (wallet, credit, feedback) and shows the screen it opens. */
    public static Activity fromMe(MainActivity main, int entry) {
        AppFlow.tap(main, R.id.tab_my_center);
        AppFlow.tap(main, entry);
        return AppFlow.next(main);
    }

    /** On the account list: "添加账户", fills the Alipay page and confirms. */
    public static void addAlipay(WalletAccountActivity accounts, String owner, String account) {
        AppFlow.tap(accounts, R.id.add);
        AddWalletActivity add = (AddWalletActivity) AppFlow.nextForResult(accounts);
        AppFlow.type(add.getWindow().getDecorView(), R.id.name_et, owner);
        AppFlow.type(add.getWindow().getDecorView(), R.id.card_et, account);
        commit(add);
        AppFlow.back(accounts, add);
    }

    /** Taps "commit" once the screen's 1 s guard against double taps has passed; waits for it to close. */
    public static void commit(Activity screen) {
        pause();
        AppFlow.tap(screen, R.id.commit);
        AppTestBase.waitUntil(screen::isFinishing);
    }

    public static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A verified user with an Alipay account added through the app, on the withdrawal screen the
     * wallet's "提现" opens.
     */
    public static WithdrawActivity withdrawScreen(StandInServer server, String phone) {
        server.login(phone);
        server.setIdentityStatus(phone, 3, null);
        MainActivity main = loggedIn(server, phone);
        WalletMainActivity wallet = (WalletMainActivity) fromMe(main, R.id.linearLayout_wallet);
        AppFlow.tap(wallet, R.id.edit_bt_id);
        WalletAccountActivity accounts = (WalletAccountActivity) AppFlow.next(wallet);
        addAlipay(accounts, "张三", "zhangsan@example.com");
        accounts.finish();
        wallet.finish();
        AppFlow.returnTo(main);
        return withdrawFrom(server, main);
    }

    /** Opens the wallet from the "me" tab and taps "提现" once it has loaded. */
    public static WithdrawActivity withdrawFrom(StandInServer server, MainActivity main) {
        WalletMainActivity wallet = (WalletMainActivity) fromMe(main, R.id.linearLayout_wallet);
        AppTestBase.waitUntil(() -> wallet.status_id != -1 && !ShadowDialog.getLatestDialog().isShowing());
        AppFlow.tap(wallet, R.id.tixian_tv);
        return (WithdrawActivity) AppFlow.nextForResult(wallet);
    }
}
