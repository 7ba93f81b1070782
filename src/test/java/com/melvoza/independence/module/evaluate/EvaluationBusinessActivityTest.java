/*
 * Starts logged in, creates a finished sign-up and opens the evaluations screen, where the
 * tutoring job has a rate button. Publishing with no scores must send no insert request. The test
 * then taps four bars at chosen fractions of their width, types text, picks the anonymous option
 * and publishes. It checks the stored record field by field and expects the success screen. A
 * pause and resume of the evaluations screen must then list the job under its text with no rate
 * button.
 */
package com.melvoza.independence.module.evaluate;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.message.NewsTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rating an employer after finished work. Nothing is sent until every score is given;
 * the rating is stored doubled with the anonymous flag and the text, the success screen follows
 * and the job moves from "to rate" to "rated".
 */
public class EvaluationBusinessActivityTest extends NewsTestBase {

    @Test
    public void rateFinishedJob() {
        MainActivity main = startMainLoggedIn();
        finishedSignUp();
        MyEvaluateActivity mine = openMyEvaluations(main);
        waitUntil(() -> mine.findViewById(R.id.btn_to_evaluate) != null);
        assertTrue(texts(mine).contains("初中数学家教"));

        mine.findViewById(R.id.btn_to_evaluate).performClick();
        EvaluationBusinessActivity rate = next(mine, EvaluationBusinessActivity.class);
        rate.findViewById(R.id.tv_publish).performClick();
        // The server's request log holds no insert path, so the empty form was not sent.
        assertFalse(server.requests().toString().contains("evaluate/insert"));

        // Worked numbers, matched by the assertions below: a tap at 0.7 of the star bar stores 8,
        // 0.9 stores 10, 0.5 stores 6 and 0.1 stores 2.
        tap(rate.findViewById(R.id.starbar), 0.7f);
        tap(rate.findViewById(R.id.smilebar), 0.9f);
        tap(rate.findViewById(R.id.smilebar1), 0.5f);
        tap(rate.findViewById(R.id.smilebar2), 0.1f);
        ((EditText) rate.findViewById(R.id.ed_content)).setText("老师很耐心，结算准时");
        // Choosing this option is what makes the stored record carry hidden 2.
        rate.findViewById(R.id.tv_select).performClick();
        rate.findViewById(R.id.tv_publish).performClick();
        waitUntil(() -> array(server.records("evaluations")).size() == 1);
        // Lets the app finish handling the insert reply before the success screen is looked for.
        settle();

        JsonObject e = first(server.records("evaluations"));
        assertEquals(8, e.get("star").getAsInt());
        assertEquals(10, e.get("env").getAsInt());
        assertEquals(6, e.get("desp").getAsInt());
        assertEquals(2, e.get("eff").getAsInt());
        assertEquals(2, e.get("hidden").getAsInt());
        assertEquals("老师很耐心，结算准时", e.get("content").getAsString());
        EvaluateSuccessActivity done = next(rate, EvaluateSuccessActivity.class);
        assertTrue(texts(done).contains("评价成功"));

        // Pausing and resuming the evaluations screen through its controller makes it fetch its
        // lists again, which the wait below depends on.
        mineController.pause().resume();
        waitUntil(() -> mine.findViewById(R.id.btn_to_evaluate) == null && texts(mine).contains("老师很耐心，结算准时"));
    }
}
