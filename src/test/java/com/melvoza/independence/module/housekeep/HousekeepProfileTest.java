/*
 * Drives the two housekeeper profile steps through Robolectric while logged out, using
 * HousekeepSteps to open, fill and leave screens so that each goes through pause, stop and
 * destroy. The first test checks that step 1 needs identity, sex and birth month. It also checks
 * that the picks return on a fresh step 1 after the old one is torn down, and that Next passes
 * them to step 2 in the serialized "req" extra. The second test walks step 2's refusals in order
 * and confirms nothing is uploaded before the log-in. It then logs in and reads the profile the
 * fake server stored.
 */
package com.melvoza.independence.module.housekeep;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.mode.request.housekeep.HousekeepUpdateReq;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 30 and 31: the two housekeeper profile steps, logged out, finished by the log-in. */
public class HousekeepProfileTest extends AppTestBase {
    /**
     * Phone number for the log-in at the end of the second test; the fake server keeps the saved
     * profile under it.
     */
    private static final String PHONE = "13900000030";

    /** Step 1 as ManagerMiddleInterceptor opens it. */
    private static HousekeepFirstActivity openStep1(MainActivity main) {
        // Goes through HousekeepSteps.open rather than a bare build, so the screen is registered
        // and leave can later pause, stop and destroy it.
        return HousekeepSteps.open(new Intent(main, HousekeepFirstActivity.class));
    }

    @Test
    public void step1WantsIdentitySexAndBirthMonthAndKeepsThem() throws Exception {
        MainActivity main = AppFlow.startApp();
        HousekeepFirstActivity first = openStep1(main);
        // logged out: the title offers the log-in
        TextView login = (TextView) first.findViewById(R.id.edit_bt_id);
        assertEquals("登录", login.getText().toString());
        AppFlow.tap(login);
        // Tapping the title starts LoginActivity; only the started intent is checked, and the
        // log-in screen itself is never opened here.
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        assertFalse(first.findViewById(R.id.layout_next).isEnabled());
        AppFlow.tap(first, R.id.txt_worker);
        AppFlow.tap(first, R.id.layout_female);
        // Identity and sex alone leave Next disabled; the birth month picked in fillStep1 is what
        // enables it.
        assertFalse("no birth month yet", first.findViewById(R.id.layout_next).isEnabled());
        HousekeepSteps.fillStep1(first);
        assertEquals("1990/05", ((TextView) first.findViewById(R.id.txt_time)).getText().toString());

        // the picks survive leaving the screen: a new step 1 shows them again
        first.finish();
        // Tearing the finished screen down runs its onPause, where the draft is kept, so the new
        // step 1 can show 1990/05 again.
        HousekeepSteps.leave(first);
        first = openStep1(main);
        assertEquals("1990/05", ((TextView) first.findViewById(R.id.txt_time)).getText().toString());
        // nextToStep2 fails unless Next is enabled, so this also proves the restored picks are
        // enough to go on.
        HousekeepSecondActivity second = HousekeepSteps.nextToStep2(first);
        HousekeepUpdateReq.UserProfile p = ((HousekeepUpdateReq) second.getIntent().getSerializableExtra("req")).getBriefUserProfile();
        assertEquals(Integer.valueOf(2), p.getIdentityId());
        assertEquals(Integer.valueOf(2), p.getGenderId());
        // The birthday is seconds since the epoch for local midnight on 1 May 1990: parse gives
        // milliseconds, and dividing by 1000 turns them into seconds.
        assertEquals(new SimpleDateFormat("yyyyMM").parse("199005").getTime() / 1000, (long) p.getBirthday());
    }

    @Test
    public void step2LoggedOutIsUploadedByTheLogIn() {
        MainActivity main = AppFlow.startApp();
        HousekeepFirstActivity first = openStep1(main);
        HousekeepSteps.fillStep1(first);
        HousekeepSecondActivity second = HousekeepSteps.nextToStep2(first);

        // an empty step is refused, the address first
        assertFalse(second.findViewById(R.id.layout_complete).isEnabled());
        // slowTap waits a second first because the button's click guard takes one click per
        // second. Each refusal toasts the first missing part: address, then time, then commute.
        HousekeepSteps.slowTap(second.findViewById(R.id.layout_complete));
        assertEquals("选择地址", AppFlow.lastToast());
        HousekeepSteps.addAddress(second, R.id.layout_address, 100, "长宁区中山公园", 310105, 31.219, 121.418);
        HousekeepSteps.slowTap(second.findViewById(R.id.layout_complete));
        assertEquals("选择时间", AppFlow.lastToast());
        HousekeepSteps.addTime(second, new int[]{0, 1, 2, 3, 4}, "08", "18");
        HousekeepSteps.slowTap(second.findViewById(R.id.layout_complete));
        assertEquals("选择可接受路程", AppFlow.lastToast());
        AppFlow.tap(second, R.id.txt_60);
        assertTrue(second.findViewById(R.id.layout_complete).isEnabled());

        // logged out nothing is sent; the list opens and both steps close
        server.clearRequests();
        // Requests were cleared just before, so the check below sees only what this tap and the
        // closing of both steps send.
        HousekeepSteps.slowTap(second.findViewById(R.id.layout_complete));
        HousekeepSteps.next(second, HousekeepActivity.class);
        // Completing step 2 also finishes step 1, which is then torn down so its onPause runs.
        assertTrue(first.isFinishing());
        HousekeepSteps.leave(first);
        assertFalse(server.requests().toString().contains("userprofile/save"));

        // the log-in finishes the upload
        AppFlow.logIn(server, main, PHONE);
        JsonObject saved = new JsonParser().parse(server.user(PHONE, "housekeep")).getAsJsonObject();
        assertEquals(2, saved.get("identityId").getAsInt());
        assertEquals(2, saved.get("genderId").getAsInt());
        assertEquals(60, saved.get("commuterTime").getAsInt());
        assertEquals("长宁区中山公园", saved.getAsJsonArray("addresses").get(0).getAsJsonObject().get("address").getAsString());
        JsonObject time = saved.getAsJsonArray("times").get(0).getAsJsonObject();
        // Hours are sent as seconds of the day: 08 gives 8 * 3600 = 28800, and 18 gives 64800.
        assertEquals(8 * 3600, time.get("beginSecondOfDay").getAsInt());
        assertEquals(18 * 3600, time.get("endSecondOfDay").getAsInt());
        // The tapped cells 0 to 4 (Monday to Friday) come back unchanged as the day list.
        assertEquals("[0,1,2,3,4]", time.get("daysCanWork").toString());
        // Runs tasks posted on the main looper for up to one more second before the test ends.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
