/*
 * Runs two tests. The first posts a review and checks that the job is listed under its text with
 * no rate button and shows a date range. It edits the review by raising the star bar while the
 * text stays, opens the company, and deletes the review after confirming; a reload then shows the
 * job rateable again. The second adds a tutoring job with salary unit and period id 9, which the
 * test name says are not in the metadata. It signs the user up and sets the sign-up to status 7.
 * The job must still be listed with a rate button.
 */
package com.melvoza.independence.module.evaluate;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.melvoza.independence.R;
import com.melvoza.independence.module.company.CompanyDetailsActivity;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.message.NewsTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My evaluations. A rated job is under "rated" with its text; it can be edited (the
 * screen opens filled in and sends an update), its company opened, and deleted after a
 * confirmation, which makes the job rateable again.
 */
public class MyEvaluateActivityTest extends NewsTestBase {

    @Test
    public void editViewCompanyAndDelete() {
        MainActivity main = startMainLoggedIn();
        int signUp = finishedSignUp();
        post("/api/c/sign-up/evaluate/insert", "{\"sign_up_id\":" + signUp
                + ",\"star\":6,\"env\":6,\"desp\":6,\"eff\":6,\"hidden\":1,\"content\":\"还不错\"}");
        MyEvaluateActivity mine = openMyEvaluations(main);
        waitUntil(() -> texts(mine).contains("还不错"));
        assertTrue(mine.findViewById(R.id.btn_to_evaluate) == null);
        // a dated job shows its dates, not 长期兼职
        assertTrue(((TextView) mine.findViewById(R.id.tv_requirement)).getText().toString().matches("\\d\\d\\.\\d\\d - \\d\\d\\.\\d\\d.*"));

        mine.findViewById(R.id.btn_update_evaluate).performClick();
        EvaluationBusinessActivity edit = next(mine, EvaluationBusinessActivity.class);
        // The edit screen opens with the stored text already filled in.
        assertEquals("还不错", ((EditText) edit.findViewById(R.id.ed_content)).getText().toString());
        // A tap at 0.95 of the bar stores 10, up from the posted 6.
        tap(edit.findViewById(R.id.starbar), 0.95f);
        edit.findViewById(R.id.tv_publish).performClick();
        // A star of 10 shows the update reached the server. The content check then shows the old
        // text was sent back unchanged, since it was never retyped.
        waitUntil(() -> first(server.records("evaluations")).get("star").getAsInt() == 10);
        settle();
        assertEquals("还不错", first(server.records("evaluations")).get("content").getAsString());
        // The success screen must start after an update too.
        next(edit, EvaluateSuccessActivity.class);

        mine.findViewById(R.id.tv_relative).performClick();
        Intent company = shadowOf(mine).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), company.getComponent().getClassName());

        mine.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> array(server.records("evaluations")).size() == 0);
        // Pausing and resuming makes the screen reload, so the job's rate button can come back.
        mineController.pause().resume();
        waitUntil(() -> mine.findViewById(R.id.btn_to_evaluate) != null && !texts(mine).contains("还不错"));
    }

    @Test
    public void listsAJobToRateWhosePayTermsAreNotInTheMetadata() {
        MainActivity main = startMainLoggedIn();
        int job = server.addJob("{\"title\":\"高中物理家教\",\"city_id\":310100,\"enterprise_id\":2,\"store_type\":4,"
                + "\"type_id\":4,\"type_id_v2\":4,\"sub_type_id_v2\":401,\"salary\":120,\"salary_unit_id\":9,"
                + "\"salary_period_id\":9,\"gender_id\":3,\"start_day\":3,\"end_day\":45,\"job_date_type\":1,"
                + "\"labels\":[],\"requirements\":[],\"job_times\":[],\"contacts\":[],\"addresses\":[{\"name\":\"徐汇区学员家中\","
                + "\"region_id\":310104,\"latitude\":31.168,\"longitude\":121.398,\"need\":1}]}");
        server.updateResume(PHONE, "{\"name\":\"李四\",\"gender_id\":1,\"birthday\":820425600}");
        post("/api/c/sign-up", "{\"job_id\":" + job + "}");
        // The user's first sign-up, the one just posted, is set to status 7, which puts the job on
        // the rate list.
        server.setSignUpStatus(array(server.signUps(PHONE)).get(0).getAsJsonObject().get("id").getAsInt(), 7);
        MyEvaluateActivity mine = openMyEvaluations(main);
        waitUntil(() -> texts(mine).contains("高中物理家教"));
        assertTrue(mine.findViewById(R.id.btn_to_evaluate) != null);
    }
}
