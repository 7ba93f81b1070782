/*
 * Opens the sign-up success page through the router with the extras the managed sign-up window
 * passes, including regionId 310115. It checks that the share button shows a dialog. It also
 * checks that the housekeeper entry shows a popup with the contact listed for that region
 * ('anxin_pu' under '浦东新区请添加:') and not another region's ('anxin_xu').
 */
package com.melvoza.independence.module.work.mvp;

import android.app.AlertDialog;
import android.widget.PopupWindow;

import com.chenenyu.router.Router;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.work.JobSteps;
import com.melvoza.independence.router.RouterUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The sign-up success page (dlrc://signupSuccess): share it, contact a housekeeper. */
public class SignUpSuccessActivityTest extends AppTestBase {

    @Test
    public void successPageSharesAndListsTheRegionsHousekeepers() {
        MainActivity main = JobSteps.main().get();
        // as the managed sign-up window routes after a successful sign-up
        Router.build(RouterUtils.ROUTER_SIGN_UP_SUCCESS).with("jobUrl", "https://m.example.com/job/4")
                .with("title", "家庭保洁（钟点工）").with("detail", "上门做家庭日常保洁").with("regionId", 310115).go(main);
        SignUpSuccessActivity success = JobSteps.next(main, SignUpSuccessActivity.class).get();
        assertTrue(texts(success).contains("报名成功"));

        // The share board is read as the latest AlertDialog and dismissed once checked, before the
        // housekeeper entry is tapped.
        JobSteps.click(success.findViewById(R.id.btn_share_housekeeper));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the share board shows", board);
        assertTrue(board.isShowing());
        board.dismiss();

        JobSteps.click(success.findViewById(R.id.rl_call_housekeeper));
        PopupWindow popup = JobSteps.popup();
        // The popup is laid out before its texts are read, and the wait lasts until the region's
        // contact appears.
        waitUntil(() -> texts(JobSteps.laidOut(popup)).contains("anxin_pu"));
        assertTrue(texts(popup.getContentView()).contains("浦东新区请添加:"));
        assertTrue(!texts(popup.getContentView()).contains("anxin_xu"));
    }
}
