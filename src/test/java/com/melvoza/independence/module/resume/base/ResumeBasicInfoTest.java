/*
 * Tests the three-page base-info wizard held in a ViewPager. Page 1 takes the avatar and name,
 * page 2 the sex, page 3 the remaining details and the save. The first test edits a seeded resume
 * and checks both the server and the hub. The second starts from a phone with no resume: the
 * resume tile leads straight into the wizard, and the save is refused while the birthday is
 * missing. avatarAndName() gets a wizard past page 1 in both tests.
 */
package com.melvoza.independence.module.resume.base;

import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.personal.MeSteps;
import com.melvoza.independence.module.resume.EditResumeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The three steps of the base info. */
public class ResumeBasicInfoTest extends AppTestBase {

    @Test
    public void editsAvatarNameAndSexInThreeSteps() throws Exception {
        ActivityController<EditResumeActivity> hub = MeSteps.resumeHub(MeSteps.loggedIn(server, MeSteps.SEEDED));
        MeSteps.editSection(hub.get(), R.id.editInfoView_basic_info);
        ResumeBasicInfoActivity wizard = MeSteps.next(hub.get(), ResumeBasicInfoActivity.class).get();
        // The wizard opens filled from the seeded resume.
        assertEquals("张三", ((EditText) wizard.findViewById(R.id.name)).getText().toString());

        // step 1 is refused without an avatar
        MeSteps.click(wizard.findViewById(R.id.edit_bt_id));
        assertEquals("先上传一个头像吧~", ShadowToast.getTextOfLatestToast());
        ViewPager pager = wizard.findViewById(R.id.viewPager);
        // The refusal keeps the pager on page 0.
        assertEquals(0, pager.getCurrentItem());

        avatarAndName(wizard, "李四");
        // step 2: choosing a sex moves on; step 3 keeps birthday, city and phone of the resume
        MeSteps.click(wizard.findViewById(R.id.tv_girl));
        // Choosing a sex moves the pager on by itself, from page 1 to page 2, with no button tap.
        assertEquals(2, pager.getCurrentItem());
        MeSteps.click(wizard.findViewById(R.id.edit_bt_id));
        waitUntil(wizard::isFinishing);

        JSONObject resume = new JSONObject(server.user(MeSteps.SEEDED, "resume"));
        assertEquals("李四", resume.getString("name"));
        // Choosing tv_girl is saved as gender_id 2.
        assertEquals(2, resume.getInt("gender_id"));
        // The resume keeps the avatar as the key of an uploaded file, which uploadedFile resolves.
        assertTrue(server.uploadedFile(resume.getString("avatar")) != null);

        hub.pause().resume();
        assertTrue(texts(hub.get()).contains("李四"));
        assertTrue(texts(hub.get()).contains("女"));
    }

    @Test
    public void aNewResumeStartsHereAndNeedsABirthday() throws Exception {
        String phone = "13900000077";
        ActivityController<MainActivity> main = MeSteps.loggedIn(server, phone);
        // For this user the same tile that opens the hub for the seeded user opens the wizard
        // instead.
        MeSteps.click(main.get().findViewById(R.id.relayout_resume));
        ResumeBasicInfoActivity wizard = MeSteps.next(main.get(), ResumeBasicInfoActivity.class).get();

        avatarAndName(wizard, "王五");
        MeSteps.click(wizard.findViewById(R.id.tv_boy));
        MeSteps.click(wizard.findViewById(R.id.edit_bt_id));
        assertEquals("请填写出生日期", ShadowToast.getTextOfLatestToast());
        assertFalse(wizard.isFinishing());
        // Nothing is saved after the refusal: the stored resume still has no name.
        assertFalse(new JSONObject(server.user(phone, "resume")).has("name"));
    }

    /** Picks and uploads an avatar, types the name and moves to step 2 once the upload answered. */
    private static void avatarAndName(ResumeBasicInfoActivity wizard, String name) {
        // Opens the avatar picker, which pickPicture then answers with a picture.
        MeSteps.click(wizard.findViewById(R.id.head));
        MeSteps.pickPicture(wizard);
        ((EditText) wizard.findViewById(R.id.name)).setText(name);
        ViewPager pager = wizard.findViewById(R.id.viewPager);
        // The button is tapped again on every poll, because page 1 refuses to move on until the
        // avatar upload has answered. The wait ends once the pager reaches page 1.
        waitUntil(() -> {
            wizard.findViewById(R.id.edit_bt_id).performClick();
            return pager.getCurrentItem() == 1;
        });
    }
}
