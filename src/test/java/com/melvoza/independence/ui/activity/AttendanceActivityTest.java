package com.melvoza.independence.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.checkin.SignDetailsMvpActivity;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.management.WorkSteps;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Check in and out on an MVP job, and see both punches of the day. */
public class AttendanceActivityTest extends AppTestBase {

    @Test
    public void checkInAndOutThenBothPunchesShowInTheDay() {
        // MVP job 4 accepts at once, so the user is on the job.
        WorkSteps.signUp(server, 4, 103);
        WorkSteps.becomeMvp(server);
        MainActivity main = WorkSteps.mvpList(server);
        waitUntil(() -> ReflectionHelpers.<Integer>getField(WorkSteps.workFragment(main), "signCount") == 1);
        int loads = WorkSteps.count(server, "POST /api/c/mvp/sign-up/jobs 200");
        AppFlow.tap(WorkSteps.workFragment(main).getView().findViewById(R.id.siginInBtn));
        AttendanceActivity attendance = WorkSteps.open(main, AttendanceActivity.class);
        waitForReply(server, "POST /api/c/mvp/punch-card/date-list 200");
        assertEquals("家庭保洁（钟点工）", ((android.widget.TextView) attendance.findViewById(R.id.jobtv)).getText().toString());

        // the jobs on hand to switch between
        waitUntil(() -> WorkSteps.count(server, "POST /api/c/mvp/sign-up/jobs 200") >= loads + 2);
        settle();
        AppFlow.tap(attendance, R.id.jobtv);
        assertTrue(texts(WorkSteps.lastWindow()).contains("家庭保洁（钟点工）"));
        AppFlow.tap(WorkSteps.lastWindow());

        // The position comes through the location callback the screen registered.
        located(attendance, "上海市浦东新区世纪大道100号");
        assertTrue(texts(attendance).contains("上海市浦东新区世纪大道100号"));

        View punch = (View) attendance.findViewById(R.id.dakaview).getParent();
        AppFlow.tap(punch);
        waitUntil(() -> server.records("punches").contains("\"punch_type\":1"));
        waitUntil(() -> texts(attendance).contains("打卡成功"));

        // a second start-of-work punch the same day is refused (taps less than a second apart count once)
        pause();
        AppFlow.tap(punch);
        waitUntil(() -> "今天已签到".equals(AppFlow.lastToast()));

        pause();
        AppFlow.tap(attendance, R.id.switchView);
        AppFlow.tap(punch);
        waitUntil(() -> server.records("punches").contains("\"punch_type\":2"));
        assertTrue(server.records("punches").contains("上海市浦东新区世纪大道100号"));

        // Opening the calendar lists the day's punches.
        RecyclerView days = attendance.findViewById(R.id.recyclerView);
        AppFlow.tap(days.getChildAt(0).findViewById(R.id.button));
        waitUntil(() -> days.getAdapter().getItemCount() == 3);
        WorkSteps.layout(days);
        List<String> shown = texts(days);
        assertTrue(shown.toString(), shown.contains("上班") && shown.contains("下班"));

        // a punch opens its detail
        AppFlow.tap(days.getChildAt(2).findViewById(R.id.btn_signdetails));
        SignDetailsMvpActivity detail = WorkSteps.open(attendance, SignDetailsMvpActivity.class);
        assertTrue(texts(detail).toString(), texts(detail).contains("上海市浦东新区世纪大道100号"));
    }

    static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a position fix to the listener the screen's check-in logic registered with AMap. */
    static void located(AttendanceActivity attendance, String address) {
        Object signMvpImp = ReflectionHelpers.getField(attendance, "signMvpImp");
        AMapLocationListener listener = ReflectionHelpers.getField(signMvpImp, "mLocationListener");
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.5060);
        fix.setAddress(address);
        fix.setCity("上海市");
        fix.setDistrict("浦东新区");
        listener.onLocationChanged(fix);
        waitUntil(() -> true);
    }
}
