package com.melvoza.independence.router;

import android.content.Intent;
import android.view.View;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.web.WebActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 29: where the home "家政专区" entry (route matchMiddle) leads. */
public class ManagerMiddleInterceptorTest extends AppTestBase {

    @Test
    public void loggedOutGoesToTheWebPage() {
        MainActivity main = AppFlow.startApp();
        View ad = main.findViewById(R.id.iv_static_advert);
        waitUntil(() -> ad.hasOnClickListeners());
        AppFlow.tap(ad);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
    }
}
