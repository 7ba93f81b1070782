package com.melvoza.independence.module.housekeep;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.NumberPicker;

import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.ui.activity.selectaddress.GaoDeMapActivity;
import com.teldezo.dlrbase.location.AddressInfo;
import com.wx.wheelview.widget.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static com.melvoza.independence.AppTestBase.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the housekeeper and MVP profile screens the housekeep, router, intention and auditing
 * tests share. Screens opened here go through their lifecycle as on a device: a finished screen is
 * paused, stopped and destroyed (the profile screens keep their drafts in onPause).
 */
public final class HousekeepSteps {
    private static final Map<Activity, ActivityController<? extends Activity>> screens = new WeakHashMap<>();
    private static final Set<Activity> stopped = Collections.newSetFromMap(new WeakHashMap<>());

    private HousekeepSteps() {
    }

    /** Builds and shows the screen the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            screens.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen `from` started last, checked to be of the type; `from` leaves the foreground. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " opens", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        leave(from);
        return open(intent);
    }

    /** The screen `from` started for a result, checked to be of the type. */
    public static <T extends Activity> T nextForResult(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(type.getSimpleName() + " opens", request);
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        leave(from);
        return open(request.intent);
    }

    /** A finished screen is torn down, one still open goes to the background. */
    public static void leave(Activity activity) {
        ActivityController<? extends Activity> controller = screens.get(activity);
        if (controller == null) {
            return;
        }
        if (stopped.add(activity)) {
            controller.pause().stop();
        }
        if (activity.isFinishing()) {
            controller.destroy();
            screens.remove(activity);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The finished screen hands its result back to the screen that started it. */
    public static void back(Activity caller, Activity finished) {
        assertTrue(finished.getClass().getSimpleName() + " finished", finished.isFinishing());
        leave(finished);
        ActivityController<? extends Activity> controller = stopped.remove(caller) ? screens.get(caller) : null;
        if (controller != null) {
            controller.restart().start();
        }
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        if (controller != null) {
            controller.resume();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps a button guarded by FastClickUtil, which takes one click a second of wall-clock time,
     * after waiting that second.
     */
    public static void slowTap(View view) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        AppFlow.tap(view);
    }

    /**
     * The user opens a push notification (JPush hands it to MyReceiver) for the given view;
     * returns the screen it leads to.
     */
    public static Intent openPush(int view) {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(app.getPackageName())
                .setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"view\": \"" + view + "\", \"parameters\": \"{}\"}");
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened before the push are not its
        }
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        // the receiver opens the main screen, then the screen over it (the latest comes first)
        Intent intent = shadowOf(app).getNextStartedActivity();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertNotNull("the push opens a screen", intent);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return intent;
    }

    /** Taps the home "家政专区" entry (route matchMiddle) and returns what it opened. */
    public static Intent tapHousekeepEntry(MainActivity main) {
        View ad = main.findViewById(R.id.iv_static_advert);
        waitUntil(ad::hasOnClickListeners);
        AppFlow.tap(ad);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the entry opens a screen", intent);
        return intent;
    }

    /** Turns a wheel to the item with the text, as a finger would. */
    public static void turn(WheelView<?> wheel, String item) {
        NumberPicker picker = (NumberPicker) wheel.getChildAt(0);
        for (int i = picker.getMinValue(); i <= picker.getMaxValue(); i++) {
            picker.setValue(i);
            if (item.equals(wheel.getSelectionItem())) {
                return;
            }
        }
        throw new AssertionError("no wheel item " + item);
    }

    /** Step 1: worker, female, born May 1990. */
    public static void fillStep1(HousekeepFirstActivity first) {
        AppFlow.tap(first, R.id.txt_worker);
        AppFlow.tap(first, R.id.layout_female);
        AppFlow.tap(first, R.id.txt_time);
        turn((WheelView<?>) first.findViewById(R.id.year_wheelview), "1990");
        turn((WheelView<?>) first.findViewById(R.id.month_wheelview), "05");
        AppFlow.tap(first, R.id.txt_confirm);
    }

    /** Step 1 done: Next opens step 2 with the profile so far. */
    public static HousekeepSecondActivity nextToStep2(HousekeepFirstActivity first) {
        assertTrue("Next is enabled", first.findViewById(R.id.layout_next).isEnabled());
        AppFlow.tap(first, R.id.layout_next);
        return next(first, HousekeepSecondActivity.class);
    }

    /** Adds an address as the map picker hands it back (CityValue.setCityValue: result 100). */
    public static void addAddress(Activity screen, int addId, int requestCode, String name, int regionId,
                                  double latitude, double longitude) {
        AppFlow.tap(screen, addId);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        assertEquals(GaoDeMapActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(requestCode, request.requestCode);
        AddressInfo info = new AddressInfo();
        info.address = name;
        info.city_id = 310100;
        info.region_id = regionId;
        info.latitude = latitude;
        info.longitude = longitude;
        shadowOf(screen).receiveResult(request.intent, 100, new Intent().putExtra("addressInfo", info));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the day cells (0 = Monday) of a weekday grid. */
    public static void tapDays(Activity screen, int[] days) {
        GridView grid = (GridView) screen.findViewById(R.id.mygridview);
        for (int day : days) {
            grid.getAdapter().getView(day, null, grid).findViewById(R.id.tv_title).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Adds a work time through HousekeepTimeSelectActivity: the given days (0 = Monday), hours. */
    public static void addTime(HousekeepSecondActivity second, int[] days, String from, String to) {
        AppFlow.tap(second, R.id.layout_time);
        HousekeepTimeSelectActivity time = nextForResult(second, HousekeepTimeSelectActivity.class);
        tapDays(time, days);
        turn((WheelView<?>) time.findViewById(R.id.start_hour_wheelview), from);
        turn((WheelView<?>) time.findViewById(R.id.end_hour_wheelview), to);
        AppFlow.tap(time, R.id.layout_complete);
        back(second, time);
    }

    /** Fills step 2: one address, Mon-Fri 08:00-18:00, commute up to 60 minutes. */
    public static void fillStep2(HousekeepSecondActivity second, String address, int regionId, double lat, double lng) {
        addAddress(second, R.id.layout_address, 100, address, regionId, lat, lng);
        addTime(second, new int[]{0, 1, 2, 3, 4}, "08", "18");
        AppFlow.tap(second, R.id.txt_60);
    }
}
