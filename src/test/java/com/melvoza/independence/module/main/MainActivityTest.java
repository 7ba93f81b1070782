/*
 * Tests the main screen's tab shell. It covers the meta and cities requests at start, the push
 * tags left on the device, tab switching checked by fragment class, the double-back exit, and the
 * requests made by a logged-in start. The exit is observed by installing a SecurityManager whose
 * checkExit throws, which turns System.exit into a catchable exception; the previous manager is
 * restored afterwards. shown returns the visible fragment in the tab container and is also used by
 * DeepLinkTest.
 */
package com.melvoza.independence.module.main;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.home.HomePageFragment;
import com.melvoza.independence.module.management.WorkFragment;
import com.melvoza.independence.module.message.NewsFragment;
import com.melvoza.independence.module.personal.CenterFragment;

import org.junit.Test;

import java.security.Permission;

import static com.melvoza.independence.module.main.AppFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The main tab shell and its upkeep. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void tabsSwitchAndMetaAndCitiesLoad() {
        MainActivity main = AppFlow.startApp();
        // The meta request is only checked after the cities reply has arrived.
        waitForReply(server, "POST /api/common/cities 200");
        assertTrue(server.requests().contains("GET /api/common/meta 200"));
        assertEquals(HomePageFragment.class, shown(main).getClass());
        // addJPushTag("prod") then at once deleteJPushTag("test"): the device keeps "prod"
        assertEquals("[prod]", String.valueOf(main.getSharedPreferences("jpush_standin", 0).getStringSet("tags", null)));

        tap(main, R.id.tab_my_job);
        assertEquals(WorkFragment.class, shown(main).getClass());
        // logged out: the my-jobs tab offers the log-in bar
        assertEquals(View.VISIBLE, shown(main).getView().findViewById(R.id.linearLayout_tab).getVisibility());
        tap(main, R.id.tab_message);
        assertEquals(NewsFragment.class, shown(main).getClass());
        tap(main, R.id.tab_my_center);
        assertEquals(CenterFragment.class, shown(main).getClass());
        assertTrue(texts(main).contains("登录/注册"));
        tap(main, R.id.tab_home);
        assertEquals(HomePageFragment.class, shown(main).getClass());

        // the first back only warns, a second one within 2 s leaves the app
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出样例", AppFlow.lastToast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so installing this manager and the test's other calls
        // still work; only checkExit refuses.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The exit status is put in the message so the catch block can assert the app
                // exits with 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reaching this line means the second back inside the window did not call System.exit.
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restoring the previous manager in finally keeps later tests from running under a
            // manager that blocks exit.
            System.setSecurityManager(before);
        }
        // The activity is already finishing when System.exit is reached.
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggedInUpkeepFetchesEnrolmentsAndHousekeepState() {
        MainActivity main = AppFlow.startApp();
        AppFlow.logIn(server, main, "13900000002");
        // The wait holds until the enrolments request has been answered and the server has marked
        // the user's device as bound.
        waitUntil(() -> server.requests().contains("POST /persistence/c/sign-up/jobids 200")
                && "true".equals(server.user("13900000002", "device_bound")));
        // the next start of a logged-in app fetches them again, with the housekeeper state
        server.clearRequests();
        // The log-in token kept in preferences makes this new start a logged-in one.
        AppFlow.startApp();
        waitUntil(() -> server.requests().contains("GET /persistence/c/resume/userprofile/rigid 200")
                && server.requests().contains("POST /persistence/c/sign-up/jobids 200"));
    }

    /** The fragment shown in the tab container. */
    static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The three checks exclude fragments removed, hidden by a tab switch, or placed in
            // another container; the method returns null if none match.
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.Fl_frame) {
                return f;
            }
        }
        return null;
    }
}
