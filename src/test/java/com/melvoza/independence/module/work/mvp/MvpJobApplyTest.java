/*
 * Drives a managed job's sign-up window against the test server. A job is added from the JOB JSON
 * and its detail opened for the seeded user. openApply then opens the sign-up popup, and the test
 * fills the address, time-slot and insurance fields. It checks the two-slot limit and that an ID
 * number the screen refuses blocks the insurance request. An accepted ID number leads to the
 * insurance call, a stored sign-up and the success page with the job's title.
 */
package com.melvoza.independence.module.work.mvp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.work.JobSteps;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Signing up for a managed job, with insurance bought first. */
public class MvpJobApplyTest extends AppTestBase {

    /**
     * The job has two addresses and three back-to-back slots (each end_at equals the next
     * start_at), enough to pick an address and then try a third slot.
     */
    static final String JOB = "{\"title\":\"月嫂助理\",\"city_id\":310100,\"enterprise_id\":3,\"type_id\":3,\"type_id_v2\":3,"
            + "\"sub_type_id_v2\":301,\"salary\":35,\"salary_unit_id\":1,\"salary_period_id\":1,\"gender_id\":3,"
            + "\"job_time_type\":1,\"is_mvp\":1,\"insurance_type\":3,"
            + "\"job_times\":[{\"start_at\":28800,\"end_at\":43200},{\"start_at\":43200,\"end_at\":57600},{\"start_at\":57600,\"end_at\":72000}],"
            + "\"addresses\":[{\"name\":\"徐汇服务点\",\"region_id\":310104,\"latitude\":31.19,\"longitude\":121.43,\"need\":2},"
            + "{\"name\":\"长宁服务点\",\"region_id\":310105,\"latitude\":31.22,\"longitude\":121.42,\"need\":2}]}";

    /** The managed job's sign-up window, opened from its detail by a logged-in user. */
    static PopupWindow openApply(MvpDetailActivity detail) {
        // The wait is on the addresses' text, but settle() is still needed because the job's own
        // reply may come later.
        waitUntil(() -> texts(detail).contains("2个地址"));
        // the addresses come in their own reply; the sign-up window also needs the job's
        settle();
        // tapUntil repeats the tap until JobSteps.popup() returns a window. The wait on '还剩' then
        // holds the return until the popup's content shows that text.
        JobSteps.tapUntil(detail.findViewById(R.id.iv_job_state), () -> JobSteps.popup() != null);
        waitUntil(() -> texts(JobSteps.popup().getContentView()).toString().contains("还剩"));
        return JobSteps.popup();
    }

    @Test
    public void signUpWithInsuranceNeedsAValidIdNumber() {
        int jobId = server.addJob(JOB);
        MvpDetailActivity detail = JobSteps.openManaged(server, JobSteps.main(), jobId, JobSteps.SEEDED);
        PopupWindow popup = openApply(detail);
        View content = popup.getContentView();

        JobSteps.click(((RadioGroup) content.findViewById(R.id.rg_work_address)).getChildAt(0));
        CheckBox[] slots = JobSteps.slots(popup);
        JobSteps.click(slots[0]);
        JobSteps.click(slots[1]);
        JobSteps.click(slots[2]);
        // The third tap is refused with this toast and its box stays unchecked, so slots[0] and
        // slots[1] remain the chosen pair.
        assertEquals("最多只能选择两个时间段", JobSteps.lastToast());
        assertFalse(slots[2].isChecked());

        // insurance is chosen by default and needs a name and a valid ID number
        ((EditText) content.findViewById(R.id.et_name)).setText("李四");
        ((EditText) content.findViewById(R.id.et_idcard)).setText("310101199001011235");
        JobSteps.click(content.findViewById(R.id.btn_confirm_apply));
        assertEquals("请填写正确身份信息", JobSteps.lastToast());
        // While the ID number is refused, no insurance/create request may reach the server.
        assertFalse(server.requests().toString().contains("insurance/create"));

        ((EditText) content.findViewById(R.id.et_idcard)).setText("11010519491231002X");
        JobSteps.click(content.findViewById(R.id.btn_confirm_apply));
        // The wait is on the sign-up the server stored for the seeded user. By then the insurance
        // POST must already be in the request log, and the detail closes before the success page
        // is checked.
        waitUntil(() -> server.signUps(JobSteps.SEEDED).contains("\"job_id\":" + jobId));
        assertTrue(server.requests().contains("POST /api/c/mvp/insurance/create 200"));
        waitUntil(detail::isFinishing);
        SignUpSuccessActivity success = JobSteps.next(detail, SignUpSuccessActivity.class).get();
        assertEquals("月嫂助理", success.getIntent().getStringExtra("title"));
    }
}
