/*
 * Drives the resume hub against the test server: a seeded user logs in, opens the hub from the
 * main screen, adds one life photo through the picker, then previews and deletes it. Each step is
 * checked twice, once in the resume the server stores (read through photos()) and once in the grid
 * adapter's count. The storage permission is granted before anything opens, so the picker step
 * starts with that permission already held.
 */
package com.melvoza.independence.module.resume;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.personal.MeSteps;
import com.melvoza.independence.other.PreviewImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The resume hub shows the resume, and a life photo is uploaded, stored and deleted. */
public class EditResumeTest extends AppTestBase {

    @Test
    public void uploadsAndDeletesALifePhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = MeSteps.loggedIn(server, MeSteps.SEEDED);
        MeSteps.click(main.get().findViewById(R.id.relayout_resume));
        EditResumeActivity hub = MeSteps.next(main.get(), EditResumeActivity.class).get();
        waitUntil(() -> texts(hub).contains("张三") && texts(hub).contains("男"));

        // the grid holds only the add tile; tapping it opens the picker for up to four photos
        GridView grid = hub.findViewById(R.id.gridview);
        // With no photos the adapter holds only the add tile. Each stored photo adds one entry, so
        // after one upload the count becomes 2.
        assertEquals(1, grid.getAdapter().getCount());
        MeSteps.click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.resume_photo));
        // The picker is only peeked here, not consumed. Its intent carries the limit of four
        // photos as the "max_count" extra, and 0 is the fallback if the extra is absent.
        assertEquals(4, shadowOf(hub).peekNextStartedActivityForResult().intent.getIntExtra("max_count", 0));
        MeSteps.pickPicture(hub);

        // Polls the server until the upload has been saved into the resume; settle() then lets the
        // screen catch up before the grid is read.
        waitUntil(() -> photos().length() == 1);
        settle();
        // The stored entry is the key of the uploaded file, and uploadedFile looks the picture up
        // under that key.
        String key = photos().getString(0);
        assertNotNull("the picture itself is stored", server.uploadedFile(key));
        assertEquals(2, grid.getAdapter().getCount());

        // tapping the photo offers preview and delete; delete saves the resume without it
        View photo = grid.getAdapter().getView(0, null, grid).findViewById(R.id.resume_photo);
        // After the upload, position 0 holds the photo itself, and the add tile follows it.
        MeSteps.showsPicture(server, photo, key);
        MeSteps.click(photo);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        MeSteps.click(menu.getContentView().findViewById(R.id.tv_large));
        // The preview is started as a plain activity, and the photo's key is passed to it as its
        // "url" extra.
        Intent preview = shadowOf(hub).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(key, preview.getStringExtra("url"));
        MeSteps.click(photo);
        MeSteps.click(menu.getContentView().findViewById(R.id.tv_detele));
        // The server is waited on first and the grid second, because the grid only shrinks back to
        // the add tile once the save has answered.
        waitUntil(() -> photos().length() == 0);
        waitUntil(() -> grid.getAdapter().getCount() == 1);
    }

    private JSONArray photos() throws Exception {
        // A resume without a "photos" key reads as an empty array, so a length check of 0 also
        // passes if the server drops the key.
        JSONArray photos = new JSONObject(server.user(MeSteps.SEEDED, "resume")).optJSONArray("photos");
        return photos == null ? new JSONArray() : photos;
    }
}
