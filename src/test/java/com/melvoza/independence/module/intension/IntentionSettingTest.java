/*
 * Tests the job-seeking intention screen, reached through a push for view 9 while logged in. open
 * holds the fake server's answers while the screen is built and its TableView drawn, so the cells
 * are measured before the saved intention loads, as on a device. tapCell turns a day and a part of
 * the day into a touch point on that table. The tests check which cell the bottom-right corner
 * picks. They then save a type, three free-time cells and an address, read the stored intention
 * back, and reopen the screen to see it restored and then reset.
 */
package com.melvoza.independence.module.intension;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.housekeep.HousekeepSteps;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.personal.MeSteps;
import com.melvoza.independence.view.TableView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The job-seeking intention (types, free-time table, addresses), opened from its push. */
public class IntentionSettingTest extends AppTestBase {
    private static final String PHONE = "13800000001";

    /**
     * Opens the screen from its push. The table measures its cells when it is first drawn, which
     * on a device happens before the saved intention arrives; the test draws it in that time.
     */
    private IntentionSettingActivity open() {
        Intent intent = HousekeepSteps.openPush(9);
        // A one-element array lets the lambda below hand the screen out, because a lambda cannot
        // assign a local variable.
        IntentionSettingActivity[] screen = new IntentionSettingActivity[1];
        server.withAnswersHeld(() -> {
            screen[0] = HousekeepSteps.open(intent);
            TableView table = (TableView) screen[0].findViewById(R.id.table_view);
            // Drawing into an off-screen bitmap of the table's size is the first draw that makes
            // the table measure its cells.
            Bitmap bitmap = Bitmap.createBitmap(table.getWidth(), table.getHeight(), Bitmap.Config.ARGB_8888);
            table.draw(new Canvas(bitmap));
        });
        return screen[0];
    }

    /** Taps the table cell of a day (0 = Monday) and a part of the day (0 morning .. 2 evening). */
    private static void tapCell(TableView table, int day, int part) {
        float w = table.getWidth() - 1;
        float h = table.getHeight() - 1;
        // Columns are a header half a cell wide (w / 15), then seven day columns of w / 7.5 each,
        // which fill w exactly: w / 15 + 7 * w / 7.5 = w. For example, day 0 gives x = w / 15 + w
        // / 15 = 2w / 15, the middle of Monday.
        float x = w / 15 + (day + 0.5f) * (w / 7.5f);
        // Rows work the same way: a header h / 7 tall, then three parts of h / 3.5, which total h.
        // For example, part 2 gives y = h / 7 + 2.5 * h / 3.5 = 6h / 7.
        float y = h / 7 + (part + 0.5f) * (h / 3.5f);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // Only a down event is sent; the asserts show that this alone toggles a cell.
        table.dispatchTouchEvent(down);
        down.recycle();
    }

    /** A tap on the bottom-right pixel of the table picks the Sunday evening cell. */
    @Test
    public void aTapOnTheBottomRightCornerPicksSundayEvening() {
        AppFlow.logIn(server, AppFlow.startApp(), PHONE);
        IntentionSettingActivity screen = open();
        waitForReply(server, "POST /api/c/resume/intention 200");
        TableView table = (TableView) screen.findViewById(R.id.table_view);
        long now = SystemClock.uptimeMillis();
        // The point is on the last pixel column and half a pixel above the bottom edge, so it
        // falls in the last column and the last row.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, table.getWidth() - 1, table.getHeight() - 0.5f, 0);
        table.dispatchTouchEvent(down);
        down.recycle();
        // Sunday is day 6, and its evening bit reads 64, which is 2 to the power 6.
        assertEquals(64, table.getValue().getEvening());
    }

    @Test
    public void typesFreeTimesAndAddressesAreSavedAndShownAgain() {
        AppFlow.logIn(server, AppFlow.startApp(), PHONE);
        IntentionSettingActivity screen = open();
        // Waits until the intention request is answered, so the saved state has loaded before the
        // screen is edited.
        waitForReply(server, "POST /api/c/resume/intention 200");

        GridView types = (GridView) screen.findViewById(R.id.view_type);
        types.performItemClick(types.getAdapter().getView(4, null, types), 4, 4);
        TableView table = (TableView) screen.findViewById(R.id.table_view);
        tapCell(table, 0, 0);
        tapCell(table, 2, 0);
        tapCell(table, 5, 2);
        HousekeepSteps.addAddress(screen, R.id.tv_add, 101, "徐汇区漕河泾", 310104, 31.17, 121.40);
        AppFlow.tap(screen, R.id.intention_commit);
        waitUntil(screen::isFinishing);
        assertEquals("设置成功", AppFlow.lastToast());

        JsonObject saved = new JsonParser().parse(server.user(PHONE, "intention")).getAsJsonObject();
        assertEquals(301, saved.getAsJsonArray("types").get(0).getAsJsonObject().get("job_type_id").getAsInt());
        // Each day is one bit of a part's value. Monday (day 0) morning gives 1 and Wednesday (day
        // 2) morning gives 4, so morning is 5. Saturday (day 5) evening gives 32.
        assertEquals(1 + 4, saved.getAsJsonObject("free").get("morning").getAsInt());
        assertEquals(0, saved.getAsJsonObject("free").get("afternoon").getAsInt());
        assertEquals(32, saved.getAsJsonObject("free").get("evening").getAsInt());
        assertEquals("徐汇区漕河泾", saved.getAsJsonArray("addresses").get(0).getAsJsonObject().get("address").getAsString());

        // opened again it shows them; 重置 clears them on the screen only
        HousekeepSteps.leave(screen);
        IntentionSettingActivity again = open();
        // The address list fills in only once the held reply arrives, so the test waits on its
        // rows.
        waitUntil(() -> MeSteps.rows((ListView) again.findViewById(R.id.view_address)).contains("徐汇区漕河泾"));
        assertEquals(5, ((TableView) again.findViewById(R.id.table_view)).getValue().getMorning());
        GridView types2 = (GridView) again.findViewById(R.id.view_type);
        // A saved type shows its name in white, 0xffffffff.
        assertEquals("the saved type is marked", 0xffffffff,
                ((TextView) types2.getAdapter().getView(4, null, types2).findViewById(R.id.code_name)).getCurrentTextColor());
        // The title button resets the table and the address list on screen; nothing is checked on
        // the server here.
        AppFlow.tap(again, R.id.edit_bt_id);
        assertEquals(0, ((TableView) again.findViewById(R.id.table_view)).getValue().getMorning());
        assertEquals(0, ((ListView) again.findViewById(R.id.view_address)).getAdapter().getCount());
    }
}
