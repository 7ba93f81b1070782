/*
 * Opens the image preview with a JSON list of three photo keys and the second one as current. It
 * checks that the counter and pager start on the tapped picture and follow a page change, and that
 * the cross closes the screen. A lone URL with no list must show as '1/1'.
 */
package com.melvoza.independence.other;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.teldezo.dlrbase.bean.PhotoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The tapped picture of a photo grid shown large, paging through the others. */
public class PreviewImageActivityTest extends AppTestBase {

    @Test
    public void showsTheTappedPictureAndPagesThroughTheRest() {
        List<PhotoBean> photos = new ArrayList<>();
        for (String key : new String[]{"resume/a.png", "resume/b.png", "resume/c.png"}) {
            PhotoBean photo = new PhotoBean();
            photo.setMd5url(key);
            photos.add(photo);
        }
        // as the resume's photo grid opens it for its second picture
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewImageActivity.class)
                .putExtra("url", "resume/b.png").putExtra("is", true).putExtra("list_url", JSON.toJSONString(photos));
        // 'url' names the entry at index 1 of the list, so the pager opens on item 1 and the
        // counter reads '2/3'.
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
        TextView order = preview.findViewById(R.id.photoOrderTv);
        ViewPager pager = preview.findViewById(R.id.pager);
        assertEquals("2/3", order.getText().toString());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);
        // The always-true wait lets queued main-thread work run, so the counter reflects page 2
        // before it is read.
        waitUntil(() -> true);
        assertEquals("3/3", order.getText().toString());

        preview.findViewById(R.id.crossIv).performClick();
        assertTrue(preview.isFinishing());

        // a picture without a list (the avatar) is shown alone
        PreviewImageActivity single = Robolectric.buildActivity(PreviewImageActivity.class,
                new Intent().putExtra("url", "avatar/x.png")).setup().get();
        assertEquals("1/1", ((TextView) single.findViewById(R.id.photoOrderTv)).getText().toString());
    }
}
