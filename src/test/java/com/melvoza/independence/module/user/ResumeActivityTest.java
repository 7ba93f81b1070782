/*
 * Follows a user whose resume lacks required fields. Signing up from a job detail starts
 * ResumeActivity for a result. The test fills in every required field, submits it, and delivers
 * the OK result back to the detail, which then opens the sign-up popup. FileProvider's static
 * cache is cleared first, so the avatar picture gets file roots for this test's folders.
 */
package com.melvoza.independence.module.user;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.work.JobSteps;
import com.melvoza.independence.module.work.mvp.MvpDetailActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user without the required resume fills it in (dlrc://new/resume) before signing up. */
public class ResumeActivityTest extends AppTestBase {

    @Test
    public void requiredResumeIsFilledThenTheSignUpOpens() throws Exception {
        // As on a device, the public picture folder lies in the external storage. The file
        // provider's roots are kept in a static cache that outlives the folders of earlier tests.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Private static field of FileProvider, reached by reflection; clearing it makes the roots
        // be built again from the current folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        String phone = "13900002222";
        server.login(phone);
        // The city and region ids set here are what the form shows as 上海市徐汇区.
        server.updateResume(phone, "{\"city_id\":310100,\"region_id\":310104}");
        MvpDetailActivity detail = JobSteps.openManaged(server, JobSteps.main(), 4, phone);
        // Keeps tapping the job-state icon until a ResumeActivity request is pending. The request
        // is only peeked, so it is still there for the next line.
        JobSteps.tapUntil(detail.findViewById(R.id.iv_job_state), () -> shadowOf(detail).peekNextStartedActivityForResult() != null
                && ResumeActivity.class.getName().equals(shadowOf(detail).peekNextStartedActivityForResult().intent.getComponent().getClassName()));

        // Consumed here; its intent both builds the resume screen and is later passed back with
        // the result.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ResumeActivity.class.getName(), request.intent.getComponent().getClassName());
        // Robolectric does not launch started activities, so the screen is built from the captured
        // intent.
        ResumeActivity resume = Robolectric.buildActivity(ResumeActivity.class, request.intent).setup().get();
        assertTrue(texts(resume).toString(), texts(resume).contains("上海市徐汇区"));
        // Submit stays disabled until every required field is filled.
        assertFalse(resume.findViewById(R.id.btn_submit).isEnabled());

        JobSteps.click(resume.findViewById(R.id.iv_profile_picture));
        // The avatar tap opens a popup, and its tv_large entry leads on to the picker.
        JobSteps.click(JobSteps.popup().getContentView().findViewById(R.id.tv_large));
        JobSteps.pickPicture(resume);
        // The avatar upload answers with a toast, so it is waited on before the next fields.
        waitUntil(() -> "头像上传成功！".equals(JobSteps.lastToast()));
        ((EditText) resume.findViewById(R.id.et_real_name)).setText("王五");
        JobSteps.click(resume.findViewById(R.id.rb_female));
        JobSteps.click(resume.findViewById(R.id.et_birthdate));
        // The birthday uses the year-and-month picker; the admission date below uses the year-only
        // one.
        JobSteps.confirmDate(resume, "year_month");
        JobSteps.click(resume.findViewById(R.id.rb_student));
        ((EditText) resume.findViewById(R.id.et_height)).setText("165");
        ((EditText) resume.findViewById(R.id.et_weight)).setText("50");
        // Picks the third education item in the list.
        JobSteps.click(((RecyclerView) resume.findViewById(R.id.rv_education)).getChildAt(2));
        JobSteps.click(resume.findViewById(R.id.tv_admission_date));
        JobSteps.confirmDate(resume, "year");
        JobSteps.click(((RecyclerView) resume.findViewById(R.id.rv_foreign)).getChildAt(0));
        JobSteps.click(((RadioGroup) resume.findViewById(R.id.rg_health_card)).getChildAt(0));
        // Submit is enabled again only once all fields are set.
        assertTrue(resume.findViewById(R.id.btn_submit).isEnabled());

        JobSteps.click(resume.findViewById(R.id.btn_submit));
        waitUntil(resume::isFinishing);
        String saved = server.user(phone, "resume");
        // Checked as raw JSON text, which includes the exact serialized form of name and
        // gender_id.
        assertTrue(saved, saved.contains("\"name\":\"王五\"") && saved.contains("\"gender_id\":2") && saved.contains("\"birthday\""));
        assertEquals(Activity.RESULT_OK, shadowOf(resume).getResultCode());

        // back on the detail, the sign-up opens
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitUntil(() -> JobSteps.popup() != null && texts(JobSteps.popup().getContentView()).contains("家庭保洁（钟点工）"));
    }
}
