package com.melvoza.independence.module.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.component.gallery.SelectPictureActivity;
import com.melvoza.independence.module.home.HomeBean;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.start.StartActivity;
import com.melvoza.independence.module.work.mvp.MvpDetailActivity;
import com.melvoza.independence.util.RouteUtil;
import com.teldezo.dlrbase.bean.RouteBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import standin.backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

    /** Taps the job with the given title in a list of the home tab and opens the screen it routes to. */
    public static <T extends Activity> ActivityController<T> openFromHome(MainActivity main, String title, Class<T> type) {
        View root = main.getWindow().getDecorView();
        AppTestBase.waitUntil(() -> find(root, RecyclerView.class, r -> position(r.getAdapter(), title) >= 0) != null);
        BaseQuickAdapter adapter = (BaseQuickAdapter) find(root, RecyclerView.class, r -> position(r.getAdapter(), title) >= 0).getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, null, position(adapter, title));
        AppTestBase.waitUntil(() -> true);
        return next(main, type);
    }

    /** The first shown view of the type in the tree that passes the test. */
    public static <V extends View> V find(View view, Class<V> type, Predicate<V> test) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view) && test.test(type.cast(view))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int position(Object list, String title) {
        if (!(list instanceof BaseQuickAdapter)) {
            return -1;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) list;
        for (int i = 0; i < adapter.getData().size(); i++) {
            Object item = adapter.getData().get(i);
            if (item instanceof HomeBean && ((HomeBean) item).getJobsBean() != null
                    && title.equals(((HomeBean) item).getJobsBean().getTitle())) {
                return i;
            }
        }
        return -1;
    }

    /** Logs in and follows a server route of view 23 (as banners and pushes give it) to a managed job's detail. */
    public static MvpDetailActivity openManaged(StandInServer server, ActivityController<MainActivity> main, int jobId, String phone) {
        RouteBean route = new RouteBean();
        route.view = RouteUtil.MVP_PART_TIME_DETAILS;
        route.parameters = "{\"job_id\":" + jobId + ",\"cityId\":310100}";
        assertTrue(RouteUtil.startActivity(route, main.get()));
        logIn(server, main.get(), phone);
        assertTrue(RouteUtil.startActivity(route, main.get()));
        return next(main.get(), MvpDetailActivity.class).get();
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

    /** Taps a view until the tap has its effect (the screen acts on taps once its data is in). */
    public static void tapUntil(View view, Callable<Boolean> done) {
        AppTestBase.waitUntil(() -> {
            view.performClick();
            return done.call();
        });
    }

    /** The first shown TextView in the tree with the text. */
    public static TextView withText(View root, String text) {
        return find(root, TextView.class, t -> text.equals(t.getText().toString()));
    }

    /** The pop-up window shown last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Lays a pop-up's content out (so its lists bind their rows) and returns it. */
    public static View laidOut(PopupWindow popup) {
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        return content;
    }

    /** The check boxes of the time slots a sign-up window offers. */
    public static CheckBox[] slots(PopupWindow popup) {
        RecyclerView list = laidOut(popup).findViewById(R.id.rv_work_time);
        CheckBox[] boxes = new CheckBox[list.getChildCount()];
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = list.getChildAt(i).findViewById(R.id.cb_work_time);
        }
        return boxes;
    }

    /** Picks one picture in the app's picker the caller opened last (through the system picker it offers). */
    public static void pickPicture(Activity caller) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(SelectPictureActivity.class.getName(), request.intent.getComponent().getClassName());
        SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class, request.intent).setup().get();
        click(picker.findViewById(R.id.tv_pick_system));
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        try {
            File file = File.createTempFile("photo", ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        AppTestBase.waitUntil(picker::isFinishing);
        shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppTestBase.waitUntil(() -> true);
    }

    /** Confirms the date picker dialog shown under the tag. */
    public static void confirmDate(FragmentActivity activity, String tag) {
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " picker shows", picker);
        click(withText(picker.getDialog().getWindow().getDecorView(), "确定"));
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
