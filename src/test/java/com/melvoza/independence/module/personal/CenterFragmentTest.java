/*
 * Covers the "me" tab. Logged out, it shows the log-in prompt and "- -" placeholders. Both the
 * resume entry and the resume route send the user to log-in first; the route also passes on its
 * path. After logging in the tab shows the user's data, and the authentication entry opens its
 * screen. A second test destroys the screen while the server holds its answers, and checks that
 * the late profile reply is still saved.
 */
package com.melvoza.independence.module.personal;

import android.app.Activity;
import android.content.Intent;

import com.teldezo.dlrbase.bean.ResumeBean;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.authentication.AuthenticationActivity;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.router.RouterUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab before and after logging in, and its entries. */
public class CenterFragmentTest extends AppTestBase {

    @Test
    public void showsLoginPromptThenTheUsersData() {
        // The wallet income is added before the tab loads, so the balance read after logging in
        // already includes it.
        server.addWalletIncome(MeSteps.SEEDED, 20, "兼职工资");
        ActivityController<MainActivity> main = MeSteps.meTab();
        Activity screen = main.get();
        assertTrue(texts(screen).contains("登录/注册"));
        assertTrue(texts(screen).contains("- -"));

        // every entry asks for a log-in first
        MeSteps.click(screen.findViewById(R.id.relayout_resume));
        // The entry starts log-in for a result, while the route below starts it as a plain
        // activity.
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // and so does the resume's route (pushes and banners use it), keeping where it led
        RouterUtils.go(screen, RouterUtils.ROUTER_RESUME);
        Intent routed = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals(RouterUtils.ROUTER_RESUME, routed.getStringExtra("path"));

        MeSteps.logIn(server, main, MeSteps.SEEDED);
        // The name and balance come from replies that arrive after logging in, so the test waits
        // for them rather than asserting at once.
        waitUntil(() -> texts(screen).contains("张三") && texts(screen).contains("148.5"));
        assertTrue(texts(screen).contains("未认证"));
        assertTrue(texts(screen).contains("100"));

        // Clears the log-in starts queued above, so the next started activity comes from the
        // authentication tap.
        shadowOf(screen).clearNextStartedActivities();
        MeSteps.click(screen.findViewById(R.id.relayout_auth));
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A profile reply that comes after the screen has closed is saved, and shown nowhere. */
    @Test
    public void aProfileReplyAfterTheScreenClosedIsSaved() {
        ActivityController<MainActivity> main = MeSteps.loggedIn(server, MeSteps.SEEDED);
        settle();
        server.updateResume(MeSteps.SEEDED, "{\"name\":\"张三丰\"}");
        // The resume triggers a profile request, and its held answer is only released after the
        // activity is destroyed.
        server.withAnswersHeld(() -> main.pause().resume().pause().stop().destroy());
        waitUntil(() -> "张三丰".equals(ResumeBean.getResume(main.get()).getName()));
        // Lets any remaining callbacks from the late reply run while the test is still active.
        settle();
    }
}
