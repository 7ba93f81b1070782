/*
 * Checks two resume sections for the seeded user. The self-evaluation is saved, then emptied after
 * a confirm dialog. The extra items are set through single-wheel pickers. Each save is checked in
 * the server's stored resume and then on the hub after it pauses and resumes. pick() must run
 * straight after the click that opens a picker, because it works on the latest dialog.
 */
package com.melvoza.independence.module.resume;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.personal.MeSteps;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The self-evaluation and the extra items (identity, English, height, weight). */
public class SelfEvaluationPlusTest extends AppTestBase {

    @Test
    public void savesEvaluationAndExtraItems() throws Exception {
        ActivityController<EditResumeActivity> hub = MeSteps.resumeHub(MeSteps.loggedIn(server, MeSteps.SEEDED));

        MeSteps.editSection(hub.get(), R.id.editInfoView_evaluate);
        SelfEvaluationActivity evaluation = MeSteps.next(hub.get(), SelfEvaluationActivity.class).get();
        ((EditText) evaluation.findViewById(R.id.et_evaluata)).setText("性格开朗，做事认真");
        MeSteps.click(evaluation.findViewById(R.id.edit_bt_id));
        waitUntil(evaluation::isFinishing);
        // Read from the server, not from the screen, so this proves the save reached the server
        // before the screen finished.
        assertEquals("性格开朗，做事认真", resume().getString("evaluation"));

        // height 180 cm and English 六级
        MeSteps.editSection(hub.get(), R.id.editInfoView_plus);
        PlusResumeActivity plus = MeSteps.next(hub.get(), PlusResumeActivity.class).get();
        // The form opens with the seeded height already shown.
        assertTrue(texts(plus).contains("175CM"));
        MeSteps.click(plus.findViewById(R.id.et_height));
        // Wheel position 40 is saved as a height of 180.
        pick(40);
        MeSteps.click(plus.findViewById(R.id.et_english));
        // Wheel position 2 is saved as english_level_id 3, so the id is not the wheel position.
        pick(2);
        MeSteps.click(plus.findViewById(R.id.edit_bt_id));
        waitUntil(plus::isFinishing);
        assertEquals(180, resume().getInt("height"));
        assertEquals(3, resume().getInt("english_level_id"));
        // Weight was not touched, so the seeded value stays in the saved resume.
        assertEquals(65, resume().getInt("weight"));

        // Pausing and resuming makes the hub show the saved values; note the hub writes "180cm"
        // where the form wrote "175CM".
        hub.pause().resume();
        assertTrue(texts(hub.get()).containsAll(java.util.Arrays.asList("性格开朗，做事认真", "180cm", "六级")));

        // an emptied evaluation asks first, and "去意已决" saves it empty
        MeSteps.editSection(hub.get(), R.id.editInfoView_evaluate);
        SelfEvaluationActivity again = MeSteps.next(hub.get(), SelfEvaluationActivity.class).get();
        ((EditText) again.findViewById(R.id.et_evaluata)).setText("");
        MeSteps.click(again.findViewById(R.id.edit_bt_id));
        // Saving an empty evaluation does not go through at once; a confirm dialog appears first.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        MeSteps.click(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));
        waitUntil(again::isFinishing);
        // The emptied evaluation is removed from the resume altogether rather than stored as an
        // empty string.
        assertFalse(resume().has("evaluation"));
    }

    private JSONObject resume() throws Exception {
        return new JSONObject(server.user(MeSteps.SEEDED, "resume"));
    }

    /** Turns the shown single-wheel picker to the position and confirms. */
    private static void pick(int position) {
        // Takes the most recent dialog, so the previous click must be the one that opened this
        // picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.options1)).setValue(position);
        MeSteps.click(picker.findViewById(R.id.btnSubmit));
    }
}
