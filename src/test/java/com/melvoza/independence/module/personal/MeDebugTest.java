package com.melvoza.independence.module.personal;

import android.widget.EditText;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

public class MeDebugTest extends AppTestBase {
    @Test
    public void debug() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> main = MeSteps.meTab();
        main.get().findViewById(R.id.tv_name).performClick();
        android.content.Intent i = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
        screen.findViewById(R.id.login_select_iv).performClick();
        ((EditText) screen.findViewById(R.id.ed_phone)).setText(MeSteps.SEEDED);
        screen.findViewById(R.id.tv_code).performClick();
        for (int k = 0; k < 100; k++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("DBG requests " + server.requests());
        System.out.println("DBG toasts " + ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast());
        System.out.println("DBG code " + server.lastSmsCode(MeSteps.SEEDED));
        System.out.println("DBG texts " + texts(screen));
    }
}
