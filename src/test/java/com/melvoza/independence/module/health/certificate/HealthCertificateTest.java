/*
 * Opens the certificate screen from the personal page and checks that committing without a picture
 * gives a toast. After a picture is picked, it retries commit until the commit is accepted. The
 * resume must then hold one key, and the server must have received a file under it. Reopening the
 * screen must show the stored picture. certificates reads the resume's health_certificate array
 * afresh on each call, so every check sees the server's latest state.
 */
package com.melvoza.independence.module.health.certificate;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.personal.MeSteps;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A health certificate picture is required, uploaded and kept on the resume. */
public class HealthCertificateTest extends AppTestBase {

    @Test
    public void uploadsTheCertificate() throws Exception {
        ActivityController<MainActivity> main = MeSteps.loggedIn(server, MeSteps.SEEDED);
        MeSteps.click(main.get().findViewById(R.id.relayout_certificate));
        HealthCertificateActivity screen = MeSteps.next(main.get(), HealthCertificateActivity.class).get();

        MeSteps.click(screen.findViewById(R.id.tv_commit));
        assertEquals("请上传健康证", ShadowToast.getTextOfLatestToast());

        MeSteps.click(screen.findViewById(R.id.iv_health));
        MeSteps.pickPicture(screen);
        // the commit is refused until the upload has answered with the picture's key
        waitUntil(() -> {
            // Resetting before each click means the toast read comes from this click. Otherwise,
            // once a commit is accepted without a toast, the earlier refusal text would remain and
            // the wait would never end.
            ShadowToast.reset();
            screen.findViewById(R.id.tv_commit).performClick();
            return !"请上传健康证".equals(ShadowToast.getTextOfLatestToast());
        });
        waitUntil(screen::isFinishing);
        // Exactly one key is stored for the single picture picked.
        assertEquals(1, certificates().length());
        assertNotNull(server.uploadedFile(certificates().getString(0)));

        // opened again, the screen shows the stored picture from the picture host
        MeSteps.click(main.get().findViewById(R.id.relayout_certificate));
        HealthCertificateActivity again = MeSteps.next(main.get(), HealthCertificateActivity.class).get();
        MeSteps.showsPicture(server, again.findViewById(R.id.iv_health), certificates().getString(0));
    }

    private JSONArray certificates() throws Exception {
        JSONArray list = new JSONObject(server.user(MeSteps.SEEDED, "resume")).optJSONArray("health_certificate");
        // A resume without the field gives an empty array, so its length is 0 and no null is
        // returned.
        return list == null ? new JSONArray() : list;
    }
}
