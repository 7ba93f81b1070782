package com.melvoza.independence.module.management;

import android.content.Intent;
import android.view.View;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.checkin.NoSignMvpActivity;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.management.mvp.MvpManagementFragment;
import com.melvoza.independence.mvp.bean.MyMvpWorkBean;
import com.melvoza.independence.ui.activity.AttendanceActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my-jobs tab: log-in bar, the MVP member's switch and the check-in button. */
public class WorkFragmentTest extends AppTestBase {

    @Test
    public void logInBarThenMemberSwitchAndCheckInButton() {
        MainActivity main = AppFlow.startApp();
        AppFlow.tap(main, R.id.tab_my_job);
        View tab = WorkSteps.workFragment(main).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.linearLayout_tab).getVisibility());
        AppFlow.tap(tab.findViewById(R.id.btn_login));
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Logged in, the bar goes; a user outside the MVP programme sees the plain title.
        AppFlow.logIn(server, main, WorkSteps.PHONE);
        AppFlow.tap(main, R.id.tab_my_job);
        waitForReply(server, "GET /api/c/mvp/resume 200");
        assertEquals(View.GONE, tab.findViewById(R.id.linearLayout_tab).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.wdjz).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.headRl).getVisibility());

        // A member gets the switch between the ordinary and the MVP list, and the check-in button.
        WorkSteps.becomeMvp(server);
        AppFlow.tap(main, R.id.tab_home);
        AppFlow.tap(main, R.id.tab_my_job);
        waitUntil(() -> tab.findViewById(R.id.headRl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.siginInBtn).getVisibility());
        AppFlow.tap(tab.findViewById(R.id.t2));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("2") instanceof MvpManagementFragment);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.siginInBtn).getVisibility());

        // The button goes by the jobs the user is on, as last loaded; each tap reloads them (the
        // tab was first built logged out, when they could not be loaded).
        // Not on any MVP job yet: checking in has nothing to punch for.
        checkIn(tab, 0);
        WorkSteps.started(main, NoSignMvpActivity.class);

        // On a job (MVP job 4 accepts at once), the button opens attendance for it.
        WorkSteps.signUp(server, 4, 103);
        checkIn(tab, 1);
        Intent attendance = WorkSteps.started(main, AttendanceActivity.class);
        assertEquals("家庭保洁（钟点工）", ((MyMvpWorkBean) attendance.getSerializableExtra("bean")).getTitle());
    }

    /** Taps the check-in button once to reload the jobs, and again once the tab has them. */
    private void checkIn(View tab, int jobs) {
        WorkFragment fragment = WorkSteps.workFragment((MainActivity) tab.getContext());
        AppFlow.tap(tab.findViewById(R.id.siginInBtn));
        waitUntil(() -> ReflectionHelpers.<Integer>getField(fragment, "signCount") == jobs);
        try {
            Thread.sleep(1100); // FastClickUtil lets one tap through per wall-clock second
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        AppFlow.tap(tab.findViewById(R.id.siginInBtn));
    }
}
