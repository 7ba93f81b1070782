/*
 * Runs real-name verification from the personal page. The form checks the ID number locally before
 * submitting. A valid submission uploads three photos, stores the number and status on the server,
 * and opens the audit screen. A rejected review set on the server is reached through the wallet
 * and shows its reason, with a way back to the form.
 */
package com.melvoza.independence.module.authentication;

import android.widget.EditText;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.personal.MeSteps;
import com.melvoza.independence.module.wallet.WalletMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification with name, ID number and three photos. */
public class AuthenticationTest extends AppTestBase {

    @Test
    public void refusesA17CharacterNumberThenSubmits() throws Exception {
        // `MeSteps.loggedIn` logs in the seeded user and returns the main screen's controller.
        ActivityController<MainActivity> main = MeSteps.loggedIn(server, MeSteps.SEEDED);
        MeSteps.click(main.get().findViewById(R.id.relayout_auth));
        AuthenticationActivity form = MeSteps.next(main.get(), AuthenticationActivity.class).get();

        ((EditText) form.findViewById(R.id.tv_name)).setText("张三");
        EditText number = form.findViewById(R.id.tv_card);
        // Seventeen digits, one fewer than the eighteen accepted below.
        number.setText("31010119960101123");
        // The slot order matches the order of `identity_cards` on the server, checked index by
        // index at the end.
        int[] slots = {R.id.iv_positive, R.id.iv_side, R.id.iv_hand};
        for (int slot : slots) {
            MeSteps.click(form.findViewById(slot));
            // `pickPicture` returns a chosen image to the form, which starts the upload.
            MeSteps.pickPicture(form);
            // the upload's answer fills the slot and closes the progress dialog
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        }

        MeSteps.click(form.findViewById(R.id.tv_commit));
        assertEquals("您的身份信息有误，请重新修改", ShadowToast.getTextOfLatestToast());
        // The server status is still 1 after the refused submit, so the number was checked before
        // anything was sent.
        assertEquals(1, resume().getInt("identity_card_status_id"));

        number.setText("310101199601011234");
        MeSteps.click(form.findViewById(R.id.tv_commit));
        waitUntil(form::isFinishing);
        assertEquals(AuditActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        JSONObject resume = resume();
        assertEquals(2, resume.getInt("identity_card_status_id"));
        assertEquals("310101199601011234", resume.getString("identity_card_number"));
        // One stored picture for each of the three slots.
        assertEquals(3, resume.getJSONArray("identity_cards").length());
        for (int i = 0; i < slots.length; i++) {
            // Each slot shows the picture the server stored at the same index.
            MeSteps.showsPicture(server, form.findViewById(slots[i]), resume.getJSONArray("identity_cards").getString(i));
        }

        // Pausing and resuming makes the main screen load the status again, which is now under
        // review.
        main.pause().resume();
        waitUntil(() -> texts(main.get()).contains("审核中"));
    }

    @Test
    public void aRejectedReviewShowsTheReasonAndLeadsBackToTheForm() {
        // Status 4 is given together with the reason text the failure screen shows.
        server.setIdentityStatus(MeSteps.SEEDED, 4, "照片不清晰");
        ActivityController<MainActivity> main = MeSteps.loggedIn(server, MeSteps.SEEDED);
        waitUntil(() -> texts(main.get()).contains("未通过"));

        // the wallet's 提现 asks to verify first; its button routes by the review state
        MeSteps.click(main.get().findViewById(R.id.linearLayout_wallet));
        WalletMainActivity wallet = MeSteps.next(main.get(), WalletMainActivity.class).get();
        // `status_id` stays at -1 until the wallet's reply sets it; the loading dialog must also
        // be closed before the tap.
        waitUntil(() -> ReflectionHelpers.<Integer>getField(wallet, "status_id") != -1 && !ShadowDialog.getLatestDialog().isShowing());
        MeSteps.click(wallet.findViewById(R.id.tixian_tv));
        MeSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn));
        AuditFailureActivity failure = MeSteps.next(wallet, AuditFailureActivity.class).get();
        // The reason follows the fixed message on a new line.
        assertTrue(texts(failure).contains("您申请的认证未通过审核\n照片不清晰"));
        MeSteps.click(failure.findViewById(R.id.tv_audit_again));
        MeSteps.next(failure, AuthenticationActivity.class);
        // The failure screen finishes once it opens the form again.
        assertTrue(failure.isFinishing());
    }

    /**
     * Parses the seeded user's stored resume record as JSON.
     */
    private JSONObject resume() throws Exception {
        return new JSONObject(server.user(MeSteps.SEEDED, "resume"));
    }
}
