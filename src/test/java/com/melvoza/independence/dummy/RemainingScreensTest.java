/*
 * Opens screens that nothing in the app navigates to, each from an intent carrying the extras it
 * reads, and checks what they show. The fair resume screens run against a logged-in user whose
 * resume is seeded on the server. Login must come before the seeding and the opening. Its edit
 * pages are reached through results started from the resume. The other tests open the old check-in
 * screens, the work-day, web and image screens, and a web fragment hosted in `DummyActivity`.
 */
package com.melvoza.independence.dummy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.clean.fair.EditBaseDataActivity;
import com.melvoza.independence.clean.fair.FairListActivity;
import com.melvoza.independence.clean.fair.FairOkActivity;
import com.melvoza.independence.clean.fair.FairResumeActivity;
import com.melvoza.independence.mode.sign.SignListBean;
import com.melvoza.independence.module.checkin.NoSignMvpActivity;
import com.melvoza.independence.module.checkin.SignMvpActivity;
import com.melvoza.independence.module.checkin.SignMvpSuccessActivity;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.work.general.WorkDayActivity;
import com.melvoza.independence.other.ImageViewActivity;
import com.melvoza.independence.web.WebNewActivity;
import com.melvoza.independence.web.WebViewFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The screens nothing in the app opens: each opens from an intent with the extras it reads. */
public class RemainingScreensTest extends AppTestBase {

