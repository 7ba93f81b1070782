/*
 * Covers the MVP programme's introduction page and its four-screen profile wizard, using the
 * account PHONE on the test server. The first test opens the introduction from a push and follows
 * its button into the wizard. The second test fills each screen in order: name and avatar, a place
 * with its range, a work time, then experience. On each screen it checks that the next button
 * stays hidden until the required input exists. It then reads back the profile the server stored
 * and checks that the waiting page returns home with the stack cleared.
 */
package com.melvoza.independence.mvp.activity.information;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.auditing.InauditActivity;
import com.melvoza.independence.module.housekeep.HousekeepSteps;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.personal.MeSteps;
import com.melvoza.independence.view.SeekbarWithIntervals;
import com.melvoza.independence.web.WebFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 33 and 34: the MVP programme introduction and its profile wizard. */
public class PerfectMvpTest extends AppTestBase {
    private static final String PHONE = "13800000001";

    @Test
    public void introductionShowsThePageAndLeadsToTheWizard() {
        // openPush(22) builds the push that leads to the introduction. The page's content is
        // loaded into a fragment's WebView and checked through the last URL its shadow recorded.
        AppFlow.logIn(server, AppFlow.startApp(), PHONE);
        IntroduceMvpActivity intro = HousekeepSteps.open(HousekeepSteps.openPush(22));
        assertEquals("尖职管家", ((TextView) intro.findViewById(R.id.title_txt_id)).getText().toString());
        View web = intro.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getView().findViewById(R.id.webwiew);
        assertEquals("https://m.example.com/mvp/intro", shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btn_open).getVisibility());
        AppFlow.tap(intro, R.id.btn_open);
        HousekeepSteps.next(intro, PerfectFourMvpActivity.class);
    }

    @Test
    public void wizardCollectsTheProfileAndSendsItForReview() {
        MainActivity main = AppFlow.startApp();
        AppFlow.logIn(server, main, PHONE);
        // The first wizard screen is prefilled from this profile reply, so the reply must arrive
        // before the screen is created.
        waitForReply(server, "GET /api/c/mvp/profile 200");
        PerfectFourMvpActivity four = HousekeepSteps.open(new Intent(main, PerfectFourMvpActivity.class));
        // name, sex and birth month come from the server; without an avatar there is no next
        assertEquals("张三", ((EditText) four.findViewById(R.id.ed_name)).getText().toString());
        assertEquals("男", ((EditText) four.findViewById(R.id.ed_sex)).getText().toString());
        // The expected month is formatted from the same epoch millis in the test machine's default
        // time zone, so the check holds in any zone the test runs in.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date(820425600000L)), ((EditText) four.findViewById(R.id.ed_birthday)).getText().toString());
        assertEquals(View.GONE, four.findViewById(R.id.next_mvp).getVisibility());
        AppFlow.tap(four, R.id.iv_avatar);
        MeSteps.pickPicture(four);
        waitUntil(() -> four.findViewById(R.id.next_mvp).getVisibility() == View.VISIBLE);
        // Clearing the name hides the button again even with the avatar set, so the button depends
        // on both inputs.
        AppFlow.type(four.getWindow().getDecorView(), R.id.ed_name, "");
        assertEquals("an empty name is refused", View.GONE, four.findViewById(R.id.next_mvp).getVisibility());
        AppFlow.type(four.getWindow().getDecorView(), R.id.ed_name, "张小三");
        AppFlow.tap(four, R.id.next_mvp);

        // places: one address, up to 60 minutes away
        PerfectFirstMvpActivity first = HousekeepSteps.next(four, PerfectFirstMvpActivity.class);
        // Idling the main looper runs any queued work before the button's hidden state is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, first.findViewById(R.id.next_mvp).getVisibility());
        HousekeepSteps.addAddress(first, R.id.btn_addadress, 101, "徐汇区田林", 310104, 31.17, 121.426);
        ((SeekbarWithIntervals) first.findViewById(R.id.timestamp)).setProgress(2);
        // Progress 2 on the interval bar shows as '60分钟之内', and the server later stores it as
        // scope 60.
        assertEquals("60分钟之内", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        AppFlow.tap(first, R.id.next_mvp);

        // times: Saturday, Sunday and Monday 09-17
        PerfectSecondMvpActivity second = HousekeepSteps.next(first, PerfectSecondMvpActivity.class);
        assertEquals(View.GONE, second.findViewById(R.id.next_mvp).getVisibility());
        // The call sets hours 9 to 17 and taps weekday 0 (Monday) on top of the preset weekend.
        // The stored weekdays later read [0,5,6].
        MvpSteps.addTime(second, R.id.btn_addtime, 9, 17, 0);
        assertEquals(View.VISIBLE, second.findViewById(R.id.next_mvp).getVisibility());
        AppFlow.tap(second, R.id.next_mvp);

        // experience, then the whole profile goes for review
        PerfectThirdMvpActivity third = HousekeepSteps.next(second, PerfectThirdMvpActivity.class);
        AppFlow.tap(third, R.id.btn_addtime);
        // The experience picker is confirmed as it opens. The stored experience later shows its
        // first entry, '服务员'.
        MvpSteps.picker().findViewById(R.id.btnSubmit).performClick();
        ShadowLooper.idleMainLooper();
        AppFlow.tap(third, R.id.next_mvp);
        waitForReply(server, "POST /api/c/mvp/profile/complete 200");
        InauditActivity wait = HousekeepSteps.next(third, InauditActivity.class);
        assertTrue(texts(wait).contains("资料已提交，正在审核中"));

        // The server's user record is read back: the edited name, the address and its scope, the
        // time as seconds from midnight (9 * 3600 to 17 * 3600), and the experience.
        JsonObject p = new JsonParser().parse(server.user(PHONE, "mvp_profile")).getAsJsonObject();
        assertEquals("张小三", p.getAsJsonObject("profile").get("name").getAsString());
        JsonObject place = p.getAsJsonArray("plan_addresses").get(0).getAsJsonObject();
        assertEquals("徐汇区田林", place.get("address").getAsString());
        assertEquals(60, place.get("scope").getAsInt());
        JsonObject time = p.getAsJsonArray("plan_times").get(0).getAsJsonObject();
        assertEquals(9 * 3600, time.get("start").getAsLong());
        assertEquals(17 * 3600, time.get("end").getAsLong());
        assertEquals("[0,5,6]", time.get("weekdays").toString());
        assertEquals("服务员", p.getAsJsonArray("experiences").get(0).getAsJsonObject().get("sub_type_name").getAsString());

        // leaving the waiting page goes home, past the wizard
        AppFlow.tap(wait, R.id.btn_inaudit_ok);
        // FLAG_ACTIVITY_CLEAR_TOP on the home intent removes the wizard screens that sit above
        // MainActivity.
        Intent home = shadowOf(wait).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
