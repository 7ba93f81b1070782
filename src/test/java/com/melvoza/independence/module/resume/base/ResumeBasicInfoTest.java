package com.melvoza.independence.module.resume.base;

import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.personal.MeSteps;
import com.melvoza.independence.module.resume.EditResumeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 57: the three steps of the base info; an avatar is required before the name step. */
public class ResumeBasicInfoTest extends AppTestBase {

    @Test
    public void editsAvatarNameAndSexInThreeSteps() throws Exception {
        ActivityController<EditResumeActivity> hub = MeSteps.resumeHub(MeSteps.loggedIn(server, MeSteps.SEEDED));
        MeSteps.editSection(hub.get(), R.id.editInfoView_basic_info);
        ResumeBasicInfoActivity wizard = MeSteps.next(hub.get(), ResumeBasicInfoActivity.class).get();
        ViewPager pager = wizard.findViewById(R.id.viewPager);
        assertEquals("张三", ((EditText) wizard.findViewById(R.id.name)).getText().toString());

        // step 1 is refused without an avatar
        MeSteps.click(wizard.findViewById(R.id.edit_bt_id));
        assertEquals("先上传一个头像吧~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager.getCurrentItem());

        MeSteps.click(wizard.findViewById(R.id.head));
        MeSteps.pickPicture(wizard);
        ((EditText) wizard.findViewById(R.id.name)).setText("李四");
        waitUntil(() -> {
            wizard.findViewById(R.id.edit_bt_id).performClick();
            return pager.getCurrentItem() == 1;
        });

        // step 2: choosing a sex moves on; step 3 keeps birthday, city and phone of the resume
        MeSteps.click(wizard.findViewById(R.id.tv_girl));
        assertEquals(2, pager.getCurrentItem());
        MeSteps.click(wizard.findViewById(R.id.edit_bt_id));
        waitUntil(wizard::isFinishing);

        JSONObject resume = new JSONObject(server.user(MeSteps.SEEDED, "resume"));
        assertEquals("李四", resume.getString("name"));
        assertEquals(2, resume.getInt("gender_id"));
        assertTrue(server.uploadedFile(resume.getString("avatar")) != null);

        hub.pause().resume();
        assertTrue(texts(hub.get()).contains("李四"));
        assertTrue(texts(hub.get()).contains("女"));
    }
}
