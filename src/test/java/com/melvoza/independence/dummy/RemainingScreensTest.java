package com.melvoza.independence.dummy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The screens nothing in the app opens: each opens from an intent with the extras it reads. */
public class RemainingScreensTest extends AppTestBase {

    private static Activity open(Class<? extends Activity> type, Intent extras) {
        return AppFlow.open(extras.setClass(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void fairResumeLoadsTheUsersResume() {
        AppFlow.logIn(server, AppFlow.startApp(), "13800138001");
        server.updateResume("13800138001", "{\"name\":\"李四\",\"gender_id\":1}");
        Activity resume = open(FairResumeActivity.class, new Intent());
        waitUntil(() -> texts(resume).contains("李四"));
        assertTrue(texts(resume).contains("编辑简历"));
    }

    @Test
    public void fairListAndOkShowTheirTitles() {
        assertTrue(texts(open(FairListActivity.class, new Intent())).contains("选择招聘会"));
        assertTrue(texts(open(FairOkActivity.class, new Intent())).contains("功能介绍"));
    }

    @Test
    public void oldCheckInScreens() {
        SignListBean sign = new SignListBean();
        sign.punch_type = 1;
        sign.address = "上海市徐汇区漕溪北路8号";
        sign.create_at = 1700000000L;
        Activity success = open(SignMvpSuccessActivity.class, new Intent().putExtra("SignListBean", sign));
        assertTrue(texts(success).contains("上班打卡"));
        assertTrue(texts(success).contains("上海市徐汇区漕溪北路8号"));

        Activity sign0 = open(SignMvpActivity.class, new Intent());
        assertTrue(sign0.isFinishing());
        assertEquals(NoSignMvpActivity.class.getName(),
                Shadows.shadowOf(sign0).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void workDayWebAndImageScreens() {
        Activity days = open(WorkDayActivity.class, new Intent().putExtra("data", "[1700000000,1700086400]"));
        assertTrue(texts(days).contains("的日期表示工作日期，共2天"));

        Activity web = open(WebNewActivity.class, new Intent().putExtra("url", server.baseUrl() + "/html/terms.html"));
        WebView view = (WebView) web.findViewById(R.id.webwiew);
        assertEquals(server.baseUrl() + "/html/terms.html", Shadows.shadowOf(view).getLastLoadedUrl());

        Bitmap small = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Activity image = open(ImageViewActivity.class, new Intent().putExtra("bitmap", small).putExtra("url", "/a.png"));
        assertNotNull(image.findViewById(R.id.image_view));

        assertNotNull(open(DummyActivity.class, new Intent()).findViewById(R.id.testContainer));
    }
}
