/*
 * Adds one part-time experience for the seeded user. A three-wheel picker sets the type, sub type
 * and duration, and a free text is typed. After the save it checks the server's resume, where the
 * picked entry goes into the "experiences" array and the text into a separate top-level field,
 * then checks the hub after it pauses and resumes.
 */
package com.melvoza.independence.module.resume.experience;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.personal.MeSteps;
import com.melvoza.independence.module.resume.EditResumeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A part-time experience picked from type, sub type and duration, with its text. */
public class WorkExperienceTest extends AppTestBase {

    @Test
    public void addsAnExperienceAndItsText() throws Exception {
        ActivityController<EditResumeActivity> hub = MeSteps.resumeHub(MeSteps.loggedIn(server, MeSteps.SEEDED));
        MeSteps.editSection(hub.get(), R.id.editInfoView_experience);
        WorkExperienceActivity screen = MeSteps.next(hub.get(), WorkExperienceActivity.class).get();
        // Starts from the empty placeholder, so exactly one experience exists afterwards.
        assertTrue(texts(screen).contains("还没有填写兼职经验"));

        // 餐饮 / 传菜员 / 1-6个月
        MeSteps.click(screen.findViewById(R.id.btn_addtime));
        // Only the second and third wheels are turned; the first stays on its initial type.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.options2)).setValue(1);
        ((NumberPicker) picker.findViewById(R.id.options3)).setValue(1);
        MeSteps.click(picker.findViewById(R.id.btnSubmit));
        // The picked labels appear on the screen before anything is saved.
        assertTrue(texts(screen).containsAll(java.util.Arrays.asList("传菜员", "1-6个月")));

        ((EditText) screen.findViewById(R.id.et_experience)).setText("暑假在餐厅传菜");
        MeSteps.click(screen.findViewById(R.id.edit_bt_id));
        waitUntil(screen::isFinishing);

        JSONObject resume = new JSONObject(server.user(MeSteps.SEEDED, "resume"));
        JSONArray experiences = resume.getJSONArray("experiences");
        assertEquals(1, experiences.length());
        // Positions 1 and 1 on the second and third wheels are saved as sub_type_id 102 and
        // duration_id 2.
        assertEquals(102, experiences.getJSONObject(0).getInt("sub_type_id"));
        assertEquals(2, experiences.getJSONObject(0).getInt("duration_id"));
        // The typed text is stored once on the resume, not inside the experience entry.
        assertEquals("暑假在餐厅传菜", resume.getString("experience"));

        hub.pause().resume();
        assertTrue(texts(hub.get()).containsAll(java.util.Arrays.asList("传菜员", "1-6个月")));
    }
}
