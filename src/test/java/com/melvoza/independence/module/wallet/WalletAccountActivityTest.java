/*
 * Two wallet-account tests for the seeded user. The first adds an Alipay account and a bank card,
 * makes the card the default, and deletes the Alipay account. After each step it checks the list
 * on screen and the cards the server stores. The second adds an account after the add form is
 * recreated, as after a rotation. Each sub-screen is started for a result and returned from
 * through AppFlow.back, which is when the list reloads.
 */
package com.melvoza.independence.module.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.personal.MeSteps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Add an Alipay account and a bank card, make the card the default, delete the Alipay one. */
public class WalletAccountActivityTest extends AppTestBase {

    @Test
    public void addMakeDefaultAndDelete() {
        MainActivity main = WalletSteps.loggedIn(server, WalletSteps.SEEDED);
        WalletMainActivity wallet = (WalletMainActivity) WalletSteps.fromMe(main, R.id.linearLayout_wallet);
        AppFlow.tap(wallet, R.id.edit_bt_id);
        WalletAccountActivity accounts = (WalletAccountActivity) AppFlow.next(wallet);
        ListView list = accounts.findViewById(R.id.list);
        // A visible empty view means the list has loaded and holds no accounts.
        waitUntil(() -> list.getEmptyView().getVisibility() == View.VISIBLE);

        WalletSteps.addAlipay(accounts, "张三", "zhangsan@example.com");
        waitUntil(() -> list.getAdapter().getCount() == 1);

        // the bank-card page: a number no bank starts with is refused, a 62… card is taken
        AppFlow.tap(accounts, R.id.add);
        AddWalletActivity add = (AddWalletActivity) AppFlow.nextForResult(accounts);
        AppFlow.tap(add, R.id.yhk_tv);
        // After tapping yhk_tv, the bank-card form is the second fragment, at index 1.
        View bank = add.getSupportFragmentManager().getFragments().get(1).getView();
        AppFlow.type(bank, R.id.name_et, "张三");
        AppFlow.type(bank, R.id.card_et, "4000123412341234");
        WalletSteps.pause();
        AppFlow.tap(add, R.id.commit);
        // The refusal is checked straight after the tap, with no wait, so it happens without a
        // server reply.
        assertEquals("请输入正确的银行卡", AppFlow.lastToast());
        AppFlow.type(bank, R.id.card_et, "6222021234567890");
        WalletSteps.commit(add);
        AppFlow.back(accounts, add);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // The list shows the card masked down to its last four digits.
        assertTrue(MeSteps.rows(list).contains("**** **** **** 7890"));
        // the card paints its colour: its onDraw is not skipped
        assertTrue(!list.getAdapter().getView(1, null, list).findViewById(R.id.rela_bg).willNotDraw());

        MeSteps.tapRow(list, 1);
        WalletDetailActivity card = (WalletDetailActivity) AppFlow.nextForResult(accounts);
        // selectbutton makes this card the default, which the server stores as default_id 2 on the
        // card.
        AppFlow.tap(card, R.id.selectbutton);
        waitUntil(card::isFinishing);
        // Cleared just before returning, so the reply waited on next is the reload triggered by
        // the return.
        server.clearRequests();
        AppFlow.back(accounts, card);
        // The regex needs default_id 2 inside the same JSON object as the card number, because
        // [^}]* cannot cross a closing brace.
        assertTrue(server.user(WalletSteps.SEEDED, "cards").matches(".*\"card_number\":\"6222021234567890\"[^}]*\"default_id\":2.*"));

        // the list is reloaded on return; it held two accounts before that too
        waitForReply(server, "GET /api/c/wallet 200");
        waitUntil(() -> list.getAdapter().getCount() == 2);
        MeSteps.tapRow(list, 0);
        WalletDetailActivity alipay = (WalletDetailActivity) AppFlow.nextForResult(accounts);
        // Deleting from the detail screen finishes it; the list drops to one account only after
        // the return.
        AppFlow.tap(alipay, R.id.delet);
        waitUntil(alipay::isFinishing);
        AppFlow.back(accounts, alipay);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertTrue(!server.user(WalletSteps.SEEDED, "cards").contains("zhangsan@example.com"));
    }

    @Test
    public void addsAnAccountAfterTheFormIsRecreated() {
        MainActivity main = WalletSteps.loggedIn(server, WalletSteps.SEEDED);
        WalletMainActivity wallet = (WalletMainActivity) WalletSteps.fromMe(main, R.id.linearLayout_wallet);
        AppFlow.tap(wallet, R.id.edit_bt_id);
        WalletAccountActivity accounts = (WalletAccountActivity) AppFlow.next(wallet);
        AppFlow.tap(accounts, R.id.add);
        // Captured without being started, so the form can be built and recreated by hand.
        Intent intent = Shadows.shadowOf(accounts).getNextStartedActivityForResult().intent;
        // e.g. after a rotation: the pager shows the fragments the system restored
        ActivityController<AddWalletActivity> controller = Robolectric.buildActivity(AddWalletActivity.class, intent).setup();
        // Destroys and rebuilds the activity, and the pager then shows the fragments the system
        // restored.
        controller.recreate();
        AddWalletActivity add = controller.get();
        // The fields are found from the window's root view, since the restored fragments are not
        // reached by index. With no tab tapped, the email goes into the account form, and the
        // server stores it.
        AppFlow.type(add.getWindow().getDecorView(), R.id.name_et, "张三");
        AppFlow.type(add.getWindow().getDecorView(), R.id.card_et, "zhangsan@example.com");
        WalletSteps.commit(add);
        assertTrue(server.user(WalletSteps.SEEDED, "cards").contains("zhangsan@example.com"));
    }
}
