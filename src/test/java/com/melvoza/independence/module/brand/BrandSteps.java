package com.melvoza.independence.module.brand;

import android.app.Activity;
import android.content.Intent;

import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.start.StartActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static com.melvoza.independence.AppTestBase.waitUntil;

/** Steps the brand, company and review tests share. */
public final class BrandSteps {

    private BrandSteps() {
    }

    /** Starts the app with a path (as a push or link does) and opens the screen it routes to. */
    public static Activity route(String path) {
        MainActivity main = AppFlow.startApp(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .putExtra("path", path));
        waitUntil(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        return AppFlow.next(main);
    }
}
