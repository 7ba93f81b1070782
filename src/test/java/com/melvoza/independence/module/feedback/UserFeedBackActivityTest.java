package com.melvoza.independence.module.feedback;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.personal.MeSteps;
import com.melvoza.independence.module.wallet.WalletSteps;
import com.melvoza.independence.other.PreviewImageActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback with a picture (previewed before sending); empty text is refused. */
public class UserFeedBackActivityTest extends AppTestBase {

    @Test
    public void sendsTextWithPicture() {
        MainActivity main = WalletSteps.loggedIn(server, WalletSteps.SEEDED);
        UserFeedBackActivity feedback = (UserFeedBackActivity) WalletSteps.fromMe(main, R.id.relayout_feedback);
        GridView grid = feedback.findViewById(R.id.gridview);
        // Before any pick, the only cell is the one that starts picking.
        assertEquals(1, grid.getAdapter().getCount());

        AppFlow.tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_image));
        MeSteps.pickPicture(feedback);
        waitUntil(() -> grid.getAdapter().getCount() == 2);

        // After the pick, position 0 holds the picture, so the same tap now opens the preview.
        AppFlow.tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_image));
        PreviewImageActivity preview = (PreviewImageActivity) AppFlow.next(feedback);
        MeSteps.showsPicture(server, ((ViewPager) preview.findViewById(R.id.pager)).getChildAt(0), "standin/");
        AppFlow.returnTo(feedback);

        AppFlow.tap(feedback, R.id.edit_bt_id);
        assertEquals("请输入反馈内容", AppFlow.lastToast());
        AppFlow.type(feedback.getWindow().getDecorView(), R.id.tv_conten, "报名后没有收到通知");
        AppFlow.tap(feedback, R.id.edit_bt_id);
        // The screen finishing is the sign that the send was accepted.
        waitUntil(feedback::isFinishing);
        String sent = server.records("feedbacks");
        // The regex needs exactly one non-empty quoted key in the image array, such as
        // "image":["k1"]; two keys or none fail.
        assertTrue(sent, sent.contains("报名后没有收到通知") && sent.matches(".*\"image\":\\[\"[^\"]+\"\\].*"));
    }
}
