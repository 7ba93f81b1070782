/*
 * Opens the MVP review result screens through pushes after setting the review outcome on the
 * server. A passed review updates the cached programme state and leads to the matched jobs. A
 * refused one fetches the profile so the wizard opens filled in.
 */
package com.melvoza.independence.module.auditing;

import android.widget.EditText;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.housekeep.HousekeepActivity;
import com.melvoza.independence.module.housekeep.HousekeepSteps;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.mvp.activity.information.PerfectFourMvpActivity;
import com.melvoza.independence.mvp.bean.MvpStateBean;
import com.melvoza.independence.util.MySharedPreferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The MVP review result, opened from its push. */
public class AuditingTest extends AppTestBase {
    /**
     * The same phone is used for the login and for both review outcomes.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void passedLeadsToTheMatchedJobsRefusedToTheProfileAgain() {
        AppFlow.logIn(server, AppFlow.startApp(), PHONE);

        server.reviewMvp(PHONE, true);
        // Push views 20 and 21 open the pass and refusal screens respectively.
        AuditingPassActivity pass = HousekeepSteps.open(HousekeepSteps.openPush(20));
        assertTrue(texts(pass).contains("恭喜你，资料已通过审核"));
        // the cached programme state follows the server: no longer "never applied"
        waitUntil(() -> !MySharedPreferences.Read("MvpStateBean", "MvpStateBean").isEmpty());
        MvpStateBean state = MvpStateBean.setInstance(MySharedPreferences.Read("MvpStateBean", "MvpStateBean"));
        // `new_status_id` is compared only against 0.
        assertNotEquals(0, state.new_status_id);
        AppFlow.tap(pass, R.id.btn_auditing_jobs);
        HousekeepSteps.next(pass, HousekeepActivity.class);

        server.reviewMvp(PHONE, false);
        ResumeNoPassActivity refused = HousekeepSteps.open(HousekeepSteps.openPush(21));
        assertTrue(texts(refused).contains("很遗憾，你的资料未通过审核，请完善资料后重新提交"));
        // The wait makes sure the profile has arrived before the tap, so the wizard gets it.
        waitForReply(server, "GET /api/c/mvp/profile 200");
        AppFlow.tap(refused, R.id.btn_nopass_perfect);
        PerfectFourMvpActivity wizard = HousekeepSteps.next(refused, PerfectFourMvpActivity.class);
        // the wizard opens with the profile on the server
        assertEquals("张三", ((EditText) wizard.findViewById(R.id.ed_name)).getText().toString());
    }
}