    /**
     * `setClass` sets the component on the passed intent and returns that same intent, so the
     * extras stay attached when `AppFlow.open` starts it.
     */
    private static Activity open(Class<? extends Activity> type, Intent extras) {
        return AppFlow.open(extras.setClass(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void fairResumeLoadsTheUsersResume() {
        AppFlow.logIn(server, AppFlow.startApp(), "13800138001");
        // The seeded resume has a name and gender but no birthday, which the base-data page checks
        // below.
        server.updateResume("13800138001", "{\"name\":\"李四\",\"gender_id\":1}");
        Activity resume = open(FairResumeActivity.class, new Intent());
        waitUntil(() -> texts(resume).contains("李四"));
        assertTrue(texts(resume).contains("编辑简历"));

        // its base-data page gets the loaded resume and refuses to go back while a field is missing
        AppFlow.tap(resume, R.id.edit_base_btn);
        // `nextForResult` returns the activity that the resume screen started for a result.
        Activity base = AppFlow.nextForResult(resume);
        assertTrue(base instanceof EditBaseDataActivity);
        assertTrue(texts(base).contains("李四"));
        AppFlow.tap(base, R.id.back_bt_id);
        // The seeded resume has no birthday, so the first back press fails on the birth date.
        assertEquals("请选择出生日期", AppFlow.lastToast());
        AppFlow.type(base.getWindow().getDecorView(), R.id.name_tv, " ");
        AppFlow.tap(base, R.id.back_bt_id);
        // The birthday is still missing, yet the name message now shows, so the name is checked
        // before the birth date.
        assertEquals("请填写真实姓名", AppFlow.lastToast());
        assertTrue(!base.isFinishing());

        // the other edit pages open on the same resume
        int[] buttons = {R.id.edit_sf_btn, R.id.edit_other_tbn, R.id.edit_address_tv, R.id.edit_time_btn, R.id.edit_experience_btn};
        String[] titles = {"基本资料", "其他", "常用位置", "可工作时间", "兼职经验"};
        for (int i = 0; i < buttons.length; i++) {
            AppFlow.tap(resume, buttons[i]);
            // The title is also the assertion message, so a failure names the page that did not
            // open.
            assertTrue(titles[i], texts(AppFlow.nextForResult(resume)).contains(titles[i]));
        }
    }

    @Test
    public void fairResumeFillsTheSchoolRowsItShowsForAFigureOtherThanWorker() {
        AppFlow.logIn(server, AppFlow.startApp(), "13800138001");
        // With `figure_id` 3 the school rows show, filled from `extra.resumeEducation`.
        server.updateResume("13800138001", "{\"name\":\"李四\",\"figure_id\":3,"
                + "\"extra\":{\"resumeEducation\":{\"university_name\":\"复旦大学\",\"department_name\":\"数学系\"}}}");
        Activity resume = open(FairResumeActivity.class, new Intent());
        waitUntil(() -> texts(resume).contains("李四"));
        // University and department are joined with no separator.
        assertTrue(texts(resume).contains("复旦大学数学系"));
    }

    @Test
    public void fairResumeSavesToTheServer() {
        AppFlow.logIn(server, AppFlow.startApp(), "13800138001");
        // A birthday is included this time so the save passes the base-data checks.
        server.updateResume("13800138001", "{\"name\":\"李四\",\"gender_id\":1,\"birthday\":788918400}");
        Activity resume = open(FairResumeActivity.class, new Intent());
        waitUntil(() -> texts(resume).contains("李四"));
        AppFlow.tap(resume, R.id.edit_bt_id);
        waitUntil(resume::isFinishing);
        // `server.user` returns the stored record under the given key, here the fair resume.
        assertTrue(server.user("13800138001", "fair_resume").contains("李四"));
        assertEquals(FairOkActivity.class.getName(),
                Shadows.shadowOf(resume).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fairListAndOkShowTheirTitles() {
        assertTrue(texts(open(FairListActivity.class, new Intent())).contains("选择招聘会"));
        assertTrue(texts(open(FairOkActivity.class, new Intent())).contains("功能介绍"));
    }

    @Test
    public void oldCheckInScreens() {
        SignListBean sign = new SignListBean();
        // With `punch_type` 1 the success screen labels the record 上班打卡.
        sign.punch_type = 1;
        sign.address = "上海市徐汇区漕溪北路8号";
        sign.create_at = 1700000000L;
        Activity success = open(SignMvpSuccessActivity.class, new Intent().putExtra("SignListBean", sign));
        assertTrue(texts(success).contains("上班打卡"));
        assertTrue(texts(success).contains("上海市徐汇区漕溪北路8号"));

        Activity sign0 = open(SignMvpActivity.class, new Intent());
        // Opened with no extras, the check-in screen finishes and forwards to `NoSignMvpActivity`.
        assertTrue(sign0.isFinishing());
        assertEquals(NoSignMvpActivity.class.getName(),
                Shadows.shadowOf(sign0).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void workDayWebAndImageScreens() {
        // The `data` extra is a JSON array of two timestamps, and the text reports the count as 2
        // days.
        Activity days = open(WorkDayActivity.class, new Intent().putExtra("data", "[1700000000,1700086400]"));
        assertTrue(texts(days).contains("的日期表示工作日期，共2天"));

        Activity web = open(WebNewActivity.class, new Intent().putExtra("url", server.baseUrl() + "/html/terms.html"));
        WebView view = (WebView) web.findViewById(R.id.webwiew);
        assertEquals(server.baseUrl() + "/html/terms.html", Shadows.shadowOf(view).getLastLoadedUrl());

        // A 4×4 bitmap is small enough to pass as a parcelable extra.
        Bitmap small = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Activity image = open(ImageViewActivity.class, new Intent().putExtra("bitmap", small).putExtra("url", "/a.png"));
        assertNotNull(image.findViewById(R.id.image_view));

        assertNotNull(open(DummyActivity.class, new Intent()).findViewById(R.id.testContainer));
    }

    @Test
    public void webViewFragmentLoadsTheUrlOfItsScreen() {
        String url = server.baseUrl() + "/html/terms.html";
        // `newInstance` takes no URL, so the fragment must take it from the `url` extra on its
        // host activity's intent.
        FragmentActivity dummy = (FragmentActivity) open(DummyActivity.class, new Intent().putExtra("url", url));
        WebViewFragment fragment = WebViewFragment.newInstance();
        // `commitNow` runs the transaction at once, so the fragment's view exists on the next
        // line.
        dummy.getSupportFragmentManager().beginTransaction().add(R.id.testContainer, fragment).commitNow();
        WebView view = (WebView) fragment.getView().findViewById(R.id.webwiew);
        assertEquals(url, Shadows.shadowOf(view).getLastLoadedUrl());
    }
}
