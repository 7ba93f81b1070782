/*
 * Tests the fair detail screen against the server that AppTestBase starts: a logged-in user opens
 * fair 1, sees its address and three list rows, signs up through the name dialog, and once the
 * server marks the interview passed is sent on to FairResumeActivity; a closed fair refuses
 * sign-up and the server keeps no record.
 */
package com.melvoza.independence.clean.fair;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FairDetailActivityTest extends AppTestBase {
    private static final String PHONE = "13800138000";

    private Activity openFair(int id) {
        Activity detail = AppFlow.open(new Intent(RuntimeEnvironment.getApplication(), FairDetailActivity.class).putExtra("fair_id", id));
        // Every fair used here carries this title, so its appearance means the detail reply has
        // been taken in and shown.
        waitUntil(() -> texts(detail).contains("家政专场招聘会"));
        return detail;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsFairAndSignsUpWithRealName() {
        MainActivity main = AppFlow.startApp();
        AppFlow.logIn(server, main, PHONE);
        Activity detail = openFair(1);
        assertTrue(texts(detail).contains("上海市徐汇区漕溪北路8号"));
        ListView list = (ListView) detail.findViewById(R.id.fair_list_view);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("育儿嫂"));
        assertTrue(shown(detail, R.id.btn1));

        AppFlow.tap(detail, R.id.btn1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.getWindow().findViewById(R.id.name);
        // "abc" is refused with a toast and the dialog stays open; "张三" is then accepted.
        name.setText("abc");
        dialog.getWindow().findViewById(R.id.ok).performClick();
        assertEquals("请输入本人的真实姓名", AppFlow.lastToast());
        assertTrue(dialog.isShowing());

        name.setText("张三");
        dialog.getWindow().findViewById(R.id.ok).performClick();
        // btn3 showing marks the sign-up reply as handled; by then the server's record holds
        // fair_id 1 and btn2 is shown too.
        waitUntil(() -> shown(detail, R.id.btn3));
        assertTrue(server.user(PHONE, "fair_signup").contains("\"fair_id\":1"));
        assertTrue(shown(detail, R.id.btn2));

        // a passed interview offers the fair resume instead of cancelling
        server.setFairStatus(PHONE, 2);
        Activity again = openFair(1);
        waitUntil(() -> shown(again, R.id.btn4));
        AppFlow.tap(again, R.id.btn4);
        Activity resume = AppFlow.next(again);
        assertTrue(resume instanceof FairResumeActivity);
    }

    @Test
    public void closedFairRefusesSignUp() {
        // fair_status 2 makes this fair closed to sign-up; addFair returns the new fair's id,
        // which openFair then uses.
        int id = server.addFair("{\"title\":\"家政专场招聘会\",\"introduction\":\"x\",\"address\":\"y\",\"fair_status\":2,\"interview_day\":3}");
        MainActivity main = AppFlow.startApp();
        AppFlow.logIn(server, main, PHONE);
        Activity detail = openFair(id);
        AppFlow.tap(detail, R.id.btn1);
        assertEquals("此招聘会已截止报名", AppFlow.lastToast());
        // The server reports a user with no sign-up as the text "null".
        assertEquals("null", server.user(PHONE, "fair_signup"));
    }
}
