/*
 * Exercises signing up for an ordinary job from its detail page. Each test adds the JOB fixture to
 * the server and calls openApply, which opens the job from the home list, handles the log-in and
 * returns the sign-up pop-up. The tests then pick an address and time slots. One test checks
 * validation, the two-slot limit and the body the server receives. The other starts as a user
 * without a complete resume, is sent to fill it in, and sees the sign-up sent once the resume is
 * saved.
 */
package com.melvoza.independence.module.work.general;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.component.city.SelectCityActivity;
import com.melvoza.independence.component.city.SelectRegionsActivity;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.resume.EditResumeNewActivity;
import com.melvoza.independence.module.work.JobSteps;
import com.melvoza.independence.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import standin.backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing up for an ordinary job from its detail. */
public class JobApplyTest extends AppTestBase {

    /**
     * The fixture gives three consecutive time ranges and two addresses, so the pop-up offers
     * three slots and two address choices, and the detail shows "2个地址".
     */
    static final String JOB = "{\"title\":\"咖啡店店员\",\"city_id\":310100,\"enterprise_id\":1,\"organization_id\":1,\"store_id\":11,"
            + "\"type_id\":1,\"sub_type_id_v2\":101,\"salary\":30,\"salary_unit_id\":1,\"salary_period_id\":1,"
            + "\"gender_id\":3,\"job_time_type\":2,\"stick\":true,\"profile_ids\":[1],"
            + "\"job_times\":[{\"start_at\":28800,\"end_at\":43200},{\"start_at\":43200,\"end_at\":57600},{\"start_at\":57600,\"end_at\":72000}],"
            + "\"addresses\":[{\"name\":\"静安寺店\",\"region_id\":310101,\"latitude\":31.223,\"longitude\":121.445,\"need\":3},"
            + "{\"name\":\"陆家嘴店\",\"region_id\":310115,\"latitude\":31.238,\"longitude\":121.5,\"need\":3}]}";

    /** Opens the job from the home list and taps 我要报名 (logging in when asked); returns the apply window. */
    static PopupWindow openApply(StandInServer server, ActivityController<MainActivity> main, String title, String phone) {
        DetailActivity detail = JobSteps.openFromHome(main.get(), title, DetailActivity.class).get();
        waitUntil(() -> texts(detail).contains("2个地址"));
        // the addresses come in their own reply; the sign-up also needs the job's
        settle();
        // The first tap is made while logged out and opens the log-in screen instead of the
        // pop-up; logIn completes it and hands the result back to the detail.
        JobSteps.click(detail.findViewById(R.id.tv_detail_sign));
        JobSteps.logIn(server, detail, phone);
        // The second tap waits for the enquiry reply that follows log-in; only then does the
        // pop-up have what it shows.
        waitForReply(server, "POST /api/c/job/enquiry 200");
        JobSteps.click(detail.findViewById(R.id.tv_detail_sign));
        // The pop-up counts as ready once its text contains "还剩", not merely once it exists.
        waitUntil(() -> JobSteps.popup() != null && texts(JobSteps.popup().getContentView()).toString().contains("还剩"));
        return JobSteps.popup();
    }

    /**
     * The replace puts a requirements array just before the stick key, so this job carries one
     * requirement, id 7, alongside the fixture's other fields.
     */
    @Test
    public void signUpWithAnAddressAndTwoSlots() {
        // the detail lists the job's requirement, and confirming answers it with yes
        int jobId = server.addJob(JOB.replace("\"stick\"", "\"requirements\":[{\"id\":7,\"name\":\"有健康证\"}],\"stick\""));
        ActivityController<MainActivity> main = JobSteps.main();
        PopupWindow popup = openApply(server, main, "咖啡店店员", JobSteps.SEEDED);
        View content = popup.getContentView();

        // Confirming with no address chosen is refused with a toast, before any sign-up reaches
        // the server.
        JobSteps.click(content.findViewById(R.id.btn_confirm_apply));
        assertEquals("请选择工作地址", JobSteps.lastToast());

        RadioGroup addresses = content.findViewById(R.id.rg_work_address);
        // The second address is chosen. Its view id is later expected as the job_address_id sent,
        // so the address buttons carry the server's address ids.
        JobSteps.click(addresses.getChildAt(1));
        CheckBox[] slots = JobSteps.slots(popup);
        assertEquals(3, slots.length);
        JobSteps.click(slots[0]);
        JobSteps.click(slots[2]);
        // Slots 0 and 2 are already checked, so this third tap exceeds the limit of two and is
        // undone, leaving slot 1 unchecked.
        JobSteps.click(slots[1]);
        assertEquals("最多只能选择两个时间段", JobSteps.lastToast());
        assertFalse(slots[1].isChecked());

        JobSteps.click(content.findViewById(R.id.btn_confirm_apply));
        waitUntil(() -> server.signUps(JobSteps.SEEDED).contains("\"job_id\":" + jobId));
        String signUp = server.signUps(JobSteps.SEEDED);
        assertTrue(signUp, signUp.contains("\"job_address_id\":" + addresses.getChildAt(1).getId()));
        // Exactly two time ids must be sent, matching the two checked slots.
        assertTrue(signUp, signUp.matches("(?s).*\"job_time_ids\":\\[\\d+,\\d+\\].*"));
        assertTrue(signUp, signUp.contains("\"job_requirement_id\":7") && signUp.contains("\"value_id\":1"));
        waitUntil(() -> !popup.isShowing());
        Activity detail = (Activity) content.getContext();
        // After a successful sign-up the detail starts a web page and finishes itself.
        assertEquals(WebActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());

        // the sign-up shows in "my jobs"
        JobSteps.click(main.get().findViewById(R.id.tab_my_job));
        waitUntil(() -> texts(main.get()).contains("咖啡店店员"));
    }

