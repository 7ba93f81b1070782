package com.melvoza.independence.module.work;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.home.HomeBean;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.start.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the job-detail tests share: the main screen the start screen leads to, a job opened from
 * its home list, the log-in a screen asks for, and finding and tapping views.
 */
public final class JobSteps {
    /** The seeded user, whose resume holds what a sign-up needs. */
    public static final String SEEDED = "13800000001";

    private JobSteps() {
    }

    public static ActivityController<MainActivity> main() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return next(start, MainActivity.class);
    }

    /** Taps the job with the given title in the home tab's list and opens the screen it routes to. */
    public static <T extends Activity> ActivityController<T> openFromHome(MainActivity main, String title, Class<T> type) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        AppTestBase.waitUntil(() -> position(adapter, title) >= 0);
        int position = position(adapter, title);
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
        AppTestBase.waitUntil(() -> true);
        return next(main, type);
    }

    private static int position(BaseQuickAdapter adapter, String title) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            HomeBean bean = (HomeBean) adapter.getData().get(i);
            if (bean.getJobsBean() != null && title.equals(bean.getJobsBean().getTitle())) {
                return i;
            }
        }
        return -1;
    }

    /** Starts the screen the given one started last, checking it is of the expected class. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " opens", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Completes the log-in screen the caller opened last, with the code the server sent. */
    public static void logIn(StandInServer server, Activity caller, String phone) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("the log-in screen opens", request);
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        screen.findViewById(R.id.login_select_iv).performClick();
        ((EditText) screen.findViewById(R.id.ed_phone)).setText(phone);
        screen.findViewById(R.id.tv_code).performClick();
        AppTestBase.waitUntil(() -> server.lastSmsCode(phone) != null);
        ((EditText) screen.findViewById(R.id.ed_code)).setText(server.lastSmsCode(phone));
        screen.findViewById(R.id.tv_login).performClick();
        AppTestBase.waitUntil(screen::isFinishing);
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppTestBase.waitUntil(() -> true);
    }

    /** Clicks a view and lets the main looper run. */
    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        AppTestBase.waitUntil(() -> true);
    }

    /** The first shown TextView in the tree whose text is the given one. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