    @Test
    public void incompleteResumeIsFilledFirstThenTheSignUpIsSent() {
        // This phone is not the seeded user, so its resume lacks what a sign-up needs, and
        // confirming sends the user to the resume first.
        int jobId = server.addJob(JOB);
        String phone = "13900001111";
        ActivityController<MainActivity> main = JobSteps.main();
        PopupWindow popup = openApply(server, main, "咖啡店店员", phone);
        View content = popup.getContentView();
        JobSteps.click(((RadioGroup) content.findViewById(R.id.rg_work_address)).getChildAt(0));
        JobSteps.click(JobSteps.slots(popup)[0]);
        JobSteps.click(content.findViewById(R.id.btn_confirm_apply));
        // The resume toast may follow a server reply, hence a wait rather than an immediate check.
        waitUntil(() -> "请先完善简历".equals(JobSteps.lastToast()));
        Activity detail = (Activity) content.getContext();
        EditResumeNewActivity resume = JobSteps.next(detail, EditResumeNewActivity.class).get();

        JobSteps.click(resume.findViewById(R.id.head));
        // pickPicture answers the app picker's request with a generated PNG, through the
        // system-picker path it offers.
        JobSteps.pickPicture(resume);
        ((EditText) resume.findViewById(R.id.txt_name)).setText("赵六");
        JobSteps.click(resume.findViewById(R.id.radio_nan));
        JobSteps.click(resume.findViewById(R.id.layout_shengri));
        // The date dialog tagged year_month is confirmed as shown, keeping its preset date.
        JobSteps.confirmDate(resume, "year_month");
        JobSteps.click(resume.findViewById(R.id.layout_quyu));
        // City and region come from nested result screens. The region's result goes back to the
        // city screen first, then the city's to the resume, in the order the stack unwinds.
        ShadowActivity.IntentForResult cityRequest = shadowOf(resume).getNextStartedActivityForResult();
        SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class, cityRequest.intent).setup().get();
        city.setcitycode("310100", "上海市");
        ShadowActivity.IntentForResult regionRequest = shadowOf(city).getNextStartedActivityForResult();
        SelectRegionsActivity region = Robolectric.buildActivity(SelectRegionsActivity.class, regionRequest.intent).setup().get();
        ListView regions = region.findViewById(R.id.lt_view);
        // The second region row is clicked, with its view built through the adapter because the
        // list was never laid out.
        regions.performItemClick(regions.getAdapter().getView(1, null, regions), 1, 1);
        shadowOf(city).receiveResult(regionRequest.intent, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
        shadowOf(resume).receiveResult(cityRequest.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        // The wait ends once the resume screen enables its commit button, with photo, name,
        // gender, birthday and area all set.
        waitUntil(() -> resume.findViewById(R.id.btn_commit).isEnabled());

        JobSteps.click(resume.findViewById(R.id.btn_commit));
        // Saving the resume sends the waiting sign-up with no further tap in the pop-up; the saved
        // resume must hold the typed name.
        waitUntil(() -> server.signUps(phone).contains("\"job_id\":" + jobId));
        assertTrue(server.user(phone, "resume").contains("\"name\":\"赵六\""));
        // Both the resume screen and the detail close once the sign-up has been sent.
        waitUntil(() -> resume.isFinishing() && detail.isFinishing());
    }
}
